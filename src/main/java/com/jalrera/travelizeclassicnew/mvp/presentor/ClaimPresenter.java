/*
 * Presenter contract for claims: apply one ClaimEntryModel, download claims between fromDate and
 * toDate, sync one entry to the server, and stop.
 */
package com.jalrera.travelizeclassicnew.mvp.presentor;

import android.content.Context;

import com.jalrera.travelizeclassicnew.model.ClaimEntryModel;

public interface ClaimPresenter {
    void applyClaimFromPresenter(Context context, ClaimEntryModel modeofTraveldata);
    void downloadClaimsListFromPresenter(Context context, String fromDate, String toDate);
    void syncClaimsToserverFromPresenter(Context context, ClaimEntryModel data);
    void stopClaimMvp();
}
