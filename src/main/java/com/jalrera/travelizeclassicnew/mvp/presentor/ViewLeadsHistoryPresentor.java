/*
 * Presenter contract for downloading a lead's history by lead name, and stopping that download.
 */
package com.jalrera.travelizeclassicnew.mvp.presentor;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public interface ViewLeadsHistoryPresentor
{
   void reqToDOwnloadLeadHistory(Context context, String leadName, AppCompatActivity activity, View view);
   void OnStopMvp();
}
