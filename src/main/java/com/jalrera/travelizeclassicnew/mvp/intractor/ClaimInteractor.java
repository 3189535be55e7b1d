/*
 * Declares the claim operations. An applied claim can be saved offline or to the server, and both
 * paths report through ClaimApplyReports. Three paged downloads fetch claims, reimbursements and
 * generated reimbursements, each with its own callback. Every failure callback takes a message, a
 * source string and a token-expiry flag.
 */
package com.jalrera.travelizeclassicnew.mvp.intractor;

import android.content.Context;

import com.jalrera.travelizeclassicnew.model.ClaimDetails;
import com.jalrera.travelizeclassicnew.model.ClaimEntryModel;
import com.jalrera.travelizeclassicnew.model.ReimbursmentList;

import java.util.ArrayList;

public interface ClaimInteractor{
    public interface ClaimApplyReports {
        void OnClaimApplySuccess(String msg);
        void OnClaimApplyFailed(String msg, String from,boolean isTokenExpired);
    }

    public interface ReimburseGeneratedListner {
        void onDownloadGeneratedReimburseListSuccess(ArrayList<ReimbursmentList> reimbursmentLists);
        void onDownloadGeneratedReimburseListFail(String msg, String from,boolean isTokenExpired);
    }

    public interface ClaimListReport {
        void onDownloadClaimListSuccess(ArrayList<ClaimDetails> claimDetails);
        void onDownloadClaimListFail(String msg, String from,boolean isTokenExpired);
    }

    public interface ClaimReimburseReport{
        void onDownloadReimburseListSuccess(ArrayList<ReimbursmentList> reimbursmentLists);
        void onDownloadReimburseListFail(String msg,String from,boolean isTokenExpired);
    }
    void addClaimAppliedToOffline(Context context, ClaimEntryModel claim, ClaimApplyReports claimApplyReports);
    void addClaimAppliedToServer(Context context, ClaimEntryModel claimEntryModel,ClaimApplyReports reports);
    /**
     * Page bounds are passed as strings, so any conversion to numbers happens in the
     * implementation.
     */
    void reqToDownloadClaimsListFromServer(Context context, String startPage, String lastPage, ClaimListReport report);
    void reqToDownloadClaimReimburseFromServer(Context context, String startPage, String lastPage, ClaimReimburseReport report);
    /**
     * Unlike the two downloads above, this one takes only a start page. Its results arrive as
     * ReimbursmentList items, the same type the reimburse download returns.
     */
    void reqToDownloadGenerateReimburseFromServer(Context context, String startPage, ReimburseGeneratedListner listner);
    void stopClaimMvp();
}
