package com.jalrera.travelizeclassicnew.mvp.presentor;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Leave list load and cancel requests. Call reqToMVPOnStop when the screen stops and
 * reqToMVPOnDestroy when it is destroyed.
 */
public interface LeaveFragPresentor
{

   void reqToLodeTheLeaveList(Context context, AppCompatActivity activity, View view);
   void reqToMVPOnStop();
   void reqToMVPOnDestroy();
   void reqToCancelTheLeave(String leaveId, Context context, AppCompatActivity activity, View view);
}
