package com.jalrera.travelizeclassicnew.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.jalrera.travelizeclassicnew.R;

public class PermissionUtils {

    public static boolean checkLoactionPermission(Context context) {
        return isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean checkLocAndPhonePermission(Context context) {
        return isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && isGranted(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean checkCallPermission(Context context) {
        return isGranted(context, Manifest.permission.CALL_PHONE);
    }

    // WRITE_EXTERNAL_STORAGE is only requested up to API 28 (manifest maxSdkVersion), so it is
    // checked only there.
    public static boolean checkStoragePermission(Context context) {
        return isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    public static boolean checkCameraPermissionAndStoragePermission(Context context) {
        return isGranted(context, Manifest.permission.CAMERA) && checkStoragePermission(context);
    }

    // Usage access (PACKAGE_USAGE_STATS) is granted through the usage access settings screen and
    // is read from the app ops.
    public static boolean hasAppDetailsPermission(Context context) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    // The dialog button opens this app's details screen in the system settings, where the
    // permissions can be granted.
    public static void openPermissionDialog(final Activity activity, String message) {
        CommonFunc.settingsDialog(activity, activity.getString(R.string.alert), message, true,
                new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
