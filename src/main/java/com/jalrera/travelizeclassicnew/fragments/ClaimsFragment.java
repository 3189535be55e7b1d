/*
 * Shows the user's claims for a from/to date range, and lets them open one claim or start a new
 * claim. Both date fields start at today. Changing either field through a date picker, pulling to
 * refresh, or resuming the fragment asks ClaimPresenterImps to download the list for the current
 * range. The presenter reports back through the ClaimView callbacks, which drive the swipe spinner
 * and swap between the RecyclerView and the no-claims text. The presenter is built in
 * onCreateView, so every lifecycle method and callback that uses it needs that call to have run
 * first.
 */
package com.jalrera.travelizeclassicnew.fragments;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.activities.ClaimEntryAct;
import com.jalrera.travelizeclassicnew.activities.SyncActivity;
import com.jalrera.travelizeclassicnew.adapters.ClaimsAdapter;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.jalrera.travelizeclassicnew.database.OfflineDatabase;
import com.jalrera.travelizeclassicnew.model.ClaimDetails;
import com.jalrera.travelizeclassicnew.mvp.presentor.ClaimPresenter;
import com.jalrera.travelizeclassicnew.mvp.presentorimp.ClaimPresenterImps;
import com.jalrera.travelizeclassicnew.mvp.views.ClaimView;
import com.jalrera.travelizeclassicnew.utils.CommonFunc;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Serves as the click listener for the two date fields, the refresh listener for the swipe layout,
 * and the view the presenter reports to.
 */
public class ClaimsFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, ClaimView {
    public View viewFragment = null;
    public ClaimsAdapter ClaimsAdapter = null;
    public OfflineDatabase offlineDatabase = null;

