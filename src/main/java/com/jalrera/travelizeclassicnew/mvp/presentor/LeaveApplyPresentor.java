/*
 * Presenter contract for the leave form. It loads leave types, validates a filled form, and posts
 * the leave with its sessions and count. Separate calls stop or destroy outstanding work.
 */
package com.jalrera.travelizeclassicnew.mvp.presentor;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.text.ParseException;

public interface LeaveApplyPresentor
{
   void reqToPostLeaveDataFromPresentor(Context context, String leaveTypeId, String fromDate,
                                        String fromSession,
                                        String toDate, String toSession,
                                        String leaveCount, AppCompatActivity activity, View view);
   void reqToPostLeaveType(Context context, AppCompatActivity activity, View view);
   void reqToApplyLeaveOnStop();
   void reqToApplyLeaveOnDestroy();
   /**
    * Validation takes int ids, the day count, half-day values and the dialog's view, and declares
    * ParseException, which callers must catch or pass on.
    */
   void reqToValidateLeaveApplyInPresentorOnly(Context context, View leaveDialogView, int leaveTypeId, String fromDate, String toDate, int daysCount, int isHalfDay, int halfFullSessionVal, String reason, AppCompatActivity activity, View view) throws ParseException;
}
