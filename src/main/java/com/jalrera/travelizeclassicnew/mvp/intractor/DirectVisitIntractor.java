/*
 * Declares two server requests. One adds a new client from its contact and address fields, and its
 * success callback receives the client id. The other saves a direct visit passed as one string.
 */
package com.jalrera.travelizeclassicnew.mvp.intractor;

import android.content.Context;

public interface DirectVisitIntractor {

    public interface OnAddingNewClientLisner{
        void OnAddingNewClientSuccess(String clientId);
        void OnAddingNewCLientFail(String msg, String from,boolean isTokenExpired);
    }

    public interface OnDirectVisitSaveLisner{
        void OnDirectVisitSaveSuccess(String msg);
        void OnDirectVisitSaveFail(String msg, String from,boolean isTokenExpired);
    }

    /**
     * Context and callback come last here, whereas BaseIntractor puts the callback first.
     */
    void reqToAddNewClientTOServer(String clientName, String mobileNo, String emailAdd, String customerAdd, String lat, String lng, String city, String state, String pinCode, Context context, OnAddingNewClientLisner lisner);
    void reqToSaveDirectVisitToServer(String visitData, Context context, OnDirectVisitSaveLisner lisner);

}
