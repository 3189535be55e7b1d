/*
 * Presenter contract for requesting the distance travelled and time taken on a given date from a
 * LatLng, plus a stop call.
 */
package com.jalrera.travelizeclassicnew.mvp.presentor;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.model.LatLng;

public interface DistanceTravelledPresentor
{
   void getTheDistanceTravelledAndTimetaken(Context context, String forDate, LatLng latLng, AppCompatActivity activity, View view);
   void onStopMvpPresentor();
}
