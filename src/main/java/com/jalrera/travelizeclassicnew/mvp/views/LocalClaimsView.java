/*
 * Declares progress dialog control and the result of a local claims download. Success receives
 * visits as an ArrayList of VisitByDateDataModel, and failure a title, message and flag.
 */
package com.jalrera.travelizeclassicnew.mvp.views;

import com.jalrera.travelizeclassicnew.model.VisitByDateDataModel;

import java.util.ArrayList;

public interface LocalClaimsView {
    void showProgressDialog();

    void dismissProgressDialog();

    void OnLocalClaimsDateDownlodeFail(String title, String message, boolean flag);

    void OnLocalClaimsDateDownlodeSuccess(ArrayList<VisitByDateDataModel> visitsList);

}
