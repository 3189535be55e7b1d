/*
 * Lists the days of a chosen month and year, each with a distance, for the user to open and claim.
 * The month shown is kept as text in selectedMonthTemp and selectedYearTemp. It starts at the
 * current month and changes only when the picker accepts a choice. Every fetch (on resume, on
 * swipe refresh and after a pick) sends that month and year to the presenter. The presenter
 * answers through OnLocalClaimsDateDownlodeSuccess or OnLocalClaimsDateDownlodeFail, and each
 * answer replaces the list's adapter outright. The inner adapter treats a null entry as the header
 * row, and tapping a date row opens ClaimsVisitDetailsAct for that date.
 */
package com.jalrera.travelizeclassicnew.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.basicactivities.SupportActivity;
import com.jalrera.travelizeclassicnew.model.VisitByDateDataModel;
import com.jalrera.travelizeclassicnew.mvp.presentor.LocalClaimsPresentor;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.LocalClaimsPresentorImp;
import com.jalrera.travelizeclassicnew.mvp.views.LocalClaimsView;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;
import com.whiteelephant.monthpicker.MonthPickerDialog;

import java.util.ArrayList;

public class LocalClaimsDates extends SupportActivity implements LocalClaimsView,
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener

{

    /**
     * Created in onCreate, so onResume and onRefresh rely on onCreate having run before them.
     */
    public LocalClaimsPresentor localClaimsPresentor = null;
    /**
     * Month as 1-based text ("1" to "12"), paired with selectedYearTemp. Both are reused for every
     * reload until the user picks another month.
     */
    public String selectedMonthTemp = "";
    public String selectedYearTemp = "";
    /**
     * Loading dialog. It is null whenever it is not on screen, because dismissProgressDialog
     * clears it.
     */
    public Dialog dialog = null;

    /**
     * Builds and shows a new month picker on each tap of the month card, opened at the current
     * year and month. A valid choice updates the label and the stored month and year, then fetches
     * that month at once.
     */
    private void selectMonthANYear() {
        MonthPickerDialog.Builder builder = new MonthPickerDialog.Builder(this,
                new MonthPickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(int selectedMonth, int selectedYear) {
                        // Claims for months after the current one are rejected
                        if (selectedMonth > CommonFunc.getCurrentMonth() &&
                                selectedYear == CommonFunc.getCurrentYear()) {
                            // A future month is refused with a toast, and the stored month, the
                            // label and the list all stay as they were.
                            Toast.makeText(LocalClaimsDates.this, "You can not claim for upcoming month", Toast.LENGTH_SHORT).show();
                        } else {
                            // The picker's months run 0 to 11, so picking month 3 stores "4". The
                            // label is built from the 0-based value through decodeMonth.
                            selectedMonthTemp = String.valueOf(selectedMonth + 1);
                            selectedYearTemp = String.valueOf(selectedYear);
                            ((AppCompatTextView) LocalClaimsDates.this.findViewById(R.id.fragment_leave_month_and_year_textview_id)).setText(CommonFunc.decodeMonth(selectedMonth) + " " + selectedYear);
                            // The result comes back on this activity through one of the two
                            // download callbacks.
                            localClaimsPresentor.reqToGetTheLocalClaimsDates(LocalClaimsDates.this, selectedMonthTemp, selectedYearTemp, LocalClaimsDates.this, LocalClaimsDates.this.findViewById(R.id.fragment_leave_info_top_view));

                        }

                    }
                }, CommonFunc.getCurrentYear(), CommonFunc.getCurrentMonth());

        // Only last year and this year are offered. No later year can be picked, so the listener
        // only has to check months within the current year. For example, if the current month is
        // 5, picking 7 this year is refused but picking 7 last year is fetched.
        int maxYear = CommonFunc.getCurrentYear();
        int minYear = CommonFunc.getCurrentYear() - 1;

        final int[] minMonth = new int[1];
        final int[] maxMonth = new int[1];
        // All twelve months are selectable in both years; future months are filtered in the
        // listener instead.
        minMonth[0] = 0;
        maxMonth[0] = 11;


        MonthPickerDialog tempMonthPickerAlertDialog =
                builder
                        .setMonthAndYearRange(minMonth[0], maxMonth[0], minYear, maxYear)
                        .build();
        tempMonthPickerAlertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The screen's layout is inflated into SupportActivity's content container. It reuses the
        // leave-info layout, so the add button and alert text that belong to leave are hidden
        // below. The toolbar title comes from the starting intent's action, so the caller must set
        // it.
        super.onCreate(savedInstanceState);
        RelativeLayout relativeLayout = findViewById(R.id.content_support);
        getLayoutInflater().inflate(R.layout.activity_leave_info, relativeLayout);
        getSupportActionBar().setTitle(getIntent().getAction());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
               public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.fragment_leave_add_leave_floatbutton).setVisibility(View.GONE);
        ((AppCompatTextView) findViewById(R.id.fragment_leave_alert_textview_id)).setText("");
        findViewById(R.id.fragment_leave_alert_textview_id).setVisibility(View.GONE);
        findViewById(R.id.fragment_leave_month_and_year_cardview_id).setVisibility(View.VISIBLE);
        findViewById(R.id.fragment_leave_month_and_year_cardview_id).setOnClickListener(this);
        ((AppCompatTextView) findViewById(R.id.fragment_leave_month_and_year_textview_id)).setText(CommonFunc.getTodayMonthAndYear());

        // No fetch happens here. The first load comes from onResume, which runs after onCreate and
        // so sees these values and the presenter.
        selectedMonthTemp = String.valueOf((CommonFunc.getCurrentMonth() + 1));
        selectedYearTemp = String.valueOf(CommonFunc.getCurrentYear());
        ((SwipeRefreshLayout) findViewById(R.id.fragment_leave_swipe_refresh_id)).setOnRefreshListener(this);
        localClaimsPresentor = new LocalClaimsPresentorImp(this);

    }

    @Override
    public void OnLocalClaimsDateDownlodeSuccess(final ArrayList<VisitByDateDataModel> visitByDateDataModels) {
        // Results that arrive after the activity is gone, as judged by
        // CommonFunc.isActivityPresent, are dropped before touching any view.
        if (!CommonFunc.isActivityPresent(this)) {
            return;
        }
        System.out.println("hhhhhhhhhhhh" + "-----" + "visitByDateDataModels" + "-----------" + new Gson().toJson(visitByDateDataModels));

        // A leading null entry is rendered as the header row
        ArrayList<VisitByDateDataModel> tempData = new ArrayList<>();
        // For example, three dates become a four-item list with the header at position 0. An empty
        // success still shows the header row alone.
        tempData.add(null);
        tempData.addAll(visitByDateDataModels);
        // Hides any message left on screen by an earlier failed fetch.
        findViewById(R.id.fragment_leave_alert_textview_id).setVisibility(View.GONE);
        ((RecyclerView) findViewById(R.id.fragment_leave_recycleview_id)).setLayoutManager(new LinearLayoutManager(LocalClaimsDates.this, RecyclerView.VERTICAL, false));
        ((RecyclerView) findViewById(R.id.fragment_leave_recycleview_id)).setAdapter(new LocalClaimsAdapter(tempData));
    }

    @Override
    public void OnLocalClaimsDateDownlodeFail(String message, String title, boolean isForceCraash) {
        if (!CommonFunc.isActivityPresent(this)) {
            return;
        }
        // On failure the list gets an empty adapter with no header, so old rows vanish and only
        // the message shows.
        ArrayList<VisitByDateDataModel> visitByDateDataModels = new ArrayList<>();
        findViewById(R.id.fragment_leave_alert_textview_id).setVisibility(View.VISIBLE);
        ((AppCompatTextView) findViewById(R.id.fragment_leave_alert_textview_id)).setText(message);
        ((RecyclerView) findViewById(R.id.fragment_leave_recycleview_id)).setLayoutManager(new LinearLayoutManager(LocalClaimsDates.this, RecyclerView.VERTICAL, false));
        ((RecyclerView) findViewById(R.id.fragment_leave_recycleview_id)).setAdapter(new LocalClaimsAdapter(visitByDateDataModels));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the presenter's work and closes the loading dialog. onResume fetches again, so
        // coming back to this screen reloads the list.
        if (localClaimsPresentor != null) {
            localClaimsPresentor.reqToStopMvp();
        }
        dismissProgressDialog();

    }

    @Override
    public void onRefresh() {
        ((SwipeRefreshLayout) findViewById(R.id.fragment_leave_swipe_refresh_id)).setRefreshing(false);
        localClaimsPresentor.reqToGetTheLocalClaimsDates(this, selectedMonthTemp, selectedYearTemp, this, findViewById(R.id.fragment_leave_info_top_view));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a date's visit details.
        localClaimsPresentor.reqToGetTheLocalClaimsDates(this, selectedMonthTemp, selectedYearTemp, this, findViewById(R.id.fragment_leave_info_top_view));
    }

    @Override
    public void showProgressDialog() {
        if (!CommonFunc.isActivityPresent(this)) {
            return;
        }
        // Built on first use and not cancelable, so the user can't close it by hand. The isShowing
        // check stops a second show when one is already open.
        if (dialog == null) {
            dialog = new Dialog(this);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.loaging_layout);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (!CommonFunc.isActivityPresent(this)) {
            return;
        }
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Clearing the field means the next showProgressDialog builds a new Dialog.
            dialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the month card registers this activity as its click listener.
        switch (v.getId()) {
            case R.id.fragment_leave_month_and_year_cardview_id: {
                selectMonthANYear();
            }
            break;
        }
    }

    /**
     * Shows a list in which a null entry is the header row and every other entry is a date row
     * with its distance.
     */
    public class LocalClaimsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<VisitByDateDataModel> visitByDateDataModels = null;
        /**
         * View-type codes for the two kinds of row; their values only need to differ.
         */
        public int HEADER = 10;
        public int ROW = 11;

        public int getItemCount() {
            return visitByDateDataModels.size();
        }

        public int getItemViewType(int position) {

            if (visitByDateDataModels.get(position) == null) {
                return HEADER;
            } else {
                return ROW;
            }

        }

        public LocalClaimsAdapter(ArrayList<VisitByDateDataModel> visitByDateDataModels) {
            this.visitByDateDataModels = visitByDateDataModels;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Any type other than ROW gets the header layout, matching getItemViewType.
            if (viewType == ROW) {
                View view = LayoutInflater.from(LocalClaimsDates.this).inflate(R.layout.apply_for_clames_row,
                        parent, false);
                return new LocalClaimsHolder(view);
            } else {

                View view = LayoutInflater.from(LocalClaimsDates.this).inflate(R.layout.apply_for_claims_header,
                        parent, false);
                return new HeaderHolder(view);
            }
        }

        public class HeaderHolder extends RecyclerView.ViewHolder {

            public HeaderHolder(View itemView) {
                super(itemView);
            }
        }

        public class LocalClaimsHolder extends RecyclerView.ViewHolder {
            public LinearLayoutCompat linearLayoutCompat = null;
            public AppCompatTextView textViewDate = null;
            public AppCompatTextView textViewKms = null;

            public LocalClaimsHolder(View itemView) {
                super(itemView);
                linearLayoutCompat = itemView.findViewById(R.id.apply_for_clames_layout_id);
                textViewDate = itemView.findViewById(R.id.apply_for_claim_date_id);
                textViewKms = itemView.findViewById(R.id.apply_for_claim_kms);

            }
        }


        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
            // Header holders are bound to nothing; only date rows get text and a click handler.
            if (viewHolder instanceof LocalClaimsHolder) {
                ((LocalClaimsHolder) viewHolder).linearLayoutCompat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(LocalClaimsDates.this, ClaimsVisitDetailsAct.class);
                        // The position is read when the row is tapped. The list never changes
                        // after the adapter is built, so it points at the bound entry. The action
                        // carries a title such as "<date>'s visits", and the date also travels as
                        // the "date" extra.
                        intent.setAction(visitByDateDataModels.get(viewHolder.getAdapterPosition()).getOnDate() + "'s visits");
                        intent.putExtra("date", visitByDateDataModels.get(viewHolder.getAdapterPosition()).getOnDate());
                        startActivity(intent);
                    }
                });
                ((LocalClaimsHolder) viewHolder).textViewDate.setText("" + visitByDateDataModels.get(viewHolder.getAdapterPosition()).getOnDate());
                ((LocalClaimsHolder) viewHolder).textViewKms.setText("" + visitByDateDataModels.get(viewHolder.getAdapterPosition()).getDistance());
            }
        }


    }


}
