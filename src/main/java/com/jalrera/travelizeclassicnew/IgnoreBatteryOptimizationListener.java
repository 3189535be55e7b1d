/*
 * Dismisses the clicked dialog, then uses the context given at construction to open the system
 * battery optimization settings screen.
 */
package com.jalrera.travelizeclassicnew;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public class IgnoreBatteryOptimizationListener implements DialogInterface.OnClickListener {

    private final Context context;

    public IgnoreBatteryOptimizationListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is never read, so every button this listener is attached to behaves
        // the same.
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        context.startActivity(intent);

    }
}
