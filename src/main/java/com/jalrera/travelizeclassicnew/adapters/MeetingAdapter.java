/*
 * Shows meetings in a list that mixes title rows with data rows: a null entry becomes a title row,
 * and any other entry becomes a row with client name, time and status. getItemViewType picks the
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills data rows
 * only. A tap or long press first maps the meeting's status to a code. Pending and Started
 * meetings go to MeetingsFragment through onMeetingListClick or onMeetingLongClick, while
 * Completed, Follow up and Cancelled ones only raise an alert through CommonFunc.commonDialog. The
 * row whose meeting ID matches the one saved when a route starts is shown in bold.
 */
package com.jalrera.travelizeclassicnew.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.fragments.MeetingsFragment;
import com.jalrera.travelizeclassicnew.model.MeetingModel;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.util.ArrayList;

public class MeetingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public Context context = null;
    public ArrayList<MeetingModel> meetingModels = null;
    public MeetingsFragment meetingsFragment = null;
    public AppCompatActivity appCompatActivity = null;
    /**
     * Passed to CommonFunc.commonDialog, together with appCompatActivity, whenever a row raises an
     * alert.
     */
    public View viewTop = null;
    /**
     * These are plain instance fields, not constants. onCreateViewHolder compares the type it
     * receives against them, so they must keep the values that getItemViewType returns.
     */
    public int VIEW_TYPE_TITLE = 1;
    public int VIEW_TYPE_DATA  = 2;

    public MeetingAdapter(Context context, ArrayList<MeetingModel> meetingModels, MeetingsFragment meetingsFragment, AppCompatActivity appCompatActivity, View viewTop) {
        this.context = context;
        this.meetingModels = meetingModels;
        this.meetingsFragment = meetingsFragment;
        this.appCompatActivity = appCompatActivity;
        this.viewTop = viewTop;
    }

    @Override
    public int getItemCount() {
        return meetingModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null element marks a title position; for example, a list of [null, m1, m2] gives types
        // 1, 2, 2.
        if(meetingModels.get(position) == null)
            return VIEW_TYPE_TITLE;
        else
            return VIEW_TYPE_DATA;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        // Any type other than VIEW_TYPE_TITLE builds a data row, so only the value 1 yields the
        // top row.
        if(i == VIEW_TYPE_TITLE){
            View view = LayoutInflater.from(context).inflate(R.layout.meeting_list_top_row,viewGroup,false);
            return new HolderMeetingTopRow(view);
        }
        else{
            View view = LayoutInflater.from(context).inflate(R.layout.meeting_list_data_row,viewGroup,false);
            return new HolderMeetingDataRow(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i)
    {
        // Title rows have nothing to bind, so everything below runs for data rows only. The ""
        // prefix turns a null field into the text "null" instead of passing null to setText.
        if(viewHolder instanceof HolderMeetingDataRow)
        {
            ((HolderMeetingDataRow) viewHolder).clientNameText.setText(""+meetingModels.get(viewHolder.getAdapterPosition()).getFullName());
            ((HolderMeetingDataRow) viewHolder).timeText.setText(""+meetingModels.get(viewHolder.getAdapterPosition()).getOnTime());
            ((HolderMeetingDataRow) viewHolder).statusText.setText(""+meetingModels.get(viewHolder.getAdapterPosition()).getStatus());
            ((HolderMeetingDataRow) viewHolder).rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // The status is read when the row is tapped, from the model now at this
                    // position, not the one present at bind time.
                    String status = meetingModels.get(viewHolder.getAdapterPosition()).getStatus().trim();
                    // Pending maps to 0, Started 1, Completed 2, Follow up 3, Cancelled 4. Any
                    // other text keeps -1, which matches no case below, so the tap does nothing.
                    int positionValue = -1;
                    switch (status){
                        case "Pending":
                            positionValue = 0;
                            break;
                        case "Started":
                            positionValue = 1;
                            break;
                        case "Completed":
                            positionValue = 2;
                            break;
                        case "Follow up":
                            positionValue = 3;
                            break;
                        case "Cancelled":
                            positionValue = 4;
                            break;
                    }
                    switch (positionValue)
                    {
                        case 0:
                        case 1:
                            // Only meetings that are still open, Pending or Started, are handed to
                            // the fragment.
                            meetingsFragment.onMeetingListClick(meetingModels.get(viewHolder.getAdapterPosition()));
                            break;
                        case 2:
                            // Closed meetings only raise an alert, titled with R.string.alert and
                            // carrying a fixed message per status. The fragment is not told.
                            CommonFunc.commonDialog(context,context.getString(R.string.alert),"This meeting is already completed",false,appCompatActivity,viewTop);
                            break;
                        case 3:
                            CommonFunc.commonDialog(context,context.getString(R.string.alert),"This meeting is already rescheduled",false,appCompatActivity,viewTop);
                            break;
                        case 4:
                            CommonFunc.commonDialog(context,context.getString(R.string.alert),"This meeting is already cancelled",false,appCompatActivity,viewTop);
                            break;
                    }
                }
            });

            ((HolderMeetingDataRow) viewHolder).rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v)
                {
                    // The long press repeats the tap's status mapping, with the same codes and
                    // alerts, but hands open meetings to onMeetingLongClick.
                    String status = meetingModels.get(viewHolder.getAdapterPosition()).getStatus().trim();
                    int positionValue = -1;
                    switch (status){
                        case "Pending":
                            positionValue = 0;
                            break;
                        case "Started":
                            positionValue = 1;
                            break;
                        case "Completed":
                            positionValue = 2;
                            break;
                        case "Follow up":
                            positionValue = 3;
                            break;
                        case "Cancelled":
                            positionValue = 4;
                            break;
                    }
                    switch (positionValue)
                    {
                        case 0:
                        case 1:
                            meetingsFragment.onMeetingLongClick(meetingModels.get(viewHolder.getAdapterPosition()));
                            break;
                        case 2:
                            CommonFunc.commonDialog(context,context.getString(R.string.alert),"This meeting is already completed",false,appCompatActivity,viewTop);
                            break;
                        case 3:
                            CommonFunc.commonDialog(context,context.getString(R.string.alert),"This meeting is already rescheduled",false,appCompatActivity,viewTop);
                            break;
                        case 4:
                            CommonFunc.commonDialog(context,context.getString(R.string.alert),"This meeting is already cancelled",false,appCompatActivity,viewTop);
                            break;
                    }

                    // Returning true consumes the long press, so the tap listener does not also
                    // run when the finger lifts.
                    return true;
                }
            });

            // The row whose meeting ID equals the one stored in preferences when the route started
            // is shown in bold. When no ID is stored, every row is shown in normal weight.
            if (PreferenceUtils.getMeetingIdFromStartRoutePreference(context) != null) {
                // Each branch sets all three typefaces because holders are reused; without the
                // normal-weight branches, a row that was once bold would stay bold after
                // rebinding. The stored ID is the receiver of equals, so a null meeting ID on the
                // model compares unequal.
                if(PreferenceUtils.getMeetingIdFromStartRoutePreference(context).equals(meetingModels.get(viewHolder.getAdapterPosition()).getMeetingID()))
                {
                    ((HolderMeetingDataRow) viewHolder).clientNameText.setTypeface(null,Typeface.BOLD);
                    ((HolderMeetingDataRow) viewHolder).timeText.setTypeface(null,Typeface.BOLD);
                    ((HolderMeetingDataRow) viewHolder).statusText.setTypeface(null,Typeface.BOLD);
                }
                else{
                    ((HolderMeetingDataRow) viewHolder).clientNameText.setTypeface(null,Typeface.NORMAL);
                    ((HolderMeetingDataRow) viewHolder).timeText.setTypeface(null,Typeface.NORMAL);
                    ((HolderMeetingDataRow) viewHolder).statusText.setTypeface(null,Typeface.NORMAL);
                }
            } else {
                ((HolderMeetingDataRow) viewHolder).clientNameText.setTypeface(null,Typeface.NORMAL);
                ((HolderMeetingDataRow) viewHolder).timeText.setTypeface(null,Typeface.NORMAL);
                ((HolderMeetingDataRow) viewHolder).statusText.setTypeface(null,Typeface.NORMAL);
            }


        }
    }

    /**
     * Holds the data row's three labels and rowLayout, which carries the tap and long-press
     * listeners.
     */
    public class HolderMeetingDataRow extends RecyclerView.ViewHolder
    {
        public AppCompatTextView clientNameText = null, timeText = null, statusText = null;
        public LinearLayoutCompat rowLayout = null;

        public HolderMeetingDataRow(@NonNull View itemView)
        {
            super(itemView);
            clientNameText = (AppCompatTextView)itemView.findViewById(R.id.meeting_list_data_row_client_id);
            timeText       = (AppCompatTextView)itemView.findViewById(R.id.meeting_list_data_row_time_id);
            statusText     = (AppCompatTextView)itemView.findViewById(R.id.meeting_list_data_row_status_id);
            rowLayout     = (LinearLayoutCompat) itemView.findViewById(R.id.meeting_list_linear_layout);
        }
    }

    /**
     * Keeps no view references, since onBindViewHolder binds nothing into a title row.
     */
    public class HolderMeetingTopRow extends RecyclerView.ViewHolder
    {

        public HolderMeetingTopRow(@NonNull View itemView) {
            super(itemView);
        }
    }
}
