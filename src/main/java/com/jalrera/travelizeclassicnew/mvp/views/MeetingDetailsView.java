/*
 * Declares progress dialog control and the result of a mode-of-travel list download. Success
 * delivers an ArrayList of ModeOfTravelDataModel, and failure a title, message and flag.
 */
package com.jalrera.travelizeclassicnew.mvp.views;

import com.jalrera.travelizeclassicnew.model.ModeOfTravelDataModel;

import java.util.ArrayList;

public interface MeetingDetailsView {
    void showProgressDialog();

    void dismissProgressDialog();

    void afterMOTlistDownlodeFail(String title, String message, boolean flag);

    void afterMOTlistDownlodeSuccess(ArrayList<ModeOfTravelDataModel> motList);
}
