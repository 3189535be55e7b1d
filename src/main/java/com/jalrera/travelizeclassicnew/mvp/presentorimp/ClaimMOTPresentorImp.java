/*
 * Presenter that fetches MOT data for a ClaimMOTView. getMOTFromPresenter shows the progress
 * dialog and asks the interactor, with this presenter as listener. The success callback delivers a
 * ModeOfTravelResModel and the fail callback delivers the message, both after closing the dialog.
 */
package com.jalrera.travelizeclassicnew.mvp.presentorimp;

import android.content.Context;

import com.jalrera.travelizeclassicnew.model.ModeOfTravelResModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.ClaimMOTIntractor;
import com.jalrera.travelizeclassicnew.mvp.intractorimp.ClaimMOTIntractorImp;
import com.jalrera.travelizeclassicnew.mvp.presentor.ClaimMOTPresentor;
import com.jalrera.travelizeclassicnew.mvp.views.ClaimMOTView;

public class ClaimMOTPresentorImp implements ClaimMOTPresentor, ClaimMOTIntractor.DownloadMOTListner
{
    public ClaimMOTView claimMOTViews = null;
    public ClaimMOTIntractor claimMOTIntractor = null;

    public ClaimMOTPresentorImp(ClaimMOTView claimMOTViews)
    {
        this.claimMOTViews = claimMOTViews;
        this.claimMOTIntractor = new ClaimMOTIntractorImp();
    }

    @Override
    public void OnDownloadMOTFailListner(String message, String title, boolean movetoAutoLogin)
    {
        claimMOTViews.dismissProgressDialog();
        claimMOTViews.downloadMOTListFailure(message, title, movetoAutoLogin);
    }

    @Override
    public void OnDownloadMOTSuccesListner(ModeOfTravelResModel modeOfTravel)
    {
        claimMOTViews.dismissProgressDialog();
        claimMOTViews.downloadMOTListSuccess(modeOfTravel);
    }

    @Override
    public void getMOTFromPresenter(Context context)
    {
        // No connectivity check comes before this, so the dialog is shown and the request is sent
        // in every case.
        claimMOTViews.showProgressDialog();
        claimMOTIntractor.reqToGetMOTDataFromServer(this, context);
    }

    @Override
    public void stopMvp()
    {
        // Stopping delegates to the interactor's stopSyncInteractor; the view's dialog is not
        // touched here.
        claimMOTIntractor.stopSyncInteractor();
    }

}
