/*
 * Declares progress dialog control and the result of a product list download. Success delivers an
 * ArrayList of ProductsDataModel, and failure a title, message and flag.
 */
package com.jalrera.travelizeclassicnew.mvp.views;

import com.jalrera.travelizeclassicnew.model.ProductsDataModel;

import java.util.ArrayList;

public interface BusinessAddProductsView {
    void showProgressDialog();

    void dismissProgressDialog();

    void afterProductsModelDownlodeFail(String title, String message, boolean flag);

    void afterProductsModelDownlodeSuccess(ArrayList<ProductsDataModel> products);
}
