/*
 * Loads all clients from the offline database and splits them by location into a nearby list and a
 * list of clients without usable coordinates. Without a current position the split happens at once
 * on the calling thread. With one, an AsyncTask measures each client's distance and reports both
 * lists in onPostExecute. The task takes its lists, distance and listener when it is constructed,
 * so a later call that resets the fields does not change a task already running.
 */
package com.jalrera.travelizeclassicnew.mvp.intractorimp;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.model.CustomerDataModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.ClientsNearMapInteractor;

import java.util.ArrayList;

public class ClientsNearMapInteractorImps implements ClientsNearMapInteractor {
    /**
     * Set on each call to getClientsNearMeFromDatabase and read by the task's field initializers,
     * except currentLatLng, which the task reads in onPreExecute.
     */
    public float distanceValue;
    public LatLng currentLatLng;
    public ArrayList<CustomerDataModel> allClients = new ArrayList<>();
    public ArrayList<CustomerDataModel> nearbyClients = new ArrayList<>();
    public ArrayList<CustomerDataModel> farClients = new ArrayList<>();
    public ClientsDownloadListner listener;
    /**
     * Classifies clients off the main thread. Its final fields point at the same list objects and
     * values the outer fields hold when the task is constructed, right after
     * getClientsNearMeFromDatabase sets them. onPreExecute runs inside execute on the calling
     * thread, so it reads the currentLatLng just assigned.
     */
    public class NearestClientsAsync extends AsyncTask<Void, Void, Void> {
        public Location currentLocation = null;
        private final ArrayList<CustomerDataModel> taskAllClients = allClients;
        private final ArrayList<CustomerDataModel> taskNearbyClients = nearbyClients;
        private final ArrayList<CustomerDataModel> taskFarClients = farClients;
        private final float taskDistanceValue = distanceValue;
        private final ClientsDownloadListner taskListener = listener;

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            currentLocation = new Location("locationCurrentOfClient");
            currentLocation.setLatitude(currentLatLng.latitude);
            currentLocation.setLongitude(currentLatLng.longitude);

        }

        @Override
        public Void doInBackground(Void... params) {

            return computeNearbyClients();
        }


        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            taskListener.OnClientsSuccess(taskNearbyClients, taskFarClients);
        }

        public Void computeNearbyClients() {
            ArrayList<CustomerDataModel> providedClientList = taskAllClients;


            for (CustomerDataModel clientDataModel : providedClientList) {
                boolean latLngFlag;
                // Only empty strings or the exact text "0.0" count as missing. A value written as
                // "0" is parsed and treated as a real coordinate at zero, and any other
                // non-numeric text makes parseDouble throw.
                if (clientDataModel.getLatitude().isEmpty() || clientDataModel.getLongitude().isEmpty() || clientDataModel.getLatitude().equals("0.0") || clientDataModel.getLongitude().equals("0.0")) {
                    latLngFlag = false;
                } else {
                    latLngFlag = true;

                }
                if (latLngFlag) {
                    Location locationOfClient = new Location("locationOfClient");

                    locationOfClient.setLatitude(Double.parseDouble(clientDataModel.getLatitude()));
                    locationOfClient.setLongitude(Double.parseDouble(clientDataModel.getLongitude()));

                    /*
                     * Calling this method of android location will make us check what's the geo distance between the two locations
                     * Provide the current location of the user against a new location
                     * */
                    float geoDistance = currentLocation.distanceTo(locationOfClient);

                    // distanceTo gives metres, so dividing by 1000 gives kilometres to compare
                    // with distanceValue. For example, with distanceValue 5, 2500 m becomes 2.5
                    // and is nearby, while 7200 m becomes 7.2 and is not. A distance exactly equal
                    // to the limit counts as nearby.
                    float dist = geoDistance / 1000.0f;
                    if (dist <= taskDistanceValue) {
                        System.out.println("---xxxxxxxxxxxxxxxx------geoDistance---" + geoDistance + "--------kms---" + dist);
                        taskNearbyClients.add(clientDataModel);
                    } else {
                        // Clients outside the distance are left out of both lists
                        System.out.println("---zzzzzzzzzzzzzzz------geoDistance---" + geoDistance + "--------kms---" + dist);
                    }
                } else {
                    // Clients with missing coordinates go to the far list, which therefore holds
                    // clients with no location rather than distant ones.
                    taskFarClients.add(clientDataModel);
                }

            }
            return null;
        }
    }

    @Override
    public void getClientsNearMeFromDatabase(Context context, float distanceNumber, LatLng latLng, ClientsDownloadListner clientsListener) {
        OfflineDatabase offlineDatabase = new OfflineDatabase(context);

        listener = clientsListener;
        currentLatLng = latLng;
        distanceValue = distanceNumber;
        // Starting with new lists stops a repeated call from adding to the previous results.
        allClients = new ArrayList<>();
        nearbyClients = new ArrayList<>();
        farClients = new ArrayList<>();

        ArrayList<CustomerDataModel> allClientsFromOffline = offlineDatabase.getClientsFromDB();
        // An empty database ends in OnClientsFailure with false as the last argument, and no task
        // is started.
        if (allClientsFromOffline.size() > 0) {
            allClients.addAll(allClientsFromOffline);


            // With no position, every client with usable coordinates counts as nearby, and the
            // result is delivered synchronously before this method returns.
            if (latLng == null) {

                for (CustomerDataModel dashBoardClientModel : allClients) {
                    if (dashBoardClientModel.getLatitude().isEmpty() || dashBoardClientModel.getLongitude().isEmpty() || dashBoardClientModel.getLatitude().equals("0.0") || dashBoardClientModel.getLongitude().equals("0.0")) {
                        farClients.add(dashBoardClientModel);
                    } else {
                        nearbyClients.add(dashBoardClientModel);
                    }
                }
                clientsListener.OnClientsSuccess(nearbyClients, farClients);
            } else {
                NearestClientsAsync nearestClientsAsync = new NearestClientsAsync();
                nearestClientsAsync.execute();
            }

        } else {
            clientsListener.OnClientsFailure("No Clients Found", context.getString(R.string.alert),false);
        }

    }
}
