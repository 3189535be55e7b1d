/*
 * Declares a download of JaldiLeadsDataModel items through a callback with success and failure
 * methods, plus an OnStopMvp hook.
 */
package com.jalrera.travelizeclassicnew.mvp.intractor;

import android.content.Context;

import com.jalrera.travelizeclassicnew.model.JaldiLeadsDataModel;

import java.util.ArrayList;

public interface JaldiLeadsIntractor {
    public interface OnJaldiLeadsLisner{
        void OnJaldiLeadsDownlodeSuccess(ArrayList<JaldiLeadsDataModel> leadsList);
        void OnJaldiLeadsDownlodeFail(String msg,String from,boolean isTokenExpired);
    }

    void reqToGetTheJaldiLeadsFromTheServer(Context context, OnJaldiLeadsLisner jaldiLeadsLisner);
    void OnStopMvp();
}
