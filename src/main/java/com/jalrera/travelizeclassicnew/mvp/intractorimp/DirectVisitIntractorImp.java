/*
 * Adds a new client through a server call and saves direct visits locally, with every outcome
 * reported only through the listener passed in. For a client, a response whose Success flag is 1
 * first writes the client to the offline database under the id the server returns, then reports
 * success. Any other response, an HTTP error or a network failure reports failure with a message,
 * a title and false. A direct visit is stored locally and handed to a background service for
 * upload, but only when automatic time and zone are enabled on the device.
 */
package com.jalrera.travelizeclassicnew.mvp.intractorimp;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.model.CommRespModel;
import com.jalrera.travelizeclassicnew.model.CustomerDataModel;
import com.jalrera.travelizeclassicnew.model.dbModels.DirectVisitModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.DirectVisitIntractor;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.services.apipostservices.DirectVisitSaveService;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <h1>@DirectVisitIntractorImp</h1>
 * <p>In this file all requests are sent to the server and the given listeners
 * get the response</p>
 */

public class DirectVisitIntractorImp implements DirectVisitIntractor {

    public Call<CommRespModel> CallpostAddTheNewClient=null;
    /**
     * Holds a String, the visit payload of the last save request, despite its name.
     */
    public String stringStringHashMap=null;
    public Context contextDirectVisit=null;
    public DirectVisitIntractor.OnDirectVisitSaveLisner onDirectVisitSaveLisnerDirectVisit =null;

    @Override
    public void reqToAddNewClientTOServer(String clientName, String clientMobile, String clientEmail,
                                          String clientAddress, String clientCity, String clientState,
                                          String clientCountry, String clientZip, String clientType,
                                          final Context appContext, final OnAddingNewClientLisner listener) {

        // The Call is kept in the field, so each request replaces the previous reference.
        CallpostAddTheNewClient = ApiUtils.getAPIService("https://accounts.app.example/classic/api/user/PostAddClients/")
                .postAddTheNewClient(clientName,clientMobile, clientEmail,
                        clientAddress,clientCity,clientState,
                        clientCountry,clientZip,clientType);
        CallpostAddTheNewClient.enqueue(new Callback<CommRespModel>() {
            @Override
            public void onResponse(Call<CommRespModel> call, Response<CommRespModel> response) {
                if(response.isSuccessful()){
                    // Only a Success value of exactly 1 counts as added; any other value shows the
                    // server's Msg under the alert title.
                    if(response.body().getSuccess()==1) {
                       // On success, Msg is parsed as the client's integer id, and the row gets
                       // the markers "1" and "NewClient". The row is written before the listener
                       // hears success.
                       new OfflineDatabase(appContext).addClientToDatabase(new CustomerDataModel(
                               Integer.parseInt(response.body().getMsg()),clientName,clientMobile,
                               clientAddress,clientEmail,clientType,clientZip,"1","NewClient"));

                        listener.OnAddingNewClientSuccess(response.body().getMsg());
                    }else {
                        listener.OnAddingNewCLientFail(response.body().getMsg(),
                                appContext.getString(R.string.alert),false);
                    }
                }else {
                    // This branch covers a non-2xx HTTP status. A request with no response at all
                    // goes to onFailure instead and is reported as no internet.
                    listener.OnAddingNewCLientFail(appContext.getString(R.string.ServerNotresponding),
                            appContext.getString(R.string.internalError),false);
                }
            }
            @Override
            public void onFailure(Call<CommRespModel> call, Throwable t) {
                listener.OnAddingNewCLientFail(appContext.getString(R.string.noInternetMessage),
                        appContext.getString(R.string.noInternetAlert),false);
            }
        });
    }

    @Override
    public void reqToSaveDirectVisitToServer(String stringStringHashMap, Context contextDirectVisit,
                                             OnDirectVisitSaveLisner onDirectVisitSaveLisnerDirectVisit) {
        // These fields are overwritten on every call and keep only the most recent request's
        // arguments.
        this.stringStringHashMap=stringStringHashMap;
        this.contextDirectVisit=contextDirectVisit;
        this.onDirectVisitSaveLisnerDirectVisit=onDirectVisitSaveLisnerDirectVisit;
        // The visit's timestamp is read from the device clock, and the save is refused unless
        // automatic time and zone are enabled.
        if(CommonFunc.isAutomaticTimeAndZoneEnabelled(contextDirectVisit)){
            // The visit is queued with false as the flag and the current system timestamp, as a
            // string, for the upload service.
            new OfflineDatabase(contextDirectVisit).addDirectvisitToDatabase(new DirectVisitModel(
                    stringStringHashMap,false,String.valueOf(CommonFunc.getCurrentSystemTimeStamp())));
            // Success is reported as soon as the local insert is done, before any upload. The
            // service started next does the sending.
            onDirectVisitSaveLisnerDirectVisit.OnDirectVisitSaveSuccess("Saved");
            Intent intent = new Intent(contextDirectVisit, DirectVisitSaveService.class);
            intent.setFlags(Service.START_FLAG_REDELIVERY);
            contextDirectVisit.startService(intent);
            // Returning here keeps the failure callback below from firing as well.
            return;
        }
        // The message is the app name and the time zone alert joined by one space. Nothing is
        // stored in this case.
        onDirectVisitSaveLisnerDirectVisit.OnDirectVisitSaveFail(contextDirectVisit.
                        getString(R.string.app_name)+" "+contextDirectVisit.getString(R.string.time_zone_alert),
                contextDirectVisit.getString(R.string.alert),false);
    }
}
