/*
 * Declares progress dialog control and the result of a mode-of-travel list download. Success
 * delivers one ModeOfTravelResModel rather than a list.
 */
package com.jalrera.travelizeclassicnew.mvp.views;

import com.jalrera.travelizeclassicnew.model.ModeOfTravelResModel;

public interface ClaimMOTView {
    void showProgressDialog();

    void dismissProgressDialog();

    void downloadMOTListFailure(String title, String message, boolean flag);

    void downloadMOTListSuccess(ModeOfTravelResModel list);
}
