/*
 * Feeds a RecyclerView with a claims list in which null entries become title rows and non-null
 * ClaimDetails become data rows. A data row shows the claim date, kilometres, status and the
 * approved and claimed amounts. Tapping a data row passes that claim to
 * ClaimsFragment.onClickClaimList.
 */
package com.jalrera.travelizeclassicnew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.fragments.ClaimsFragment;
import com.jalrera.travelizeclassicnew.model.ClaimDetails;

import java.util.ArrayList;

public class ClaimsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context = null;
    public ArrayList<ClaimDetails> ClaimsModelArrayList = null;
    public  ClaimsFragment ClaimsFragment = null;
    public View viewTop = null;
    /**
     * View type codes returned by getItemViewType and read again by onCreateViewHolder to choose
     * the layout.
     */
    public int VIEW_TYPE_TITLE = 1;
    public int VIEW_TYPE_DATA = 2;
    public ClaimsAdapter(Context context, ArrayList<ClaimDetails> ClaimsModelArrayList, ClaimsFragment ClaimsFragment, AppCompatActivity appCompatActivity, View viewTop) {
        this.context = context;
        this.ClaimsModelArrayList = ClaimsModelArrayList;
        this.viewTop = viewTop;
        this.ClaimsFragment = ClaimsFragment;
    }

    @Override
    public int getItemCount() {
        return ClaimsModelArrayList.size();
    }

    /**
     * A null entry marks a title row. For the list [null, claimA, claimB] the types are 1, 2, 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (ClaimsModelArrayList.get(position) == null) {
            return VIEW_TYPE_TITLE;
        } else {
            return VIEW_TYPE_DATA;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Title rows have no data, so only data-row holders are bound.
        if (holder instanceof HolderMeetingDataRow) {


            ((HolderMeetingDataRow) holder).dateText.setText("" + ClaimsModelArrayList.get(holder.getAdapterPosition()).getClaimDate());

            ((HolderMeetingDataRow) holder).kmText.setText(ClaimsModelArrayList.get(holder.getAdapterPosition()).getkMsTravelled()+" Kms");

            ((HolderMeetingDataRow) holder).statusText.setText(""+ClaimsModelArrayList.get(holder.getAdapterPosition()).getStatus());

            ((HolderMeetingDataRow) holder).approvedAmountText.setText(context.getString(R.string.rupee) +ClaimsModelArrayList.get(holder.getAdapterPosition()).getApprovedClaimAmount());
            ((HolderMeetingDataRow) holder).claimedAmountText.setText(context.getString(R.string.rupee) +ClaimsModelArrayList.get(holder.getAdapterPosition()).getTotalClaimAmount());




            ((HolderMeetingDataRow) holder).rowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read when the row is clicked, so the claim passed on is the
                    // one shown at that moment.
                    ClaimsFragment.onClickClaimList(ClaimsModelArrayList.get(holder.getAdapterPosition()));


                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // i is the view type from getItemViewType, not a position.
        if (i == VIEW_TYPE_TITLE) {
            View view = LayoutInflater.from(context).inflate(R.layout.clames_list_top_row, viewGroup, false);
            return new HolderMeetingTopRow(view);
        } else {
            View view1 = LayoutInflater.from(context).inflate(R.layout.clames_list_data_row, viewGroup, false);
            return new HolderMeetingDataRow(view1);
        }
    }

    public class HolderMeetingTopRow extends RecyclerView.ViewHolder {

        public HolderMeetingTopRow(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up all data-row views once when the holder is created, so binding only sets text and
     * the click listener.
     */
    public class HolderMeetingDataRow extends RecyclerView.ViewHolder {
        public AppCompatTextView dateText = null;
        public AppCompatTextView statusText = null;
        public AppCompatTextView kmText = null;

        public AppCompatTextView approvedAmountText = null;
        public AppCompatTextView claimedAmountText = null;

        public LinearLayoutCompat rowLayout = null;


        public HolderMeetingDataRow(@NonNull View itemView) {
            super(itemView);
            this.dateText = (AppCompatTextView) itemView.findViewById(R.id.clames_list_data_row_date_id);
            this.kmText = (AppCompatTextView) itemView.findViewById(R.id.clames_list_data_row_km_id);
            this.statusText = (AppCompatTextView) itemView.findViewById(R.id.clames_list_data_row_claime_status_id);
            this.approvedAmountText = (AppCompatTextView) itemView.findViewById(R.id.clames_list_data_row_approved_amount_id);
            this.claimedAmountText = (AppCompatTextView) itemView.findViewById(R.id.clames_list_data_row_claimed_amount_id);
            this.rowLayout = (LinearLayoutCompat) itemView.findViewById(R.id.clames_list_linear_layout);
        }
    }

}
