/*
 * Declares three downloads, for purposes, the client list and the client count, each with its own
 * callback pair. Unlike the other interactors shown, these failure callbacks take a title and a
 * message before the token-expiry flag. No stop hook is declared.
 */
package com.jalrera.travelizeclassicnew.mvp.intractor;

import android.content.Context;

import com.jalrera.travelizeclassicnew.model.CustomerDataModel;
import com.jalrera.travelizeclassicnew.model.dbModels.PurposeList;

import java.util.ArrayList;

public interface ClientListDownloadIntractor {

   public interface OnClientListDownloadLisner{
        void OnClientListDownloadSuccess(ArrayList<CustomerDataModel> customerList);
        void OnClientListDownloadFail(String title, String message, boolean isTokenExpired);
    }

    public interface OnClientListCountDownloadLisner{
        /**
         * The count arrives as a plain int through a request separate from the list download.
         */
        void OnClientListCountDownloadSuccess(int count);
        void OnClientListCountDownloadFail(String title, String message, boolean isTokenExpired);
    }

    public interface OnPurposeListDownloadLisner{
        void OnPurposeListDownloadSuccess(ArrayList<PurposeList> list);
        void OnPurposeListDownloadFail(String title, String message, boolean isTokenExpired);
    }

    void reqToDownloadPurposeFromServer(Context context, OnPurposeListDownloadLisner lisner);

    void reqToDownloadClientListFromServer(Context context, OnClientListDownloadLisner lisner);

    void reqToDownloadClientCountFromServer(Context context, OnClientListCountDownloadLisner lisner);
}
