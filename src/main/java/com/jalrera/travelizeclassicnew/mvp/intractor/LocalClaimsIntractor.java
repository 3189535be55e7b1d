/*
 * Declares a paged request that returns VisitByDateDataModel items, plus a reqToStopMvp hook. Its
 * callback sits between the Context and the startPage and lastPage strings.
 */
package com.jalrera.travelizeclassicnew.mvp.intractor;

import android.content.Context;

import com.jalrera.travelizeclassicnew.model.VisitByDateDataModel;

import java.util.ArrayList;

public interface LocalClaimsIntractor {
    public interface OnLocalClaimsDownlodeLisner{
        void OnLocalClaimsDownlodeSuccess(ArrayList<VisitByDateDataModel> visitList);
        void OnLocalClaimsDownlodeFail(String msg, String from,boolean isTokenExpired);
    }
    void reqToGetTheLocalClaimsDates(Context context, OnLocalClaimsDownlodeLisner lisner, String startPage, String lastPage);
    void reqToStopMvp();
}
