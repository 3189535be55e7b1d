/*
 * Runs a leave application form where the user picks a leave type, a from and to date, a day type
 * with an optional session, and enters notes. Both dates come only from a date picker that starts
 * at today, and once both are set the day count between them decides whether the half-day choices
 * are shown. On resume the presenter downloads leave types, and the success or failure callback
 * rebuilds the spinner with a placeholder at index 0. Submitting first asks the presenter to
 * validate the raw spinner positions. The validation-success callback then posts the leave type
 * id, dates, day type, session and notes.
 */
package com.jalrera.travelizeclassicnew.activities;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import outlined.helper.common.util.MessageFormatter;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.basicactivities.SupportActivity;
import com.jalrera.travelizeclassicnew.customwidgits.LabelledSpinner;
import com.jalrera.travelizeclassicnew.model.LeaveTypeDataModel;
import com.jalrera.travelizeclassicnew.mvp.presentor.LeaveApplyPresentor;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.LeaveApplyPresentorImp;
import com.jalrera.travelizeclassicnew.mvp.views.LeaveApplyView;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ApplyForLeave extends SupportActivity implements View.OnClickListener, LeaveApplyView, LabelledSpinner.OnItemChosenListener {
    /**
     * Loading dialog; it is created on demand by showProgressDialog and reset to null on dismiss.
     */
    public Dialog dialog = null;
    public LeaveApplyPresentor leaveApplyPresentor = null;
    /**
     * Backs the leave-type spinner one-to-one: index 0 is the id-0 placeholder and later indices
     * match spinner positions, so a selected position can be looked up directly.
     */
    public ArrayList<LeaveTypeDataModel> leaveTypeDataModels = new ArrayList<>();
    /**
     * Index 0 is a prompt; positions 1 and 2 match the spinner positions and are sent as text when
     * a day type is chosen.
     */
    public String[] dayTypes = {"Select day type" , "Half day" , "Full day"};
    public String[] sessionTypes = {"Select session" , "First half" , "Second half"};
    /**
     * Day count from the last checkDays call; it stays 0 until both dates have been picked.
     */
    public int days = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The form is inflated into the parent activity's content_support container, so the
        // inherited toolbar stays in place.
        RelativeLayout contentFrameLayout = (RelativeLayout) findViewById(R.id.content_support);
        getLayoutInflater().inflate(R.layout.activity_apply_for_leave, contentFrameLayout);
        getSupportActionBar().setTitle("Apply leaves");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Uses the toolbar held by SupportActivity, so the up arrow behaves like the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Submit taps go to this activity's onClick.
        findViewById(R.id.fragment_leave_submit_button_id).setOnClickListener(this);
        ((AppCompatEditText)findViewById(R.id.fragment_leave_type_from_date_edittext)).getKeyListener();
        ((AppCompatEditText)findViewById(R.id.fragment_leave_type_from_date_edittext)).setKeyListener(null);

        ((AppCompatEditText)findViewById(R.id.fragment_leave_type_to_date_edittext)).getKeyListener();
        ((AppCompatEditText)findViewById(R.id.fragment_leave_type_to_date_edittext)).setKeyListener(null);
        // The presenter gets this activity as its view, and its results come back through the
        // afterLeave callbacks below.
        leaveApplyPresentor = new LeaveApplyPresentorImp(this);

        // The date fields accept no typing, so a click opens the picker and returns true for the
        // from field.
        findViewById(R.id.fragment_leave_type_from_date_edittext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplyForLeave.this.myDatePicker(true);
            }
        });

        // A tap that first gives the field focus may not reach the click listener, so gaining
        // focus also opens the picker. Clearing focus after a pick or cancel lets the next tap
        // open it again.
        findViewById(R.id.fragment_leave_type_from_date_edittext).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) ApplyForLeave.this.myDatePicker(true);
            }
        });

        findViewById(R.id.fragment_leave_type_to_date_edittext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplyForLeave.this.myDatePicker(false);
            }
        });

        findViewById(R.id.fragment_leave_type_to_date_edittext).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) ApplyForLeave.this.myDatePicker(false);
            }
        });

        ((LabelledSpinner)(findViewById(R.id.fragment_leave_half_full_spinner_id))).setItemsArray(dayTypes);
        ((LabelledSpinner)(findViewById(R.id.fragment_leave_halfday_session_spinner_id))).setItemsArray(sessionTypes);

        ((LabelledSpinner)(findViewById(R.id.fragment_leave_half_full_spinner_id))).setOnItemChosenListener(this);
    }

    /**
     * Opens a date picker for the from field when true, or the to field when false, and writes the
     * chosen date as dd/MM/yyyy. When both fields are filled it recomputes days.
     */
    private void myDatePicker(final boolean isFromDateForAppBar) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-mm-dd");
        Date date = new Date();
        sdf.format(date);

        // The picker opens on today's year, month and day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(ApplyForLeave.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Pads day and month to two digits. For example, dayOfMonth 5 with monthOfYear 2
                // (zero-based) gives "05" and "03".
                String mDay = dayOfMonth+"";
                String month = (monthOfYear+1)+"";
                if (dayOfMonth < 10){
                    mDay = "0" + dayOfMonth;
                }
                if ((monthOfYear+1) < 10){
                    month = "0" + (monthOfYear+1);
                    Log.e("month ", " "+(monthOfYear + 1));
                }

                // Only the field this picker was opened for is written, and its focus is cleared
                // so refocusing reopens a picker.
                if (isFromDateForAppBar){
                    ((AppCompatEditText)findViewById(R.id.fragment_leave_type_from_date_edittext)).setText(mDay + "/" + month + "/" + year);
                    ((AppCompatEditText)findViewById(R.id.fragment_leave_type_from_date_edittext)).clearFocus();
                    // The day count needs both dates, so it stops here while the other field is
                    // still empty.
                    if (MessageFormatter.isEmpty((AppCompatEditText)findViewById(R.id.fragment_leave_type_to_date_edittext))){
                        return;
                    }
                } else {
                    ((AppCompatEditText)findViewById(R.id.fragment_leave_type_to_date_edittext)).setText(mDay + "/" + month + "/" + year);
                    ((AppCompatEditText)findViewById(R.id.fragment_leave_type_to_date_edittext)).clearFocus();
                    if (MessageFormatter.isEmpty((AppCompatEditText)findViewById(R.id.fragment_leave_type_from_date_edittext))){
                        return;
                    }
                }
                checkDays();
            }
        }, year, month, day);

        // On cancel, focus is still cleared so the same field can reopen the picker on its next
        // focus.
        datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (isFromDateForAppBar){
                    ((AppCompatEditText)findViewById(R.id.fragment_leave_type_from_date_edittext)).clearFocus();
                } else {
                    ((AppCompatEditText)findViewById(R.id.fragment_leave_type_to_date_edittext)).clearFocus();
                }
            }
        });

        datePickerDialog.show();
        // Dates before the current moment cannot be picked, so neither field can hold a past day.
        datePickerDialog.getDatePicker().setMinDate(cal.getTimeInMillis());
    }

    /**
     * Stores the day count from CommonFunc.getDaysBetweenDates for the two field texts in days.
     * Validation and the "NA" choice in afterLeaveApplyValidationSuccess both read it.
     */
    private void checkDays(){
        long dd = CommonFunc.getDaysBetweenDates(((AppCompatEditText)findViewById(R.id.fragment_leave_type_from_date_edittext)).getText().toString(), ((AppCompatEditText)findViewById(R.id.fragment_leave_type_to_date_edittext)).getText().toString());
        System.out.println("aaaaaaaaaaaaaaa--------getDaysBetweenDates-----" + dd);
        days = (int) dd;
        // The day-type row is shown only when the count is 0. For any other count it is hidden and
        // the day type and session are sent as "NA".
        findViewById(R.id.activity_apply_leave_one_day_diff_lay_id).setVisibility(dd == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Only the submit button is routed here.
        if (view.getId() == R.id.fragment_leave_submit_button_id){
            try {
                ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
                // Validation gets raw spinner positions, so a 0 for any spinner means its prompt
                // is still selected.
                leaveApplyPresentor.reqToValidateLeaveApplyInPresentorOnly(ApplyForLeave.this, viewGroup, ((LabelledSpinner)findViewById(R.id.fragment_leave_type_spinner_id)).getSpinner().getSelectedItemPosition(),
                        ((AppCompatEditText)findViewById(R.id.fragment_leave_type_from_date_edittext)).getText().toString(), ((AppCompatEditText)findViewById(R.id.fragment_leave_type_to_date_edittext)).getText().toString(),
                        days, ((LabelledSpinner)(findViewById(R.id.fragment_leave_half_full_spinner_id))).getSpinner().getSelectedItemPosition(),
                        ((LabelledSpinner)(findViewById(R.id.fragment_leave_halfday_session_spinner_id))).getSpinner().getSelectedItemPosition(),
                        ((AppCompatEditText)findViewById(R.id.fragment_leave_type_notes_id)).getText().toString(), ApplyForLeave.this, findViewById(R.id.fragment_leave_top_view_id));
            } catch (ParseException e) {
                // A ParseException from validation is shown as error code 23 with the generic
                // internal-error text.
                CommonFunc.commonDialog(ApplyForLeave.this, getString(R.string.justErrorCode) + " 23",
                        getString(R.string.internalError), false, ApplyForLeave.this, findViewById(R.id.fragment_leave_top_view_id));
            }
        }
    }

    @Override
    public void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
        // Only the day-type spinner registers this listener. Position 0, the prompt, leaves the
        // session spinner's visibility as it was.
        if (labelledSpinner.getId() == R.id.fragment_leave_half_full_spinner_id){
            if (position == 0){

            } else if (position == 1) {
                // Position 1 ("Half day") needs a session, so the session spinner is shown.
                findViewById(R.id.fragment_leave_halfday_session_spinner_id).setVisibility(View.VISIBLE);
            } else {
                // "Full day" has no session, so the session spinner is hidden.
                findViewById(R.id.fragment_leave_halfday_session_spinner_id).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView) {

    }

    @Override
    public void afterLeaveApplySuccess(String msg, String title, boolean isSuccess) {
        // The screen closes after a successful application, and the server message is shown as a
        // toast.
        finish();
        Toast.makeText(ApplyForLeave.this, ""+msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void afterLeaveApplyFail(String msg, String title, boolean isFieldError) {
        CommonFunc.commonDialog(ApplyForLeave.this, title, msg, isFieldError, ApplyForLeave.this, findViewById(R.id.fragment_leave_top_view_id));
    }

    @Override
    public void afterLeaveTypesDownlodeSuccess(ArrayList<LeaveTypeDataModel> leaveTypeDataModelsTemp) {
        // The list is cleared first because onResume downloads the types again on every resume,
        // and the spinner would otherwise gain duplicates.
        leaveTypeDataModels.clear();
        String msg = "Select leave type";
        // The placeholder with id 0 goes at index 0 so spinner positions and list indices stay
        // aligned.
        leaveTypeDataModels.add(new LeaveTypeDataModel(0, msg));

        for (int i = 0; i < leaveTypeDataModelsTemp.size(); i++) {
            leaveTypeDataModels.add(leaveTypeDataModelsTemp.get(i));
        }

        // The spinner shows only the leave-type names, in the same order as the list.
        String[] items = new String[leaveTypeDataModels.size()];
        for (int i = 0; i < leaveTypeDataModels.size(); i++) {
            items[i] = leaveTypeDataModels.get(i).getLeaveType();
        }

        ((LabelledSpinner)(findViewById(R.id.fragment_leave_type_spinner_id))).setItemsArray(items);
        ((LabelledSpinner)(findViewById(R.id.fragment_leave_type_spinner_id))).setDefaultErrorEnabled(false);
    }

    @Override
    public void afterLeaveTypeDownlodeFail(String msg, String title, boolean isFieldError) {
        // After the error dialog the spinner is reset to just the placeholder, so no leave type
        // can be chosen until a later download succeeds.
        CommonFunc.commonDialog(ApplyForLeave.this, title, msg, isFieldError, ApplyForLeave.this, findViewById(R.id.fragment_leave_top_view_id));
        leaveTypeDataModels.clear();
        String msg1 = "Select leave type";
        leaveTypeDataModels.add(new LeaveTypeDataModel(0, msg1));

        String[] items = new String[leaveTypeDataModels.size()];
        for (int i = 0; i < leaveTypeDataModels.size(); i++) {
            items[i] = leaveTypeDataModels.get(i).getLeaveType();
        }

        ((LabelledSpinner)(findViewById(R.id.fragment_leave_type_spinner_id))).setItemsArray(items);
        ((LabelledSpinner)(findViewById(R.id.fragment_leave_type_spinner_id))).setDefaultErrorEnabled(false);
    }

    /**
     * Spinner positions index leaveTypeDataModels directly, which depends on the placeholder-first
     * order built by the download callbacks.
     */
    @Override
    public void afterLeaveApplyValidationSuccess() {
        // The leave type id is taken from the list at the spinner's selected position. Day type
        // and session send "NA" when the range is longer than a day (their choices are hidden) or
        // the placeholder (id 0) is selected, and otherwise send the label text from dayTypes or
        // sessionTypes.
        leaveApplyPresentor.reqToPostLeaveDataFromPresentor(ApplyForLeave.this, String.valueOf(leaveTypeDataModels.get(((LabelledSpinner)findViewById(R.id.fragment_leave_type_spinner_id)).getSpinner().getSelectedItemPosition()).getLeaveTypeId()),
                (((AppCompatEditText)findViewById(R.id.fragment_leave_type_from_date_edittext)).getText().toString()),
                (((AppCompatEditText)findViewById(R.id.fragment_leave_type_to_date_edittext)).getText().toString()),
                days != 0 || ((LabelledSpinner)(findViewById(R.id.fragment_leave_half_full_spinner_id))).getSpinner().getSelectedItemId() == 0 ? "NA" : dayTypes[((LabelledSpinner)(findViewById(R.id.fragment_leave_half_full_spinner_id))).getSpinner().getSelectedItemPosition()],
                days != 0 || ((LabelledSpinner)(findViewById(R.id.fragment_leave_half_full_spinner_id))).getSpinner().getSelectedItemPosition() != 1 || ((LabelledSpinner)(findViewById(R.id.fragment_leave_halfday_session_spinner_id))).getSpinner().getSelectedItemId() == 0 ? "NA" : sessionTypes[((LabelledSpinner)(findViewById(R.id.fragment_leave_halfday_session_spinner_id))).getSpinner().getSelectedItemPosition()],
                (((AppCompatEditText)findViewById(R.id.fragment_leave_type_notes_id)).getText().toString()), ApplyForLeave.this, findViewById(R.id.fragment_leave_top_view_id));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Leave types are requested each time the screen resumes, so the list is refreshed after
        // returning to it.
        leaveApplyPresentor.reqToPostLeaveType(ApplyForLeave.this, ApplyForLeave.this, findViewById(R.id.fragment_leave_top_view_id));
    }

    @Override
    public void onStop() {
        super.onStop();
        // The leave-type download is stopped when the screen leaves view.
        if (leaveApplyPresentor != null) {
            leaveApplyPresentor.reqToApplyLeaveOnStop();
        }
        // Any loading dialog is also closed so it is not left attached to a stopped screen.
        dismissProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check skips presenter cleanup when no presenter was created.
        if (leaveApplyPresentor != null) {
            leaveApplyPresentor.reqToApplyLeaveOnDestroy();
        }
    }

    @Override
    public void showProgressDialog() {
        // The loading dialog is built once per show and dismiss cycle: it cannot be cancelled, has
        // a transparent window background and uses the loaging_layout view.
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.setCancelable(false);
            MessageFormatter.setWindowBackground(Color.TRANSPARENT, dialog.getWindow());
            dialog.setContentView(R.layout.loaging_layout);
        }
        // Repeated calls while the dialog is visible do not show it again.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Clearing the reference makes the next showProgressDialog build a new dialog.
            dialog = null;
        }
    }
}
