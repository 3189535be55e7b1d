/*
 * Presenter for expense claims that sits between a ClaimView and a ClaimInteractorImps it creates
 * for itself. It makes three requests: save a claim offline, send a claim to the server, and
 * download claims for a date range. Each request shows the view's progress dialog and passes this
 * presenter to the interactor as the callback. Every result callback dismisses that dialog before
 * it forwards the outcome to the view. stopClaimMvp only passes the stop on to the interactor.
 */
package com.jalrera.travelizeclassicnew.mvp.presentorimp;

import android.content.Context;

import com.jalrera.travelizeclassicnew.model.ClaimDetails;
import com.jalrera.travelizeclassicnew.model.ClaimEntryModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.ClaimInteractor;
import com.jalrera.travelizeclassicnew.mvp.intractorimp.ClaimInteractorImps;
import com.jalrera.travelizeclassicnew.mvp.presentor.ClaimPresenter;
import com.jalrera.travelizeclassicnew.mvp.views.ClaimView;

import java.util.ArrayList;

public class ClaimPresenterImps implements ClaimPresenter , ClaimInteractor.ClaimApplyReports ,
        ClaimInteractor.ClaimListReport
{
    public ClaimView claimView = null ;
    public ClaimInteractor claimInteractor = null ;

    public ClaimPresenterImps(ClaimView claimView) {
        this.claimView = claimView;
        claimInteractor =  new ClaimInteractorImps() ;
    }

    /**
     * The offline save and the server sync both pass this presenter as the callback, and these two
     * callbacks carry nothing that says which request finished, so the view has to keep track of
     * that itself.
     */
    @Override
    public void OnClaimApplyFailed(String title, String message, boolean isLogout) {

        claimView.dismissProgressDialog();

        claimView.afterClaimAppliedFailed(title , message , isLogout);
    }

    @Override
    public void OnClaimApplySuccess(String message) {

        claimView.dismissProgressDialog();
        claimView.afterClaimAppliedSuccess(message);
    }

    @Override
    public void applyClaimFromPresenter(Context context, ClaimEntryModel claimEntryModel) {
        claimView.showProgressDialog();

        claimInteractor.addClaimAppliedToOffline(context , claimEntryModel , this);
    }

    @Override
    public void syncClaimsToserverFromPresenter(Context context, ClaimEntryModel claimEntryModel) {

        claimView.showProgressDialog();

        claimInteractor.addClaimAppliedToServer(context ,claimEntryModel ,  this);

    }

    @Override
    public void downloadClaimsListFromPresenter(Context context, String fromDate, String toDate) {

        claimView.showProgressDialog();
        claimInteractor.reqToDownloadClaimsListFromServer( context ,  fromDate ,  toDate , this);


    }

    @Override
    public void onDownloadClaimListSuccess(ArrayList<ClaimDetails> claimDetails) {

        claimView.dismissProgressDialog();

        claimView.onDownloadSuccessClaimsList(claimDetails);
    }

    @Override
    public void onDownloadClaimListFail(String title, String message, boolean isLogOut) {

        claimView.dismissProgressDialog();

        claimView.onDownloadFailClaimsList(title , message , isLogOut);
    }

    @Override
    public void stopClaimMvp() {
        // Only the interactor is told to stop; the presenter keeps its view reference and does not
        // dismiss a progress dialog that is still open.
        claimInteractor.stopClaimMvp();
    }



}