    public ClaimPresenter claimPresenter = null;
    /**
     * This one list instance is refilled in place on each successful download and handed to each
     * new adapter.
     */
    public ArrayList<ClaimDetails> claimDetailsArrayListGlobel = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewFragment = inflater.inflate(R.layout.fragment_claims, container, false);
        ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_claim_to_date_id)).setText(CommonFunc.getTodayDate());
        ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_claim_from_date_id)).setText(CommonFunc.getTodayDate());
        ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_claim_to_date_id)).setOnClickListener(this);
        ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_claim_from_date_id)).setOnClickListener(this);
         // The database is created only once per fragment instance, so a recreated view reuses the
         // existing helper.
         if (offlineDatabase ==null)
         {
             offlineDatabase = new OfflineDatabase(getActivity());
         }
        // The presenter must exist before the download below and before any lifecycle method that
        // calls stopClaimMvp or downloadClaimsListFromPresenter.
        claimPresenter = new ClaimPresenterImps(this);
        ((SwipeRefreshLayout) viewFragment.findViewById(R.id.fragment_claim_swipe_referesh_id)).setOnRefreshListener(this);
        // The first download uses today for both ends of the range.
        claimPresenter.downloadClaimsListFromPresenter(getActivity(),((AppCompatEditText) viewFragment.findViewById(R.id.fragment_claim_from_date_id)).getText().toString(),((AppCompatEditText) viewFragment.findViewById(R.id.fragment_claim_to_date_id)).getText().toString());
        ((FloatingActionButton) viewFragment.findViewById(R.id.fragment_claim_add_claim)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // New claims are blocked while any direct visits are counted. The snackbar sends
                // the user to SyncActivity instead.
                if (offlineDatabase.getDirectVisitCount(true) > 0) {
                    CommonFunc.gotoScreenSnackBar(getActivity(), "Sync", "Please sync visits", viewFragment.findViewById(R.id.fragment_claim_scrollview_id), new Intent(getActivity(), SyncActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ClaimEntryAct.class));

                }
            }
        });
        return viewFragment;
    }

    /**
     * The picker opens on the current day no matter what the tapped field holds. The chosen date
     * is written back as dd/MM/yyyy into the field that was tapped.
     */
    private void opendatePickerToGetTheVisitDate(final View view) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-mm-dd");
        Date date = new Date();
        String currenttime = sdf.format(date);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // Day and month are zero-padded to two digits. For example, day 5 with zero-based
                // month 2 gives "05" and "03", so the field reads "05/03/" plus the year.
                String dayString = String.valueOf(dayOfMonth);
                String monthString = String.valueOf(month + 1);
                if (dayOfMonth < 10) {
                    dayString = "0" + dayOfMonth;
                }
                if ((month + 1) < 10) {
                    // The month parameter is incremented here so the padded string holds the
                    // one-based month. The unpadded branch already used month + 1.
                    ++month;
                    monthString = "0" + month;
                    Log.e("month ", " " + month);
                }
                ((AppCompatEditText) viewFragment.findViewById(view.getId())).setText(dayString + "/" + monthString + "/" + year);
                String getFroMdate = ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_claim_from_date_id)).getText().toString();
                String getToDate = ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_claim_to_date_id)).getText().toString();
                try {
                    // When CommonFunc reports the to date as earlier than the from date, an alert
                    // is shown and no download is made. Otherwise the list is fetched for the new
                    // range.
                    if (CommonFunc.IsToDateIsLowThanFrom(getFroMdate, getToDate)) {
                        CommonFunc.commonDialog(getActivity(), getString(R.string.alert), "To Date is less than from date", false, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_claim_scrollview_id));
                    } else {
                        claimPresenter.downloadClaimsListFromPresenter(getActivity(),((AppCompatEditText) viewFragment.findViewById(R.id.fragment_claim_from_date_id)).getText().toString(),((AppCompatEditText) viewFragment.findViewById(R.id.fragment_claim_to_date_id)).getText().toString());
                    }
                } catch (Exception e) {
                    // Any exception from the comparison or the download request is only printed,
                    // so the list keeps what it showed before.
                    e.printStackTrace();
                }
            }
        }, year, month, day);
        // Cancelling the picker leaves both fields and the list unchanged.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        dialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        ((SwipeRefreshLayout) viewFragment.findViewById(R.id.fragment_claim_swipe_referesh_id)).setRefreshing(false);
    }

    @Override
    public void onClick(View view) {
        // Only the two date fields are routed here. Any other view id is ignored.
        switch (view.getId()) {
            case R.id.fragment_claim_from_date_id:
            case R.id.fragment_claim_to_date_id:
                opendatePickerToGetTheVisitDate(view);
                break;
        }
    }
    /**
     * Shows OneClaimFragment as a dialog with the tapped claim passed as a Parcelable under
     * "ONE_CLAIM_LIST_DETAILS".
     */
    public void onClickClaimList(ClaimDetails claimDetails) {
        OneClaimFragment oneClaimFragment = new OneClaimFragment();
        Bundle bdl = new Bundle();
        bdl.putParcelable("ONE_CLAIM_LIST_DETAILS",claimDetails);
        oneClaimFragment.setArguments(bdl);
        oneClaimFragment.show(getActivity().getSupportFragmentManager(), oneClaimFragment.getTag());
    }
    @Override
    public void onDownloadFailClaimsList(String ErrorMessage, @NonNull String className, boolean checkAccessToke) {
        // On failure the list is hidden, and the presenter's error message is shown in the
        // no-claims text view.
        dismissProgressDialog();
        viewFragment.findViewById(R.id.fragment_claim_recycleview_id).setVisibility(View.GONE);
        viewFragment.findViewById(R.id.fragment_claim_no_claim_found).setVisibility(View.VISIBLE);
        ((AppCompatTextView) viewFragment.findViewById(R.id.fragment_claim_no_claim_found)).setText(ErrorMessage);

    }

    @Override
    public void onDownloadSuccessClaimsList(@Nullable ArrayList<ClaimDetails> claimDetailsArrayList) {
        dismissProgressDialog();
        // The shared list is refilled in place. A new adapter and layout manager are then
        // attached, so each success rebuilds the rows.
        claimDetailsArrayListGlobel.clear();
        claimDetailsArrayListGlobel.addAll(claimDetailsArrayList);
        ClaimsAdapter = new ClaimsAdapter(getActivity(), claimDetailsArrayListGlobel, ClaimsFragment.this, (AppCompatActivity) getActivity(), viewFragment.findViewById(R.id.fragment_claim_scrollview_id));
        ((RecyclerView) viewFragment.findViewById(R.id.fragment_claim_recycleview_id)).setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        ((RecyclerView) viewFragment.findViewById(R.id.fragment_claim_recycleview_id)).setAdapter(ClaimsAdapter);
        viewFragment.findViewById(R.id.fragment_claim_recycleview_id).setVisibility(View.VISIBLE);
        viewFragment.findViewById(R.id.fragment_claim_no_claim_found).setVisibility(View.GONE);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Download work is stopped on both pause and stop. onResume starts a fresh request.
        claimPresenter.stopClaimMvp();
    }

    @Override
    public void onRefresh() {
        ((SwipeRefreshLayout) viewFragment.findViewById(R.id.fragment_claim_swipe_referesh_id)).setRefreshing(false);
        // The spinner is cleared first. It comes back only if the presenter calls
        // showProgressDialog, which also requires the claims tab to be selected.
        claimPresenter.downloadClaimsListFromPresenter(getActivity(),((AppCompatEditText) viewFragment.findViewById(R.id.fragment_claim_from_date_id)).getText().toString(),((AppCompatEditText) viewFragment.findViewById(R.id.fragment_claim_to_date_id)).getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_claim_to_date_id)).setText(CommonFunc.getTodayDate());
        ((AppCompatEditText) viewFragment.findViewById(R.id.fragment_claim_from_date_id)).setText(CommonFunc.getTodayDate());
        // Resuming resets both fields to today, so any range the user picked is replaced before
        // the reload.
        claimPresenter.downloadClaimsListFromPresenter(getActivity(),((AppCompatEditText) viewFragment.findViewById(R.id.fragment_claim_from_date_id)).getText().toString(),((AppCompatEditText) viewFragment.findViewById(R.id.fragment_claim_to_date_id)).getText().toString());

    }

    @Override
    public void onStop() {
        super.onStop();
        claimPresenter.stopClaimMvp();
    }

    @Override
    public void showProgressDialog() {
        // The spinner is shown only while the host NavigationActivity has the claims tab selected.
        // The cast requires that activity type as host.
        if (((NavigationActivity) getActivity()).navigation.getSelectedItemId() == R.id.navigation_claims) {
            ((SwipeRefreshLayout) viewFragment.findViewById(R.id.fragment_claim_swipe_referesh_id)).setRefreshing(true);
        }
    }

    @Override
    public void afterClaimAppliedFailed(String errorMessage, String classMessage, boolean isFromSync) {
        // Both claim-apply callbacks only stop the spinner. The list is not reloaded here.
        dismissProgressDialog();
    }

    @Override
    public void afterClaimAppliedSuccess(String classMessage) {
        dismissProgressDialog();
    }

}
