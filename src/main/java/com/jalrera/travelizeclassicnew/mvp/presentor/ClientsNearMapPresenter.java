/*
 * Presenter contract for requesting the clients nearest a LatLng within a float distance.
 */
package com.jalrera.travelizeclassicnew.mvp.presentor;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

public interface ClientsNearMapPresenter
{
  void reqToGetNearestClientsFromPresenter(Context context, float distance, LatLng location);
}
