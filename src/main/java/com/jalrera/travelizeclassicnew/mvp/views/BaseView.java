/*
 * Declares callbacks for check-in and check-out results, each with a message on success or a
 * title, message and flag on failure. It also declares argument-free results for stopping or
 * syncing periodic data sending.
 */
package com.jalrera.travelizeclassicnew.mvp.views;

public interface BaseView {
    void showProgressDialog();

    void dismissProgressDialog();

    void afterCheckInSuccess(String message);

    void afterCheckInFail(String title, String message, boolean flag);

    void afterCheckOutSuccess(String message);

    void afterCheckOutFail(String title, String message, boolean flag);

    void afterPeriodicDataSendingStopedSuccess();

    void afterPeriodicDataSendingStopedFail();

    void afterPeriodicDataSendingSyncRequestSuccess();

    void afterPeriodicDataSendingSyncRequestFail();
}
