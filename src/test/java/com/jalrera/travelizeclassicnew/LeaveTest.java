package com.jalrera.travelizeclassicnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrera.travelizeclassicnew.activities.ApplyForLeave;
import com.jalrera.travelizeclassicnew.activities.ClaimKnowActivity;
import com.jalrera.travelizeclassicnew.activities.LeaveInfo;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.customwidgits.LabelledSpinner;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class LeaveTest {

    private ActivityController<LeaveInfo> leaveInfo;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.behindTheSubscriptionCheck();
        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        shadowOf(navigation).clickMenuItem(R.id.base_menu_leave);
        leaveInfo = AppTestSupport.launch(AppTestSupport.nextStarted(navigation));
        AppTestSupport.waitFor(() -> leaveInfo.get().dialog == null, 10000);
    }

    /** The FAB opens ApplyForLeave over the list, which stops while the form shows. */
    private ActivityController<ApplyForLeave> openApplyForm() {
        leaveInfo.get().findViewById(R.id.fragment_leave_add_leave_floatbutton).performClick();
        Intent next = AppTestSupport.nextStarted(leaveInfo.get());
        leaveInfo.pause().stop();
        ActivityController<ApplyForLeave> form = AppTestSupport.launch(next);
        AppTestSupport.waitFor(() -> spinner(form.get(), R.id.fragment_leave_type_spinner_id).getSpinner().getCount() > 1, 10000);
        return form;
    }

    private static LabelledSpinner spinner(ApplyForLeave form, int id) {
        return form.findViewById(id);
    }

    private static void choose(ApplyForLeave form, int spinnerId, int position) {
        spinner(form, spinnerId).getSpinner().setSelection(position);
        AppTestSupport.idle(0);
    }

    /** Taps a date field and sets the picker to today plus the given days. */
    private static void pickDate(ApplyForLeave form, int fieldId, int daysFromToday) {
        form.findViewById(fieldId).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle(0);
    }

    private RecyclerView list() {
        return leaveInfo.get().findViewById(R.id.fragment_leave_recycleview_id);
    }

    @Test
    public void halfDayLeaveIsAppliedListedAndCancelled() {
        ActivityController<ApplyForLeave> form = openApplyForm();
        ApplyForLeave screen = form.get();
        choose(screen, R.id.fragment_leave_type_spinner_id, 2);
        pickDate(screen, R.id.fragment_leave_type_from_date_edittext, 1);
        pickDate(screen, R.id.fragment_leave_type_to_date_edittext, 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_apply_leave_one_day_diff_lay_id).getVisibility());
        choose(screen, R.id.fragment_leave_half_full_spinner_id, 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_leave_halfday_session_spinner_id).getVisibility());
        choose(screen, R.id.fragment_leave_halfday_session_spinner_id, 2);
        ((EditText) screen.findViewById(R.id.fragment_leave_type_notes_id)).setText("Clinic visit");
        screen.findViewById(R.id.fragment_leave_submit_button_id).performClick();
        AppTestSupport.waitFor(screen::isFinishing, 10000);
        assertEquals("Leave applied successfully", ShadowToast.getTextOfLatestToast());

        form.pause().stop().destroy();
        leaveInfo.restart().resume();
        AppTestSupport.waitFor(() -> list().getAdapter() != null && list().getAdapter().getItemCount() == 1, 10000);
        View row = AppTestSupport.row(list(), 0);
        assertEquals("Sick leave", AppTestSupport.text(row, R.id.leave_fragment_row_leave_type_id));
        assertEquals("0.5", AppTestSupport.text(row, R.id.leave_fragment_row_no_of_days_id));
        assertEquals("Clinic visit", AppTestSupport.text(row, R.id.leave_fragment_row_remark_id));
        assertEquals("Requested", AppTestSupport.text(row, R.id.leave_fragment_row_status_id));

        row.findViewById(R.id.leave_fragment_row_cancel_button_id).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.waitFor(() -> "Leave cancelled successfully".equals(ShadowToast.getTextOfLatestToast())
                && leaveInfo.get().dialog == null, 10000);
        row = AppTestSupport.row(list(), 0);
        assertEquals("Cancelled", AppTestSupport.text(row, R.id.leave_fragment_row_status_id));
        assertEquals(View.GONE, row.findViewById(R.id.leave_fragment_row_cancel_button_id).getVisibility());
    }

    @Test
    public void halfDayWithoutSessionIsRefusedAndTwoDaysGoOutAsFullDays() {
        ActivityController<ApplyForLeave> form = openApplyForm();
        ApplyForLeave screen = form.get();
        choose(screen, R.id.fragment_leave_type_spinner_id, 1);
        pickDate(screen, R.id.fragment_leave_type_from_date_edittext, 0);
        pickDate(screen, R.id.fragment_leave_type_to_date_edittext, 0);
        choose(screen, R.id.fragment_leave_half_full_spinner_id, 1);
        screen.findViewById(R.id.fragment_leave_submit_button_id).performClick();

        assertEquals("Please select First/Second half", AppTestSupport.alertMessage());
        assertFalse(screen.isFinishing());
        // Over two days the half/full day choice is hidden, and the leave is two full days.
        pickDate(screen, R.id.fragment_leave_type_to_date_edittext, 1);
        screen.findViewById(R.id.fragment_leave_submit_button_id).performClick();
        AppTestSupport.waitFor(screen::isFinishing, 10000);
        form.pause().stop().destroy();
        leaveInfo.restart().resume();
        AppTestSupport.waitFor(() -> leaveInfo.get().dialog == null, 10000);
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("2.0", AppTestSupport.text(AppTestSupport.row(list(), 0), R.id.leave_fragment_row_no_of_days_id));
    }

    @Test
    public void fullDayChosenAfterAHalfDaySessionIsSentWithoutTheSession() {
        // On a one-day range the user chooses half day and a session, then full day, and submits.
        ApplyForLeave screen = openApplyForm().get();
        choose(screen, R.id.fragment_leave_type_spinner_id, 1);
        pickDate(screen, R.id.fragment_leave_type_from_date_edittext, 1);
        pickDate(screen, R.id.fragment_leave_type_to_date_edittext, 1);
        choose(screen, R.id.fragment_leave_half_full_spinner_id, 1);
        choose(screen, R.id.fragment_leave_halfday_session_spinner_id, 2);
        choose(screen, R.id.fragment_leave_half_full_spinner_id, 2);
        screen.findViewById(R.id.fragment_leave_submit_button_id).performClick();
        AppTestSupport.waitFor(screen::isFinishing, 10000);

        HashMap<String, String> form = new HashMap<>();
        form.put("UserId", PreferenceUtils.getUserIdFromThePreference(screen));
        String answer = ClaimKnowActivity.performPostCall("https://accounts.company.example/app/api/user/PostLeaveList/", form);
        assertTrue(answer, answer.contains("\"FirstHalfSecondHalf\":\"NA\""));
    }

    @Test
    public void toDateBeforeFromDateIsRefused() {
        ApplyForLeave screen = openApplyForm().get();
        choose(screen, R.id.fragment_leave_type_spinner_id, 1);
        pickDate(screen, R.id.fragment_leave_type_from_date_edittext, 3);
        pickDate(screen, R.id.fragment_leave_type_to_date_edittext, 1);
        screen.findViewById(R.id.fragment_leave_submit_button_id).performClick();

        assertEquals("To Date is less than from date", AppTestSupport.alertMessage());
        assertFalse(screen.isFinishing());
    }
}
