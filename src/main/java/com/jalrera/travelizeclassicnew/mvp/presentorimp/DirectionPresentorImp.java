/*
 * Presenter for the route screen that starts and ends routes and loads the label of the route
 * button. getTheButtontext asks DirectionIntractorImp for the text and passes it to the view
 * without any progress dialog. A map button click shows the progress dialog and forwards all its
 * arguments to the interactor. The start-route and end-route callbacks each dismiss the dialog and
 * pass on either a route id or an alert, message and login flag. The stop and destroy calls are
 * only passed on to the interactor.
 */
package com.jalrera.travelizeclassicnew.mvp.presentorimp;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.jalrera.travelizeclassicnew.mvp.intractor.DirectionIntractor;
import com.jalrera.travelizeclassicnew.mvp.intractorimp.DirectionIntractorImp;
import com.jalrera.travelizeclassicnew.mvp.presentor.DirectionPresentor;
import com.jalrera.travelizeclassicnew.mvp.views.DirectionView;

public class DirectionPresentorImp implements DirectionPresentor ,
        DirectionIntractor.ButtonTextLodeLisner , DirectionIntractor.OnRouteButtonClickResponse
{
    public DirectionView directionView = null ;
    public DirectionIntractor directionIntractor = null ;
    public DirectionPresentorImp(DirectionView directionView) {
        this.directionView = directionView;
        directionIntractor = new DirectionIntractorImp();
    }

    @Override
    public void getTheButtontext(Context fragmentFacilitator)
    {
        directionIntractor.getTheButtonText(fragmentFacilitator, this);
    }

    @Override
    public void onStopMvpPresentor() {

        directionIntractor.onStopMvpIntractor();
    }

    @Override
    public void onDestroyMvpPresentor() {
        directionIntractor.onDestroyMvpIntractor();
    }

    @Override
    public void OnButtontextLodeSuccess(String buttontext)
    {
        // No dialog is dismissed here, because getTheButtontext never shows one.
        directionView.setTheButtonText(buttontext);

    }

    @Override
    public void OnMapButtonClickHappened(Context fragContext, LatLng latLng, String customerName,String lodeCls, String id, boolean isCurrentLatLng, int screenHeight)
    {
        directionView.showProgressDialog();
        // The listener is the fourth argument here, between customerName and lodeCls, so the order
        // differs from this method's own parameter list; keep that in mind when the signatures
        // change.
        directionIntractor.OnRouteButtonClick(fragContext,latLng,customerName,this,lodeCls,id, isCurrentLatLng,screenHeight);
    }

    @Override
    public void OnRouteButtonStartRouteSuccess(String refid)
    {
        directionView.dismissProgressDialog();
        directionView.performStartRoute(refid);
    }

    @Override
    public void OnRouteButtonStartRouteFail(String alert, String message, boolean takeUserToLogin)
    {
        directionView.dismissProgressDialog();
        directionView.performStartRouteFail( alert,  message,  takeUserToLogin);
    }

    @Override
    public void OnRouteButtonEndRouteSuccess(String endRid)
    {
        directionView.dismissProgressDialog();
        directionView.performEndRoute(endRid);
    }

    @Override
    public void OnRouteButtonEndRouteFail(String alert, String message, boolean takeUserToLogin)
    {
        directionView.dismissProgressDialog();
        directionView.performEndRouteFail(alert ,  message ,  takeUserToLogin);
    }
}
