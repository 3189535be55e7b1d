/*
 * Declares progress dialog control and success or failure callbacks for two jobs: adding a new
 * client and saving a direct visit. Successes carry a message only.
 */
package com.jalrera.travelizeclassicnew.mvp.views;

public interface DirectVisitView {
    void showProgressDialog();

    void dismissProgressDialog();

    void afterAddingNewClientSuccess(String message);

    void afterAddingNewClientFail(String title, String message, boolean flag);

    void afterDirectVisitSaveSuccess(String message);

    void afterDirectVisitSaveFail(String title, String message, boolean flag);


}
