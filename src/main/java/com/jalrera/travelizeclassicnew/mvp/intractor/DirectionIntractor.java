/*
 * Declares the route-button flow. getTheButtonText supplies a label through a callback that has
 * only a success method. OnRouteButtonClick takes an isStartRoute flag, and its response interface
 * has separate success and failure methods for starting and for ending a route.
 */
package com.jalrera.travelizeclassicnew.mvp.intractor;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

public interface DirectionIntractor {

    public interface ButtonTextLodeLisner{
        void OnButtontextLodeSuccess(String text);
    }

    public interface OnRouteButtonClickResponse{
        void OnRouteButtonStartRouteSuccess(String msg);
        void OnRouteButtonStartRouteFail(String msg, String from, boolean isTokenExpired);
        void OnRouteButtonEndRouteSuccess(String msg);
        void OnRouteButtonEndRouteFail(String msg,String from,boolean isTokenExpired);
    }

    void getTheButtonText(Context context, ButtonTextLodeLisner lisner);
    void OnRouteButtonClick(Context context, LatLng currLatLng, String clientId, OnRouteButtonClickResponse lisner, String remarks, String distance, boolean isStartRoute, int status);
    void onStopMvpIntractor();
    void onDestroyMvpIntractor();
}
