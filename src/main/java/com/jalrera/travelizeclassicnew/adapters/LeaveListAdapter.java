/*
 * Shows leave requests as rows, one per LeaveDataModel, and lets the user cancel a request that is
 * still pending. onCreateViewHolder inflates a row, and LeaveListHolder looks up its views once.
 * onBindViewHolder then fills the row from the model at the holder's current adapter position. It
 * picks a single-day or a date-range layout and colours the status by its value. A tap on the
 * cancel button opens a confirmation dialog, and the leave ID goes to the LeaveInfo screen through
 * OnCancelButtonClick only when the user picks YES.
 */
package com.jalrera.travelizeclassicnew.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.activities.LeaveInfo;
import com.jalrera.travelizeclassicnew.model.LeaveDataModel;

import java.util.ArrayList;

public class LeaveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    public Context context = null;
    public ArrayList<LeaveDataModel> leaveDataModels = null;
    /**
     * Receives cancel requests. Its OnCancelButtonClick is the only path from a row back to the
     * screen.
     */
    public LeaveInfo leaveFragment = null;
    /**
     * Stores the three references as given, with no null check. getItemCount and every bind read
     * leaveDataModels directly, so the list must be non-null before the adapter is attached.
     */
    public LeaveListAdapter(Context context, ArrayList<LeaveDataModel> leaveDataModels, LeaveInfo leaveFragment) {
        this.context= context;
        this.leaveDataModels = leaveDataModels;
        this.leaveFragment = leaveFragment;
    }

    @Override
    public int getItemCount() {
        return leaveDataModels.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        // Passes the parent so the row gets its layout params, but with attachToRoot false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.leave_fragment_row,viewGroup,false);
        return new LeaveListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i)
    {
        // The day count picks the layout. A value above 1, such as 1.5 or 3, shows the from/to
        // range, while 1, 0.5 or 0 shows only the from date. The count is shown by concatenating a
        // double, so 2 days displays as "2.0".
        double noOfDays  = leaveDataModels.get(viewHolder.getAdapterPosition()).getDaysOnLeave();

        // Each branch sets the visibility of both layouts because holders are reused. A row that
        // showed a range must hide it when it is rebound to a one-day leave.
        if(noOfDays > 1)
        {
            ((LeaveListHolder) viewHolder).singleDayLayout.setVisibility(View.GONE);
            ((LeaveListHolder) viewHolder).moreDaysLayout.setVisibility(View.VISIBLE);
            ((LeaveListHolder) viewHolder).fromDateText.setText(leaveDataModels.get(viewHolder.getAdapterPosition()).getFromDate());
            ((LeaveListHolder) viewHolder).toDateText.setText(leaveDataModels.get(viewHolder.getAdapterPosition()).getToDate());
        }
        else
        {
            ((LeaveListHolder) viewHolder).moreDaysLayout.setVisibility(View.GONE);
            ((LeaveListHolder) viewHolder).singleDayLayout.setVisibility(View.VISIBLE);
            ((LeaveListHolder) viewHolder).singleDayDateText.setText(leaveDataModels.get(viewHolder.getAdapterPosition()).getFromDate());
        }
        ((LeaveListHolder) viewHolder).leaveTypeText.setText(leaveDataModels.get(viewHolder.getAdapterPosition()).getType());
        ((LeaveListHolder) viewHolder).noOfDaysText.setText(""+leaveDataModels.get(viewHolder.getAdapterPosition()).getDaysOnLeave());
        ((LeaveListHolder) viewHolder).remarkText.setText(leaveDataModels.get(viewHolder.getAdapterPosition()).getRemarks());

        // The trimmed status maps to a code: Requested 0, Approved 1, Cancelled 2, Rejected 3. Any
        // other text, including different capitalisation, keeps -1. trim() throws
        // NullPointerException if the status is null.
        String status = leaveDataModels.get(viewHolder.getAdapterPosition()).getStatus().trim();
        int swValue = -1;
        switch (status){
            case "Requested":
                swValue = 0;
                break;
            case "Approved":
                swValue = 1;
                break;
            case "Cancelled":
                swValue = 2;
                break;
            case "Rejected":
                swValue = 3;
                break;
        }

        // Code 0 colours the status orange-red and shows the cancel button. Code 1 uses the logo
        // colour and hides the button. Codes 2 and 3 share R.color.deadRead and hide the button.
        // -1 falls to default, which changes neither the colour nor the button.
        switch (swValue)
        {
            case 0:
                // Below API 23 the one-argument getColor is used. From API 23 the overload that
                // takes a theme is called with null, because the one-argument form is deprecated
                // there.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                    ((LeaveListHolder) viewHolder).statusText.setTextColor(context.getResources().getColor(R.color.orangered));
                else
                    ((LeaveListHolder) viewHolder).statusText.setTextColor(context.getResources().getColor(R.color.orangered,null));
                ((LeaveListHolder) viewHolder).cancelButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                    ((LeaveListHolder) viewHolder).statusText.setTextColor(context.getResources().getColor(R.color.logo_colour));
                else
                    ((LeaveListHolder) viewHolder).statusText.setTextColor(context.getResources().getColor(R.color.logo_colour,null));
                ((LeaveListHolder) viewHolder).cancelButton.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                    ((LeaveListHolder) viewHolder).statusText.setTextColor(context.getResources().getColor(R.color.deadRead));
                else
                    ((LeaveListHolder) viewHolder).statusText.setTextColor(context.getResources().getColor(R.color.deadRead,null));
                ((LeaveListHolder) viewHolder).cancelButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        ((LeaveListHolder) viewHolder).statusText.setText(leaveDataModels.get(viewHolder.getAdapterPosition()).getStatus());



        ((LeaveListHolder) viewHolder).cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The dialog is not cancelable, so back or a tap outside cannot close it, and the
                // user must choose YES or NO.
                new AlertDialog.Builder(context).setTitle("Alert!!")
                        .setMessage("Do you want to cancel the requested leave ?")
                        .setCancelable(false)
                        .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                // The position is read when YES is pressed, not at bind time, so
                                // the leave ID comes from whichever model sits at this row's
                                // position at that moment.
                                leaveFragment.OnCancelButtonClick(leaveDataModels.get(viewHolder.getAdapterPosition()).getLeaveID());

                            }
                        })
                        .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();

            }
        });
    }

    /**
     * Caches the row's child views so that binding does not search the view tree each time. As an
     * inner class, each instance also holds a reference to the adapter.
     */
    public class LeaveListHolder extends RecyclerView.ViewHolder
    {
        public LinearLayoutCompat moreDaysLayout = null,singleDayLayout = null;
        public AppCompatTextView leaveTypeText = null,noOfDaysText = null,remarkText = null,statusText = null;
        public AppCompatTextView fromDateText = null,toDateText = null;
        public AppCompatTextView singleDayDateText = null; // date for a single-day leave
        public AppCompatButton cancelButton = null;

        /**
         * These IDs must exist in leave_fragment_row. A missing ID leaves its field null, and a
         * widget of another type makes the cast throw ClassCastException.
         */
        public LeaveListHolder(@NonNull View itemView)
        {
            super(itemView);

            moreDaysLayout = (LinearLayoutCompat)itemView.findViewById(R.id.leave_fragment_row_more_days_layout);
            singleDayLayout= (LinearLayoutCompat)itemView.findViewById(R.id.leave_fragment_row_single_day_layout);
            leaveTypeText  = (AppCompatTextView)itemView.findViewById(R.id.leave_fragment_row_leave_type_id);
            noOfDaysText   = (AppCompatTextView)itemView.findViewById(R.id.leave_fragment_row_no_of_days_id);
            remarkText     = (AppCompatTextView)itemView.findViewById(R.id.leave_fragment_row_remark_id);
            statusText     = (AppCompatTextView)itemView.findViewById(R.id.leave_fragment_row_status_id);
            fromDateText   = (AppCompatTextView)itemView.findViewById(R.id.leave_fragment_row_from_textview_id);
            toDateText     = (AppCompatTextView)itemView.findViewById(R.id.leave_fragment_row_to_textview_id);
            singleDayDateText = (AppCompatTextView)itemView.findViewById(R.id.leave_fragment_row_single_day_date_textview_id);
            cancelButton      = (AppCompatButton)itemView.findViewById(R.id.leave_fragment_row_cancel_button_id);
        }
    }
}
