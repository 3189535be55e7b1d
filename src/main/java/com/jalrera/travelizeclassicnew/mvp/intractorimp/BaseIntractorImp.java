/*
 * Posts attendance check-in and check-out to the server and registers or removes the periodic
 * usage-data sync. Check-in and check-out send the user id, the address and the coordinates. When
 * the success flag is 1, they write the checked-in state, the check-in time and the last address
 * to PreferenceUtils one after another. The listener is notified and the check-in/out warning
 * notification is closed only when each checked write returns true. Check-out is refused on the
 * device while a started meeting id is stored. OnMvpStop cancels both pending calls. The two sync
 * methods work on the account from TrackingService under one provider authority.
 */
package com.jalrera.travelizeclassicnew.mvp.intractorimp;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.content.PeriodicSync;
import android.os.Bundle;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.model.CommRespModel;
import com.jalrera.travelizeclassicnew.mvp.intractor.BaseIntractor;
import com.jalrera.travelizeclassicnew.notifications.CheckInOutNotifi;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.services.TrackingService;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BaseIntractorImp implements BaseIntractor {

    /**
     * Each field holds the latest call of its kind so that OnMvpStop can cancel it.
     */
    public Call<CommRespModel> callpostToPerformCheckIn = null, callpostToPerformCheckOut = null;

    /**
     * Private; reached only through reqToPerformCheckInFromServer, which passes its arguments on
     * unchanged.
     */
    private void performCheckIn(final CheckInLisner checkInLisner, final Context context, final String lastAddress, final String currLati, final String currLogi) {
        System.out.println("uuuuuuuuuuuuuuu--------performCheckIn-----1-" + currLati);
        System.out.println("uuuuuuuuuuuuuuu----performCheckIn---------2-" + currLogi);
        // Double quotes are removed from the address before it is sent; for example, "\"MG Road\""
        // becomes "MG Road".
        callpostToPerformCheckIn = ApiUtils.getAPIService("https://accounts.service.example/classic/api/user/PostCheckIn/")
                .postToPerformCheckIn(PreferenceUtils.getUserIdFromThePreference(context),
                        lastAddress.replace("\"", ""), currLati, currLogi);
        callpostToPerformCheckIn.enqueue(new Callback<CommRespModel>() {
            @Override
            public void onResponse(Call<CommRespModel> call, Response<CommRespModel> response) {
                if (response.isSuccessful()) {
                    try {
                        if (response.body().getSuccess() == 1) {
                            // The preference writes are nested, so each runs only if the one
                            // before returned true. If any of them returns false, neither listener
                            // method is called and the notification stays open.
                            if (PreferenceUtils.setUserHasCheckedIn(context, response.body().getMsg())) {
                                // The check-in time is the current timestamp; check-out sets it
                                // back to 0L.
                                if (PreferenceUtils.addCheckInTimeToSharedPreference(context, CommonFunc.getCurrentSystemTimeStamp())) {
                                    if (PreferenceUtils.addLastSubmitedAddress(currLati, currLogi, lastAddress, context)) {
                                        checkInLisner.OnCheckInSuccesLisner(response.body().getMsg());
                                        // The boolean is true on check-in and false on check-out.
                                        CheckInOutNotifi.closeCheckInAndOutWarnningNotification(context, true);
                                    }
                                }
                            }
                        } else {
                            checkInLisner.OnCheckInFailLisner(response.body().getMsg(), context.getString(R.string.alert), false);
                        }
                    } catch (Exception e) {
                        // Any exception raised while reading the body or writing preferences turns
                        // into a fail with the internal-error title.
                        checkInLisner.OnCheckInFailLisner(context.getString(R.string.justErrorCode) + " 9", context.getString(R.string.internalError), false);
                    }
                } else {
                    checkInLisner.OnCheckInFailLisner(context.getString(R.string.justErrorCode) + " 10", context.getString(R.string.internalError), false);
                }
            }

            @Override
            public void onFailure(Call<CommRespModel> call, Throwable t) {
                // The third argument is true only for this network-level failure; the server and
                // HTTP error paths pass false.
                checkInLisner.OnCheckInFailLisner(context.getString(R.string.noInternetMessage) + " 11", context.getString(R.string.noInternetAlert), true);
            }
        });
    }

    private void performCheckOut(final CheckOutLisner checkOutLisner, final Context context, final String lastAddres, final String currLati, final String currLogi) {
        System.out.println("uuuuuuuuuuuuuuu--------performCheckOut-----1-" + currLati);
        System.out.println("uuuuuuuuuuuuuuu----performCheckOut---------2-" + currLogi);
        System.out.println("uuuuuuuuuuuuuuu----performCheckOut---------3-" + lastAddres);
        System.out.println("uuuuuuuuuuuuuuu----performCheckOut---------4-" + PreferenceUtils.getCheckedInUserAttenceId(context));
        System.out.println("uuuuuuuuuuuuuuu----performCheckOut---------5-" + PreferenceUtils.getUserIdFromThePreference(context));
        System.out.println("uuuuuuuuuuuuuuu----performCheckOut---------6-" + CommonFunc.getTodayDate());
        // Check-out identifies the attendance record by the stored check-in attendance id and
        // sends the user id and today's date along with the quote-stripped address and the
        // coordinates.
        callpostToPerformCheckOut = ApiUtils.getAPIService("https://accounts.service.example/classic/api/user/PostCheckOut/")
                .postToPerformCheckOut(PreferenceUtils.getCheckedInUserAttenceId(context)
                        , lastAddres.replace("\"", ""), currLati,
                        currLogi, PreferenceUtils.getUserIdFromThePreference(context), CommonFunc.getTodayDate());
        callpostToPerformCheckOut.enqueue(new Callback<CommRespModel>() {
            @Override
            public void onResponse(Call<CommRespModel> call, Response<CommRespModel> response) {
                if (response.isSuccessful()) {
                    try {
                        if (response.body().getSuccess() == 1) {
                            if (PreferenceUtils.setUserHasCheckedOut(context)) {
                                // The result of resetting the time is not checked, so clearing the
                                // address runs no matter how this write turns out.
                                PreferenceUtils.addCheckInTimeToSharedPreference(context, 0L);
                                if (PreferenceUtils.clearLastSubmitedAddress(context)) {
                                    // The success text is fixed here instead of being taken from
                                    // the server response.
                                    checkOutLisner.OnCheckOutSuccessLisner("You have successfully checked-Out");
                                    CheckInOutNotifi.closeCheckInAndOutWarnningNotification(context, false);
                                }
                            }
                        } else {
                            checkOutLisner.OnCheckOutFailLisner(response.body().getMsg(), context.getString(R.string.alert), false);
                        }
                    } catch (Exception e) {
                        checkOutLisner.OnCheckOutFailLisner(context.getString(R.string.justErrorCode) + " 14", context.getString(R.string.internalError), false);
                    }
                } else {
                    checkOutLisner.OnCheckOutFailLisner(context.getString(R.string.justErrorCode) + " 13", context.getString(R.string.internalError), false);
                }
            }

            @Override
            public void onFailure(Call<CommRespModel> call, Throwable t) {
                System.out.println("------------uuuuuuuuuuuuuuu-----------" + t.getMessage());
                // A check-out cancelled by OnMvpStop returns here without telling the listener.
                if (call.isCanceled()) {
                    return;
                }
                checkOutLisner.OnCheckOutFailLisner(context.getString(R.string.noInternetMessage) + " 12", context.getString(R.string.noInternetAlert), true);
            }
        });
    }

    @Override
    public void OnMvpStop() {
        // Either call may still be null if that action was never started, hence the separate
        // checks.
        if (callpostToPerformCheckIn != null) {
            callpostToPerformCheckIn.cancel();
        }
        if (callpostToPerformCheckOut != null) {
            callpostToPerformCheckOut.cancel();
        }
    }

    @Override
    public void reqToPerformCheckInFromServer(CheckInLisner checkInLisner, Context context,
                                              String lastAddress, String currLati, String currLogi) {
        performCheckIn(checkInLisner, context, lastAddress, currLati, currLogi);
    }

    @Override
    public void reqToPerformCheckOutFromServer(CheckOutLisner lisner, Context context, String lastAdres, String currLati, String currLogi) {
        // A meeting id stored in the start-route preference blocks check-out; the listener gets an
        // alert and no request is sent.
        if (!PreferenceUtils.isMeetingIdPresentInTheStartRoutePreference(context)) {
            performCheckOut(lisner, context, lastAdres, currLati, currLogi);
        } else {
            lisner.OnCheckOutFailLisner("Please finish the started meetings then checkout", context.getString(R.string.alert), false);
        }
    }

    /**
     * Replaces the usage-data sync: if the account already has periodic syncs for the authority,
     * the one registered with empty extras is removed. A new one is then added with the purpose
     * extras. The listener is told of success right after registration, since these
     * ContentResolver calls return nothing to check.
     */
    @Override
    public void reqToSetThePeriodicDataSync(OnPeriodicSyncDataSetLisner loginSucessLisner,
                                            Context context) {
        Account accountToSync = TrackingService.getAccountToSync(context);
        List<PeriodicSync> periodicSyncList = ContentResolver.getPeriodicSyncs(accountToSync,
                "com.jalrera.travelizeclassicnew.provider");
        if (!periodicSyncList.isEmpty()) {
            ContentResolver.removePeriodicSync(accountToSync, "com.jalrera.travelizeclassicnew.provider",
                    Bundle.EMPTY);
        }
        Bundle b = new Bundle();
        b.putString("SYNC_ADAPTER_PURPOSE_KEY", "SYNC_ADAPTER_FLAG_FOR_USAGE_DATA_SYNC");
        // Inform the system that this account can sync data at 20 minute intervals.
        ContentResolver.addPeriodicSync(
                TrackingService.getAccountToSync(context),
                "com.jalrera.travelizeclassicnew.provider",
                b,
                1200L);
        loginSucessLisner.OnPeriodicSyncDataSetSuccess();
    }

    @Override
    public void reqToStopThePeriodicDataSync(OnPeriodicDataSyncStopLisner lisner, Context context) {
        Account myAccount = TrackingService.getAccountToSync(context);
        List<PeriodicSync> periodicSyncList = ContentResolver.getPeriodicSyncs(myAccount,
                "com.jalrera.travelizeclassicnew.provider");
        // The purpose extras match those added in reqToSetThePeriodicDataSync, because
        // removePeriodicSync matches on account, authority and extras together.
        if (!periodicSyncList.isEmpty()) {
            Bundle b = new Bundle();
            b.putString("SYNC_ADAPTER_PURPOSE_KEY", "SYNC_ADAPTER_FLAG_FOR_USAGE_DATA_SYNC");
            ContentResolver.removePeriodicSync(myAccount, "com.jalrera.travelizeclassicnew.provider",
                    b);
        }
        // The listener is told of success whether or not a periodic sync existed.
        lisner.OnPeriodicSyncDataStopSuccess();
    }
}
