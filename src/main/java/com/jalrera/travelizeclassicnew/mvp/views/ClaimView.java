/*
 * Declares progress dialog control and callbacks for two results: downloading the claims list as
 * ClaimDetails entries, and applying a claim. Each has a success form and a failure form taking
 * title, message and flag.
 */
package com.jalrera.travelizeclassicnew.mvp.views;

import com.jalrera.travelizeclassicnew.model.ClaimDetails;

import java.util.ArrayList;

public interface ClaimView {
    void showProgressDialog();

    void dismissProgressDialog();

    void onDownloadFailClaimsList(String title, String message, boolean flag);

    void onDownloadSuccessClaimsList(ArrayList<ClaimDetails> list);

    void afterClaimAppliedSuccess(String message);

    void afterClaimAppliedFailed(String title, String message, boolean flag);


}
