/*
 * Fetches and updates the user's profile settings without any connectivity check or progress
 * dialog. getTheUserProfile asks a MyProfileIntractorImp for the profile, and the reply either
 * fills the view or closes the user's session. The reminder switch and the reminder minutes are
 * sent through the same interactor. Only the minutes request names this object as listener for its
 * result.
 */
package com.jalrera.travelizeclassicnew.mvp.presentorimp;

import android.content.Context;

import com.jalrera.travelizeclassicnew.mvp.intractor.MyProfileIntractor;
import com.jalrera.travelizeclassicnew.mvp.intractorimp.MyProfileIntractorImp;
import com.jalrera.travelizeclassicnew.mvp.presentor.MyProfilePresentor;
import com.jalrera.travelizeclassicnew.mvp.views.MyProfileView;

public class MyProfilePresentorImp implements MyProfilePresentor, MyProfileIntractor.UserProfileFetchLisner,MyProfileIntractor.OnMeetingReminderSetResponse {

    public MyProfileView myProfileView = null;
    public MyProfileIntractor myProfileIntractor = null;

    public MyProfilePresentorImp(MyProfileView myProfileView) {
        this.myProfileView = myProfileView;
        this.myProfileIntractor = new MyProfileIntractorImp();
    }

    @Override
    public void OnUserProfileFetchSuccess(String name, String email, String phone, boolean isReminderOn, int minute,String imageUrl) {
        // All six profile values go to the view in one call, in the order they arrive.
        myProfileView.setTheMyprofileData(name, email, phone, isReminderOn, minute,imageUrl);
    }

    @Override
    public void OnUserProfileFetchFail(String message, String errorCode, boolean forceLogout) {
        // Only the message is used; errorCode and forceLogout are not read, so every fetch failure
        // ends in forceCloseTheUser.
        myProfileView.forceCloseTheUser(message);
    }

    @Override
    public void getTheUserProfile(Context activity) {
        myProfileIntractor.reqToGetUserProfile(activity, this);
    }

    @Override
    public void onReminderSwitchButtonChecked(Context context) {
        // No listener is passed here, so the switch change gets no success or failure reply
        // through this presenter.
        myProfileIntractor.reqToReminderSwitchButtonChange(context);
    }

    @Override
    public void setTheReminderMinValue(int value, Context context) {
        myProfileIntractor.reqToSetTheMeetingReminderValue(value,context,this);
    }

    @Override
    public void OnSessionLost(String message) {
        // Handled the same way as a failed profile fetch: the message goes to forceCloseTheUser.
        myProfileView.forceCloseTheUser(message);
    }

    @Override
    public void OnMeetingReminderSetSuccess(String message, int min) {
        // Passes back the minute value from the reply, so the view can show the value that was
        // set.
        myProfileView.OnMeetingReminderSetSucccess(message,min);
    }

    @Override
    public void OnMeetingReminderSetFail(String message, String errorCode, boolean forceLogout) {
        myProfileView.OnMeetingReminderSetFail(message,errorCode,forceLogout);
    }
}
