/*
 * Fetches local claim dates for a date range. The presenter checks connectivity, shows the
 * progress dialog and asks a LocalClaimsIntractorImp it creates itself for the range, passing
 * itself as the listener. The success and failure callbacks close the dialog and hand the
 * VisitByDateDataModel list or the error details to the view. reqToStopMvp is only forwarded to
 * the interactor.
 */
package com.jalrera.travelizeclassicnew.mvp.presentorimp;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrera.travelizeclassicnew.model.VisitByDateDataModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.LocalClaimsIntractor;
import com.jalrera.travelizeclassicnew.mvp.intractorimp.LocalClaimsIntractorImp;
import com.jalrera.travelizeclassicnew.mvp.presentor.LocalClaimsPresentor;
import com.jalrera.travelizeclassicnew.mvp.views.LocalClaimsView;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;

import java.util.ArrayList;

public class LocalClaimsPresentorImp implements LocalClaimsPresentor, LocalClaimsIntractor.OnLocalClaimsDownlodeLisner {

    public LocalClaimsIntractor localClaimsIntractor = null;
    public LocalClaimsView localClaimsView = null;

    public LocalClaimsPresentorImp(LocalClaimsView localClaimsView) {
        localClaimsIntractor = new LocalClaimsIntractorImp();
        this.localClaimsView = localClaimsView;
    }

    @Override
    public void reqToGetTheLocalClaimsDates(Context context, String fromDate, String toDate, AppCompatActivity appCompatActivity, View view) {
        // fromDate and toDate are passed on as strings with no check here, so their format and
        // order are left to the interactor and the server.
        if (NetworkUtils.checkInternetAndOpenDialog(context, appCompatActivity,view)) {
            localClaimsView.showProgressDialog();
            localClaimsIntractor.reqToGetTheLocalClaimsDates(context,this,fromDate,toDate);
        }
    }

    @Override
    public void reqToStopMvp() {
        localClaimsIntractor.reqToStopMvp();
    }

    @Override
    public void OnLocalClaimsDownlodeSuccess(ArrayList<VisitByDateDataModel> listContent) {
        localClaimsView.dismissProgressDialog();
        localClaimsView.OnLocalClaimsDateDownlodeSuccess(listContent);
    }

    @Override
    public void OnLocalClaimsDownlodeFail(String message, String errorCode, boolean forceLogout) {
        // forceLogout is passed through unchanged; acting on it is left to the view.
        localClaimsView.dismissProgressDialog();
        localClaimsView.OnLocalClaimsDateDownlodeFail(message,errorCode,forceLogout);
    }
}
