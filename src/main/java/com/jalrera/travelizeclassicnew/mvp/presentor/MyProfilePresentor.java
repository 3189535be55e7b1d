/*
 * Presenter contract for loading the user profile and handling the reminder switch and reminder
 * min value.
 */
package com.jalrera.travelizeclassicnew.mvp.presentor;

import android.content.Context;

public interface MyProfilePresentor
{
    void getTheUserProfile(Context context);
    void onReminderSwitchButtonChecked(Context context);
    void setTheReminderMinValue(int userId, Context context);
}
