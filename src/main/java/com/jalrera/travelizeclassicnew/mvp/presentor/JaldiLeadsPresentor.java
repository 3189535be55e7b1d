/*
 * Presenter contract for downloading the Jaldi leads from the server and stopping that request.
 */
package com.jalrera.travelizeclassicnew.mvp.presentor;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public interface JaldiLeadsPresentor
{
   void reqToGetTheJaldiLeadsFromTheServer(Context context, AppCompatActivity activity, View view);
   void OnStopMvp();
}
