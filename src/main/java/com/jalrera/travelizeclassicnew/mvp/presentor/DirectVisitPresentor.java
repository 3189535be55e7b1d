/*
 * Presenter contract for a direct visit: save the visit remarks, or add a new client with contact,
 * address and purposeId fields. Both calls take the screen's activity and view alongside the
 * context.
 */
package com.jalrera.travelizeclassicnew.mvp.presentor;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public interface DirectVisitPresentor
{
    void reqToSaveDirectVisit(String visitRemarks, Context context, AppCompatActivity activity, View view);
   void reqToAddTheNewClientToServer(String name, String mobile, String email, String
           address, String company, String city, String state, String pincode, String purposeId,
                                     Context context, AppCompatActivity activity, View view);
}
