/*
 * Presenter contract for downloading the MOT data used by claims, and for stopping it.
 */
package com.jalrera.travelizeclassicnew.mvp.presentor;

import android.content.Context;

public interface ClaimMOTPresentor
{
    void getMOTFromPresenter(Context context);
    void stopMvp();
}
