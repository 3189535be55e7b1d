/*
 * Declares progress dialog control and the result of downloading JaldiLeads entries. Success
 * receives an ArrayList of JaldiLeadsDataModel, and failure a title, message and flag.
 */
package com.jalrera.travelizeclassicnew.mvp.views;

import com.jalrera.travelizeclassicnew.model.JaldiLeadsDataModel;

import java.util.ArrayList;

public interface JaldiLeadsView {
    void showProgressDialog();

    void dismissProgressDialog();

    void afterJaldiLeadsDownloadFail(String title, String message, boolean flag);

    void afterJaldiLeadsDownloadSuccess(ArrayList<JaldiLeadsDataModel> leadsList);

}
