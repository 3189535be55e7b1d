/*
 * Presenter contract for the map button: a click passes location, client details, a meeting flag
 * and an int action code. Other calls fetch the button text, stop or destroy.
 */
package com.jalrera.travelizeclassicnew.mvp.presentor;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

public interface DirectionPresentor
{
    void OnMapButtonClickHappened(Context context, LatLng latLng, String clientId, String clientName,
                                  String clientAddress, boolean isMeetinDetails, int goingToDo);
    void getTheButtontext(Context context);
    void onStopMvpPresentor();
    void onDestroyMvpPresentor();
}
