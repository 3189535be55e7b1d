/*
 * Loads the history of one lead. After a connectivity check the presenter shows the progress
 * dialog and asks a ViewLeadsHistoryIntractorImp for the entries of the given lead id, naming
 * itself as listener. Both callbacks close the dialog before handing the LeadsHistoryDataModel
 * list or the error details to the view. OnStopMvp is only forwarded to the interactor.
 */
package com.jalrera.travelizeclassicnew.mvp.presentorimp;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrera.travelizeclassicnew.model.LeadsHistoryDataModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.ViewLeadsHistoryIntractor;
import com.jalrera.travelizeclassicnew.mvp.intractorimp.ViewLeadsHistoryIntractorImp;
import com.jalrera.travelizeclassicnew.mvp.presentor.ViewLeadsHistoryPresentor;
import com.jalrera.travelizeclassicnew.mvp.views.ViewLeadsHistoryView;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;

import java.util.ArrayList;

public class ViewLeadsHistoryPresentorImp implements ViewLeadsHistoryIntractor.OnLeadHistoryDownloadLisner, ViewLeadsHistoryPresentor {

    public ViewLeadsHistoryView viewLeadsHistoryView = null;
    public ViewLeadsHistoryIntractor viewLeadsHistoryIntractor = null;

    public ViewLeadsHistoryPresentorImp(ViewLeadsHistoryView viewLeadsHistoryView) {
        this.viewLeadsHistoryView = viewLeadsHistoryView;
        this.viewLeadsHistoryIntractor = new ViewLeadsHistoryIntractorImp();
    }


    @Override
    public void reqToDOwnloadLeadHistory(Context context, String leadId, AppCompatActivity appCompatActivity, View view) {
        // Without a connection nothing is shown or sent, so the view gets neither callback.
        if (NetworkUtils.checkInternetAndOpenDialog(context, appCompatActivity,view)) {
            viewLeadsHistoryView.showProgressDialog();
            // leadId is passed as given; no empty or null check is done here.
            viewLeadsHistoryIntractor.reqToGetLeadHistory(context, leadId, this);
        }
    }

    @Override
    public void OnStopMvp() {
        viewLeadsHistoryIntractor.OnStopMvp();
    }

    @Override
    public void OnLeadHistoryDownloadSuccess(ArrayList<LeadsHistoryDataModel> listContent) {
        viewLeadsHistoryView.dismissProgressDialog();
        viewLeadsHistoryView.afterLeadHistoryDownloadSuccess(listContent);
    }

    @Override
    public void OnLeadHistoryDownloadFail(String message, String errorCode, boolean forceLogout) {
        // forceLogout reaches the view unchanged; acting on it is up to the view.
        viewLeadsHistoryView.dismissProgressDialog();
        viewLeadsHistoryView.afterLeadHistoryDownloadFail(message,errorCode,forceLogout);
    }
}
