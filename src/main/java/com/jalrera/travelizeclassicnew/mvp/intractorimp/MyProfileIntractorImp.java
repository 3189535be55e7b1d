/*
 * Serves the profile screen from local state only. It reads the saved session fields, toggles the
 * meeting reminder subscription and stores the reminder lead time. The two reminder methods write
 * to PreferenceUtils first and then send a BROADCAST_FROM_MY_PROFILE intent. Its FLAG_ACTION extra
 * names which change happened, so an on/off switch can be told apart from a time change. No
 * network call is made here.
 */
package com.jalrera.travelizeclassicnew.mvp.intractorimp;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.mvp.intractor.MyProfileIntractor;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

public class MyProfileIntractorImp implements MyProfileIntractor {

    @Override
    public void reqToGetUserProfile(Context context, UserProfileFetchLisner userProfileFetchLisner) {

        if (PreferenceUtils.checkUserisLogedin(context)) {
            // Each value falls back to a default when it is missing: NA for the text fields, false
            // for the reminder switch, 0 for the reminder time and no_img.png as the picture name.
            String name = context.getSharedPreferences("SESSION_PREFERENCE_NAME", Context.MODE_PRIVATE).getString("SESSION_PREFERENCE_FULLNAME", "NA");
            String email = context.getSharedPreferences("SESSION_PREFERENCE_NAME", Context.MODE_PRIVATE).getString("SESSION_PREFERENCE_EMAIL", "NA");
            String mobile = context.getSharedPreferences("SESSION_PREFERENCE_NAME", Context.MODE_PRIVATE).getString("SESSION_PREFERENCE_MOBILE_NO", "NA");
            boolean isReminderSet = context.getSharedPreferences("SESSION_PREFERENCE_NAME", Context.MODE_PRIVATE).getBoolean("SESSION_PREFERENCE_IS_REMINDER_SET_BOOLEAN", false);
            // The picture name is appended to the icon folder path, so with no saved picture the
            // URL ends in no_img.png.
            String profileURL = "https://accounts.fieldsales.example/app/images/ProfileIcon/" +
                    context.getSharedPreferences("SESSION_PREFERENCE_NAME", Context.MODE_PRIVATE).getString("SESSION_PREFERENCE_PROFILE_PIC", "no_img.png");
            int reminderValue = context.getSharedPreferences("SESSION_PREFERENCE_NAME", Context.MODE_PRIVATE).getInt("SESSION_PREFERENCE_IS_REMINDER_TIME_INT", 0);
            userProfileFetchLisner.OnUserProfileFetchSuccess(name, email, mobile, isReminderSet, reminderValue, profileURL);
        } else {

            userProfileFetchLisner.OnSessionLost(context.getString(R.string.SessionLost));
        }
    }

    @Override
    public void reqToReminderSwitchButtonChange(Context context) {

        Intent sendTheSwitchButtonState = new Intent("BROADCAST_FROM_MY_PROFILE");
        sendTheSwitchButtonState.putExtra("FLAG_ACTION", "BROADCAST_FOR_MY_PROFILE_ALARAM_ON_OFF_ACTION");
        String message = "";
        boolean userSubScribedToReminder = PreferenceUtils.isUserSubScribedToReminder(context);
        // The new state is the opposite of the stored one, and the broadcast carries the new
        // value. Example: stored true leads to saving false, sending false and showing the
        // Reminder turned OFF toast.
        if (userSubScribedToReminder) {
            PreferenceUtils.changeTheUserReminderSubscription(context, false);
            sendTheSwitchButtonState.putExtra("BROADCAST_BOOLEAN_VALUE_FOR_MY_PROFILE_REMINDER_OFF_ON", false);
            message = "Reminder turned OFF";
        } else {
            PreferenceUtils.changeTheUserReminderSubscription(context, true);
            sendTheSwitchButtonState.putExtra("BROADCAST_BOOLEAN_VALUE_FOR_MY_PROFILE_REMINDER_OFF_ON", true);
            message = "Reminder turned ON for next upcoming meetings";
        }
        // The toast is shown before the broadcast is sent, and both use the given context.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        context.sendBroadcast(sendTheSwitchButtonState);
    }

    @Override
    public void reqToSetTheMeetingReminderValue(int value, Context context, OnMeetingReminderSetResponse onMeetingReminderSetResponse) {

        // The value is saved before the broadcast goes out. Example: value 15 is stored, sent as
        // the int extra, and produces the message saying the reminder comes 15 min early.
        PreferenceUtils.changeUserMeetReminderValue(context, value);
        Intent sendTheValue = new Intent("BROADCAST_FROM_MY_PROFILE");
        sendTheValue.putExtra("FLAG_ACTION", "BROADCAST_FOR_MY_PROFILE_ALARAM_TIME_CHANGE_ACTION");
        sendTheValue.putExtra("BROADCAST_INT_VALUE_SET_REMINDER_IN_SERVICE", value);
        context.sendBroadcast(sendTheValue);
        onMeetingReminderSetResponse.OnMeetingReminderSetSuccess("You will get a meeting reminder " + value + " min early before meeting starts for upcoming meetings", value);
    }

}
