package com.jalrera.travelizeclassicnew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrera.travelizeclassicnew.activities.AppDetailsActivity;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppDetailsTest {

    private NavigationActivity navigation;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.behindTheSubscriptionCheck();
        navigation = Robolectric.buildActivity(NavigationActivity.class).setup().get();
    }

    /** An installed app that was in the foreground for the given minutes, last used the given minutes ago. */
    private static void appUsed(String packageName, String label, long minutesInForeground, long minutesAgo) {
        Context app = AppTestSupport.app();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        long now = System.currentTimeMillis();
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packageName)
                        .setFirstTimeStamp(now - TimeUnit.HOURS.toMillis(3)).setLastTimeStamp(now - TimeUnit.MINUTES.toMillis(minutesAgo))
                        .setLastTimeUsed(now - TimeUnit.MINUTES.toMillis(minutesAgo))
                        .setTotalTimeInForeground(TimeUnit.MINUTES.toMillis(minutesInForeground)).build());
    }

    private AppDetailsActivity openAppDetails() {
        shadowOf(navigation).clickMenuItem(R.id.base_menu_appdetails);
        return (AppDetailsActivity) AppTestSupport.launch(AppTestSupport.nextStarted(navigation)).get();
    }

    @Test
    public void appsUsedDuringTheLastDayAreListedMostRecentFirst() {
        appUsed("com.example.maps", "Maps", 42, 90);
        appUsed("com.example.dialer", "Phone", 7, 5);
        appUsed("com.example.unused", "Unused", 0, 30);
        AppDetailsActivity details = openAppDetails();

        RecyclerView list = details.findViewById(R.id.activity_app_details_recycleview_id);
        View first = AppTestSupport.row(list, 0);
        View second = AppTestSupport.row(list, 1);
        assertEquals(View.GONE, details.findViewById(R.id.activity_app_details_alert_textview_id).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Phone", AppTestSupport.text(first, R.id.app_details_row_name_id));
        assertEquals("Time spent: 7 min", AppTestSupport.text(first, R.id.app_details_row_time_id));
        assertEquals("Maps", AppTestSupport.text(second, R.id.app_details_row_name_id));
        assertEquals("Time spent: 42 min", AppTestSupport.text(second, R.id.app_details_row_time_id));
    }

    @Test
    public void withoutUsageAccessTheScreenAsksForIt() {
        appUsed("com.example.maps", "Maps", 42, 90);
        shadowOf((AppOpsManager) AppTestSupport.app().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), AppTestSupport.app().getPackageName(), AppOpsManager.MODE_IGNORED);
        AppDetailsActivity details = openAppDetails();

        assertEquals(View.VISIBLE, details.findViewById(R.id.activity_app_details_alert_textview_id).getVisibility());
        assertEquals(0, ((RecyclerView) details.findViewById(R.id.activity_app_details_recycleview_id)).getAdapter().getItemCount());
    }
}
