package com.jalrera.travelizeclassicnew.activities;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.basicactivities.SupportActivity;
import com.jalrera.travelizeclassicnew.model.UsageStatsWrapper;
import com.jalrera.travelizeclassicnew.utils.PermissionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Shows how long each app was in the foreground over the last day and when it was last used.
 * The same figures are posted by the sync adapter through getUsageStatsOfLastDay.
 */
public class AppDetailsActivity extends SupportActivity {

    /*
     * apps used in the foreground during the last 24 hours, most recently used first; needs the
     * usage-access permission, without it the list is empty
     * */
    public static ArrayList<UsageStatsWrapper> getUsageStatsOfLastDay(Context context) {
        ArrayList<UsageStatsWrapper> usageStatsWrappers = new ArrayList<>();
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long endTime = System.currentTimeMillis();
        Map<String, UsageStats> usageStatsMap = usageStatsManager.queryAndAggregateUsageStats(endTime - TimeUnit.DAYS.toMillis(1), endTime);
        PackageManager packageManager = context.getPackageManager();
        for (UsageStats usageStats : usageStatsMap.values()) {
            if (usageStats.getTotalTimeInForeground() > 0) {
                try {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(usageStats.getPackageName(), 0);
                    usageStatsWrappers.add(new UsageStatsWrapper(usageStats, packageManager.getApplicationIcon(applicationInfo),
                            packageManager.getApplicationLabel(applicationInfo).toString()));
                } catch (PackageManager.NameNotFoundException e) {
                    // the app was uninstalled since it was used
                }
            }
        }
        Collections.sort(usageStatsWrappers);
        return usageStatsWrappers;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout contentLayout = findViewById(R.id.content_support);
        getLayoutInflater().inflate(R.layout.activity_app_details, contentLayout);
        getSupportActionBar().setTitle("App details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        ((RecyclerView) findViewById(R.id.activity_app_details_recycleview_id)).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /*
     * reloaded on every resume, so the list appears once the permission is granted in the settings
     * */
    @Override
    public void onResume() {
        super.onResume();
        AppCompatTextView alertText = findViewById(R.id.activity_app_details_alert_textview_id);
        ArrayList<UsageStatsWrapper> usageStatsWrappers = new ArrayList<>();
        if (!PermissionUtils.hasAppDetailsPermission(this)) {
            alertText.setText("Usage access is not granted to this app. Allow it in Settings > Usage access to see the app details.");
            alertText.setVisibility(View.VISIBLE);
        } else {
            usageStatsWrappers = getUsageStatsOfLastDay(this);
            if (usageStatsWrappers.isEmpty()) {
                alertText.setText("No app was used during the last day.");
                alertText.setVisibility(View.VISIBLE);
            } else {
                alertText.setVisibility(View.GONE);
            }
        }
        ((RecyclerView) findViewById(R.id.activity_app_details_recycleview_id)).setAdapter(new AppDetailsAdapter(usageStatsWrappers));
    }

    /**
     * Rows of app_details_row: icon, name, foreground time and last use of one app.
     */
    public class AppDetailsAdapter extends RecyclerView.Adapter<AppDetailsHolder> {
        public ArrayList<UsageStatsWrapper> usageStatsWrappers = null;

        public AppDetailsAdapter(ArrayList<UsageStatsWrapper> usageStatsWrappers) {
            this.usageStatsWrappers = usageStatsWrappers;
        }

        @NonNull
        @Override
        public AppDetailsHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new AppDetailsHolder(LayoutInflater.from(AppDetailsActivity.this).inflate(R.layout.app_details_row, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AppDetailsHolder holder, int i) {
            UsageStatsWrapper usageStatsWrapper = usageStatsWrappers.get(i);
            holder.iconImage.setImageDrawable(usageStatsWrapper.getAppIcon());
            holder.nameText.setText(usageStatsWrapper.getAppName());
            holder.timeText.setText("Time spent: " + TimeUnit.MILLISECONDS.toMinutes(usageStatsWrapper.getUsageStats().getTotalTimeInForeground()) + " min");
            holder.lastUsedText.setText("Last used: " + new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.ENGLISH)
                    .format(new Date(usageStatsWrapper.getUsageStats().getLastTimeUsed())));
        }

        @Override
        public int getItemCount() {
            return usageStatsWrappers.size();
        }
    }

    public class AppDetailsHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView iconImage = null;
        public AppCompatTextView nameText = null, timeText = null, lastUsedText = null;

        public AppDetailsHolder(@NonNull View itemView) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.app_details_row_icon_id);
            nameText = itemView.findViewById(R.id.app_details_row_name_id);
            timeText = itemView.findViewById(R.id.app_details_row_time_id);
            lastUsedText = itemView.findViewById(R.id.app_details_row_last_used_id);
        }
    }
}
