package com.jalrera.travelizeclassicnew.uservalidating;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;
import com.varshavikshith.utilsfunctions.SupportEmailForm;

/**
 * Shown when the subscription has ended. It only offers the support e-mail; nothing here leads
 * into the app.
 */
public class EndOfSubscription extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_of_subscription);

        findViewById(R.id.activity_end_of_subscription_support_button_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent emailIntent = new Intent(EndOfSubscription.this, SupportEmailForm.class);
                emailIntent.putExtra("SUBJECT", "TRV_PRM_" + CommonFunc.generateRamdomNoForAlaram() + " ");
                emailIntent.putExtra("MESSAGE", getString(R.string.app_name) + " App " +
                        "\n version Name:-" + CommonFunc.getTheCUrrentAppVersionOfTheDevice(EndOfSubscription.this) +
                        "\n App Version Code:-" + CommonFunc.getCurrentAppVersionCode(EndOfSubscription.this) +
                        "\nSubscription Id:-" + PreferenceUtils.getsubscriptionIdFromThePreference(EndOfSubscription.this) +
                        "\nUser Id:-" + PreferenceUtils.getUserIdFromThePreference(EndOfSubscription.this) +
                        "\nUser Name:-" + PreferenceUtils.getUserNameFromThePreference(EndOfSubscription.this) +
                        "\nUser Phone:-" + PreferenceUtils.getUserMobileFromThePreference(EndOfSubscription.this) +
                        "\nUser Email:-" + PreferenceUtils.getUserEmailFromThePreference(EndOfSubscription.this) + "\n");
                startActivity(emailIntent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
