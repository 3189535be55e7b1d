/*
 * Declares the callbacks a lead add or update screen receives. They cover showing and dismissing a
 * progress dialog, plus a success and a failure result for four jobs: adding a lead, updating a
 * lead, downloading products and downloading statuses. Failures carry a title, message and flag.
 */
package com.jalrera.travelizeclassicnew.mvp.views;

import com.jalrera.travelizeclassicnew.model.ProductsDataModel;
import com.jalrera.travelizeclassicnew.model.StatusDataModel;

import java.util.ArrayList;

public interface AddLeadsView {
    void showProgressDialog();

    void dismissProgressDialog();

    void afterLeadAddFail(String title, String message, boolean flag);

    void afterLeadAddsuccess(String message);

    void afterUpdateLeadFail(String title, String message, boolean flag);

    void afterUpdateLeadSuccess(String message);

    void afterProductsModelDownlodeFail(String title, String message, boolean flag);

    void afterProductsModelDownlodeSuccess(ArrayList<ProductsDataModel> products);

    void afterStatusModelDownlodeSuccess(ArrayList<StatusDataModel> status);

    void afterStatusModelDownloadFail(String title, String message, boolean flag);

}
