/*
 * Declares progress dialog control and the result of a distance download. Success delivers the
 * distance and total mileage as two strings.
 */
package com.jalrera.travelizeclassicnew.mvp.views;

public interface DistanceTravelledView {
    void showProgressDialog();

    void dismissProgressDialog();

    void afterDistanceTravelledDownlodeFail(String title, String message, boolean flag);

    void afterDistanceTravelledDownlodeSuccess(String distance, String totalMileage);

}
