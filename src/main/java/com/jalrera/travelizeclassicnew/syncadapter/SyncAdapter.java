package com.jalrera.travelizeclassicnew.syncadapter;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalrera.travelizeclassicnew.activities.AppDetailsActivity;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.model.AppUsageModel;
import com.jalrera.travelizeclassicnew.model.UsageStatsWrapper;
import com.jalrera.travelizeclassicnew.retrofitapi.ApiUtils;
import com.jalrera.travelizeclassicnew.utils.PermissionUtils;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Runs the syncs requested for the account, chosen by the extra "SYNC_ADAPTER_PURPOSE_KEY":
 * the offline tracking fixes (SYNC_ADAPTER_FLAG_FOR_OFFLINE_DATA_SYNC, _FOR_BELOW_LOLOIPO) and
 * the day's app usage with any fixes still stored (SYNC_ADAPTER_FLAG_FOR_USAGE_DATA_SYNC, the
 * periodic sync).
 * SYNC_ADAPTER_FLAG_FOR_ADD_CLAIMS does nothing, because no claims are stored on the device.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        String purpose = extras.getString("SYNC_ADAPTER_PURPOSE_KEY");
        try {
            if ("SYNC_ADAPTER_FLAG_FOR_OFFLINE_DATA_SYNC".equals(purpose) || "SYNC_ADAPTER_FLAG_FOR_BELOW_LOLOIPO".equals(purpose)) {
                postOfflineLocations();
            } else if ("SYNC_ADAPTER_FLAG_FOR_USAGE_DATA_SYNC".equals(purpose)) {
                postOfflineLocations();
                postAppUsage();
            }
        } catch (IOException e) {
            // counted so the sync manager retries later
            syncResult.stats.numIoExceptions++;
        } catch (JSONException e) {
            syncResult.stats.numParseExceptions++;
        }
    }

    /*
     * sends every stored fix and clears the table once the server accepts them
     * */
    private void postOfflineLocations() throws IOException, JSONException {
        OfflineDatabase offlineDatabase = new OfflineDatabase(getContext());
        if (offlineDatabase.getUserLocCount() > 0) {
            String offlineCords = new Gson().toJson(offlineDatabase.getUserLocFromDb());
            Response<ResponseBody> response = ApiUtils.getAPIService("https://api.fieldtrack.example/api/user/PostOfflineCoordinates/")
                    .postOfflineCoordinatesToTheServer(offlineCords, PreferenceUtils.getUserIdFromThePreference(getContext())).execute();
            if (isSuccess(response)) {
                offlineDatabase.deleteAllLocFromDb();
            }
        }
    }

    /*
     * sends the last day's usage, the figures AppDetailsActivity shows; the call and network
     * figures are not collected, so they stay null and are left out of the JSON
     * */
    private void postAppUsage() throws IOException, JSONException {
        if (!PermissionUtils.hasAppDetailsPermission(getContext())) {
            return;
        }
        String userId = PreferenceUtils.getUserIdFromThePreference(getContext());
        ArrayList<AppUsageModel> appUsageModels = new ArrayList<>();
        for (UsageStatsWrapper usageStatsWrapper : AppDetailsActivity.getUsageStatsOfLastDay(getContext())) {
            appUsageModels.add(new AppUsageModel(usageStatsWrapper.getUsageStats().getPackageName(), null, null,
                    String.valueOf(usageStatsWrapper.getUsageStats().getLastTimeUsed()),
                    String.valueOf(usageStatsWrapper.getUsageStats().getTotalTimeInForeground()), userId, usageStatsWrapper.getAppName()));
        }
        if (!appUsageModels.isEmpty()) {
            // only the @Expose fields are server fields; appName is for display
            String appInfo = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(appUsageModels);
            // nothing is stored for this upload, so the answer is only read (which closes it);
            // a rejected day is sent again by the next periodic sync
            isSuccess(ApiUtils.getAPIService("https://api.fieldtrack.example/api/user/PostUserAppUsage/").postUserAppUsage(appInfo).execute());
        }
    }

    private boolean isSuccess(Response<ResponseBody> response) throws IOException, JSONException {
        return response.isSuccessful() && new JSONObject(response.body().string()).getInt("Success") == 1;
    }
}
