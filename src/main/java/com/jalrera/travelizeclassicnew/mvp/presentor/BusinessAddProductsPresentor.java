/*
 * Presenter contract for downloading the business product list, and for stopping that download's
 * interactor.
 */
package com.jalrera.travelizeclassicnew.mvp.presentor;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public interface BusinessAddProductsPresentor
{
    void reqToDownlodeBusinessProducts(Context context, AppCompatActivity activity, View view);
    void onStopMvp();
}
