/*
 * Declares progress dialog control, a setter for button text, and route start and end results.
 * Each success receives a formatted date string, and each failure a title, message and flag.
 */
package com.jalrera.travelizeclassicnew.mvp.views;

public interface DirectionView {
    void showProgressDialog();

    void dismissProgressDialog();

    void setTheButtonText(String buttonText);

    void performStartRoute(String formattedDate);

    void performStartRouteFail(String title, String message, boolean flag);

    void performEndRoute(String formattedDate);

    void performEndRouteFail(String title, String message, boolean flag);

}
