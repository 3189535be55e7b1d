package com.jalrera.travelizeclassicnew.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.adapters.SyncDataAdapter;
import com.jalrera.travelizeclassicnew.basicactivities.SupportActivity;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.model.SyncModel;
import com.jalrera.travelizeclassicnew.services.apipostservices.BUsinessSaveService;
import com.jalrera.travelizeclassicnew.services.apipostservices.DirectVisitSaveService;
import com.jalrera.travelizeclassicnew.services.apipostservices.DownloadDataService;
import com.jalrera.travelizeclassicnew.services.apipostservices.MeetingStatusPostService;

import java.util.ArrayList;

/**
 * Manual sync screen. It lists the queued direct visits, business entries and meeting outcomes
 * and the client/purpose download; a row's Sync button starts the matching service, and the
 * services' broadcasts are shown and refresh the rows.
 */
public class SyncActivity extends SupportActivity {

    public boolean isSyncBroadcastRegistred = false;

    public BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(SyncActivity.this, intent.getStringExtra("msg"), Toast.LENGTH_SHORT).show();
            loadSyncRows();
        }
    };

    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = (intent.getBooleanExtra("DATA_DOWNLOAD_LISNER_BROADCAST_isClientListDownloaded", false) ? "Clients downloaded" : "Clients not downloaded")
                    + ", " + (intent.getBooleanExtra("DATA_DOWNLOAD_LISNER_BROADCAST_isPurposeListDownloaded", false) ? "purposes downloaded" : "purposes not downloaded");
            Toast.makeText(SyncActivity.this, message, Toast.LENGTH_SHORT).show();
            loadSyncRows();
        }
    };

    /*
     * called from SyncDataAdapter with the flag of the tapped row
     * */
    public void OnSyncData(String flag) {
        switch (flag) {
            case "SYNC_FLAG_DIRECT_VISIT":
                startService(new Intent(this, DirectVisitSaveService.class).setAction("FromSync"));
                break;
            case "SYNC_FLAG_BUSINESS":
                startService(new Intent(this, BUsinessSaveService.class).setAction("FromSync"));
                break;
            case "SYNC_FLAG_MEETING_STATUS":
                startService(new Intent(this, MeetingStatusPostService.class).setAction("FromSync"));
                break;
            case "SYNC_FLAG_DOWNLOAD_DATA":
                ContextCompat.startForegroundService(this, new Intent(this, DownloadDataService.class));
                break;
        }
    }

    /*
     * builds the rows from the stored counts; an upload row shows "Synced" when nothing is queued,
     * the download row always offers its button so the lists can be fetched again
     * */
    private void loadSyncRows() {
        OfflineDatabase offlineDatabase = new OfflineDatabase(this);
        int directVisitCount = offlineDatabase.getDirectVisitCount(true);
        int businessCount = offlineDatabase.getBusinessCount(true);
        int meetingStatusCount = offlineDatabase.getMeetingStatusCount(true);
        ArrayList<SyncModel> syncModels = new ArrayList<>();
        syncModels.add(new SyncModel("Direct visits (" + directVisitCount + " pending)", directVisitCount == 0, "SYNC_FLAG_DIRECT_VISIT"));
        syncModels.add(new SyncModel("Business entries (" + businessCount + " pending)", businessCount == 0, "SYNC_FLAG_BUSINESS"));
        syncModels.add(new SyncModel("Meeting status (" + meetingStatusCount + " pending)", meetingStatusCount == 0, "SYNC_FLAG_MEETING_STATUS"));
        syncModels.add(new SyncModel("Clients and purposes (" + offlineDatabase.getClientsFromDBCount() + " clients, "
                + offlineDatabase.getPurposesFromDBCount() + " purposes)", false, "SYNC_FLAG_DOWNLOAD_DATA"));
        ((RecyclerView) findViewById(R.id.activity_sync_recycleview_id)).setAdapter(
                new SyncDataAdapter(syncModels, SyncActivity.this, SyncActivity.this, findViewById(R.id.activity_sync_top_view)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout contentLayout = findViewById(R.id.content_support);
        getLayoutInflater().inflate(R.layout.activity_sync, contentLayout);
        getSupportActionBar().setTitle("Sync");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ((RecyclerView) findViewById(R.id.activity_sync_recycleview_id)).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isSyncBroadcastRegistred) {
            ContextCompat.registerReceiver(this, syncReceiver, new IntentFilter("SYNC_RECEIVER_ACTION"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(this, downloadReceiver, new IntentFilter("DATA_DOWNLOAD_LISNER_BROADCAST_NAME"), ContextCompat.RECEIVER_NOT_EXPORTED);
            isSyncBroadcastRegistred = true;
        }
        loadSyncRows();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isSyncBroadcastRegistred) {
            unregisterReceiver(syncReceiver);
            unregisterReceiver(downloadReceiver);
            isSyncBroadcastRegistred = false;
        }
    }
}
