/*
 * Declares progress dialog control and the result of a client location download. Success receives
 * two ArrayLists of CustomerDataModel, customerEntities and customerDataModels, in that order.
 */
package com.jalrera.travelizeclassicnew.mvp.views;

import com.jalrera.travelizeclassicnew.model.CustomerDataModel;

import java.util.ArrayList;

public interface ClientsNearMapViews {
    void showProgressDialog();

    void dismissProgressDialog();

    void onDownloadClientsLocationFailure(String title, String message, boolean flag);

    void onDownloadClientsLocationSuccess(ArrayList<CustomerDataModel> customerEntities, ArrayList<CustomerDataModel> customerDataModels);
}
