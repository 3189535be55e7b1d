/*
 * Declares one lookup that takes a distance and a position and returns clients through a single
 * callback, split into a nearClients list and an otherClients list.
 */
package com.jalrera.travelizeclassicnew.mvp.intractor;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.jalrera.travelizeclassicnew.model.CustomerDataModel;

import java.util.ArrayList;

public interface ClientsNearMapInteractor {
    public interface ClientsDownloadListner{
        void OnClientsSuccess(ArrayList<CustomerDataModel> nearClients, ArrayList<CustomerDataModel> otherClients);

        void OnClientsFailure(String msg, String from, boolean isTokenExpired);
    }

    /**
     * The distance is a float whose unit is set by the implementation, not by this interface.
     */
    void getClientsNearMeFromDatabase(Context context, float distance, LatLng latLng, ClientsDownloadListner clientsDownloadListner);
}
