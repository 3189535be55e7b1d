/*
 * Presenter that fetches the distance travelled and the time taken for a date and location and
 * shows them in a DistanceTravelledView. The request is guarded by
 * NetworkUtils.checkInternetAndOpenDialog. When that passes, it shows the progress dialog and
 * calls DistanceTravelledIntractorImp with this presenter as the listener. Both callbacks dismiss
 * the dialog before forwarding either the two strings or the alert, message and login flag.
 */
package com.jalrera.travelizeclassicnew.mvp.presentorimp;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.model.LatLng;
import com.jalrera.travelizeclassicnew.mvp.intractor.DistanceTravelledIntractor;
import com.jalrera.travelizeclassicnew.mvp.intractorimp.DistanceTravelledIntractorImp;
import com.jalrera.travelizeclassicnew.mvp.presentor.DistanceTravelledPresentor;
import com.jalrera.travelizeclassicnew.mvp.views.DistanceTravelledView;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;

public class DistanceTravelledPresentorImp implements DistanceTravelledPresentor , DistanceTravelledIntractor.OnDistanceTravelledDownlodeLisner
{
    public DistanceTravelledView distanceTravelledView = null ;
    public DistanceTravelledIntractor distanceTravelledIntractor = null ;

    public DistanceTravelledPresentorImp(DistanceTravelledView distanceTravelledView) {
        this.distanceTravelledView = distanceTravelledView;
        distanceTravelledIntractor = new DistanceTravelledIntractorImp() ;
    }
    @Override
    public void getTheDistanceTravelledAndTimetaken(Context fragmentFacilitator,String dateToPost,LatLng latLng, AppCompatActivity fragmentActivity, View view)
    {
        if(NetworkUtils.checkInternetAndOpenDialog(fragmentFacilitator , fragmentActivity , view))
        {
            distanceTravelledView.showProgressDialog();
            // The listener comes second here, before dateToPost and latLng, and both of those are
            // passed unchanged.
            distanceTravelledIntractor.getDistanceTravelledAndTimeTakenFromTheServer(fragmentFacilitator , this,dateToPost,latLng);

        }
    }

    @Override
    public void onStopMvpPresentor()
    {
        // Only the interactor is told to stop; a progress dialog that is still open is not
        // dismissed here.
        distanceTravelledIntractor.onStopMvpIntractor();
    }

    @Override
    public void OnDistanceTravelledDownlodeSuccess(String comingDistance,String comingTime)
    {
        // Distance and time arrive as strings and reach the view without any parsing or formatting
        // in between.
        distanceTravelledView.dismissProgressDialog();
        distanceTravelledView.afterDistanceTravelledDownlodeSuccess(comingDistance,comingTime);
    }

    @Override
    public void OnDistanceTravelledDownlodeFail(String alert, String message, boolean takeUserToLogin)
    {
        distanceTravelledView.dismissProgressDialog();
        distanceTravelledView.afterDistanceTravelledDownlodeFail(alert ,  message ,  takeUserToLogin);
    }
}
