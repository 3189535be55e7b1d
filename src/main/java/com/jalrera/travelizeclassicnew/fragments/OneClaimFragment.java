/*
 * Shows one expense claim in a bottom sheet and lets the user open its attachments. onCreateView
 * reads a ClaimDetails from the arguments into the claimDetails field, fills each text view from
 * it, registers this fragment as the click listener, and shows each attachment button only when
 * its link looks usable. onClick later reads that same field to pick the link for the tapped
 * button and passes it to showAttachment, which hands it to another app through an ACTION_VIEW
 * intent. The back button dismisses the sheet.
 */
package com.jalrera.travelizeclassicnew.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.model.ClaimDetails;

/**
 * Acts as its own click listener, so every registered button is routed through the single switch
 * in onClick.
 */
public class OneClaimFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Root of the inflated layout, kept so the later lookups in onCreateView run against it.
     */
    public View viewFragment = null;
    /**
     * Filled in onCreateView and read by onClick, so clicks depend on onCreateView having stored a
     * claim first.
     */
    public ClaimDetails claimDetails = null;

    /**
     * Chooses a branch by the id of the tapped view. Each attachment branch fetches the matching
     * link from claimDetails and opens it, and the back branch closes the sheet.
     */
    @Override
    public void onClick(View view) {

        String path = null;

        switch (view.getId()) {

            case R.id.fragment_one_claim_food_attachment_id: {

                path = claimDetails.getFoodClaimAttachment();
                showAttachment(path);
            }
            break;

            case R.id.fragment_one_claim_hotel_attachment_id: {

                path = claimDetails.getHotelClaimAttachment();
                showAttachment(path);
            }
            break;

            case R.id.fragment_one_claim_local_attachment_id: {

                path = claimDetails.getLocalClaimAttachment();
                showAttachment(path);
            }
            break;

            case R.id.fragment_one_claim_back_button_id: {

                dismiss();
            }
            break;

            // The travel button is tied to the oS attachment, the same field that controls this
            // button's visibility in onCreateView.
            case R.id.fragment_one_claim_travel_attachment_id: {

                path = claimDetails.getoSClaimAttachment();
                showAttachment(path);
            }
            break;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout without attaching it to the container and copies every displayed field
     * from the parcelled claim into its view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        viewFragment = inflater.inflate(R.layout.fragment_one_claim, container, false);

        // The caller must put the claim under this exact key, or the value read back here is null.
        claimDetails = getArguments().getParcelable("ONE_CLAIM_LIST_DETAILS");
        // With no claim the sheet dismisses and returns the bare layout before any listener is
        // set, so onClick never runs against a null claimDetails.
        if (claimDetails == null) {
            dismiss();
            return viewFragment;
        }

        viewFragment.findViewById(R.id.fragment_one_claim_back_button_id).setOnClickListener(this);

        AppCompatTextView appCompatTextView = viewFragment.findViewById(R.id.fragment_one_claim_claim_date_id);
        // StringBuilder turns the value into text, and a null claimDate shows as "null".
        appCompatTextView.setText(new StringBuilder("").append(claimDetails.getClaimDate()).toString());

        appCompatTextView = viewFragment.findViewById(R.id.fragment_one_claim_visits_id);
        // The int count becomes plain text, so 3 is shown as "3".
        appCompatTextView.setText(new StringBuilder("").append(claimDetails.getVisitCount()).toString());

        appCompatTextView = viewFragment.findViewById(R.id.fragment_one_claim_visit_kms_travelled_id);
        // The distance string is shown as is with a unit added, so "12.5" becomes "12.5 Kms".
        appCompatTextView.setText(claimDetails.getkMsTravelled() + " Kms");

        appCompatTextView = viewFragment.findViewById(R.id.fragment_one_claim_status_id);
        appCompatTextView.setText(claimDetails.getStatus());

        // Only the mode name is wrapped in black bold markup. The "Local - " prefix keeps the
        // view's own style because TextUtils.concat joins the styled span without flattening it.
        // For example, a localMOT of "Bike" shows as "Local - " followed by a bold "Bike".
        String htmlCode = "<font color='#000000'><b>" + claimDetails.getLocalMOT() + "</b></font>";
        appCompatTextView = viewFragment.findViewById(R.id.fragment_one_claim_local_mode_type_id);
        appCompatTextView.setText(TextUtils.concat("Local - ", Html.fromHtml(htmlCode)));

        htmlCode = "<font color='#000000'><b>" + claimDetails.getoSMOT() + "</b></font>";
        appCompatTextView = viewFragment.findViewById(R.id.fragment_one_claim_travel_mode_type_id);
        appCompatTextView.setText(TextUtils.concat("Travel - ", Html.fromHtml(htmlCode)));

        appCompatTextView = viewFragment.findViewById(R.id.fragment_one_claim_local_applied_id);
        // Amounts are doubles, so they print in Java's default form, with 250 shown as "250.0".
        appCompatTextView.setText(new StringBuilder("").append(claimDetails.getLocalClaimAmount()).toString());

        appCompatTextView = viewFragment.findViewById(R.id.fragment_one_claim_local_approved_id);
        appCompatTextView.setText(new StringBuilder("").append(claimDetails.getApprovedLocalClaimAmount()).toString());

        appCompatTextView = viewFragment.findViewById(R.id.fragment_one_claim_travel_applied_id);
        appCompatTextView.setText(new StringBuilder("").append(claimDetails.getoSClaimAmount()).toString());

        appCompatTextView = viewFragment.findViewById(R.id.fragment_one_claim_travel_approved_id);
        appCompatTextView.setText(new StringBuilder("").append(claimDetails.getApprovedOSClaimAmount()).toString());

        appCompatTextView = viewFragment.findViewById(R.id.fragment_one_claim_food_applied_id);
        appCompatTextView.setText(new StringBuilder("").append(claimDetails.getFoodClaimAmount()).toString());

        appCompatTextView = viewFragment.findViewById(R.id.fragment_one_claim_food_approved_id);
        appCompatTextView.setText(new StringBuilder("").append(claimDetails.getApprovedFoodClaimAmount()).toString());

        appCompatTextView = viewFragment.findViewById(R.id.fragment_one_claim_hotel_applied_id);
        appCompatTextView.setText(new StringBuilder("").append(claimDetails.getHotelClaimAmount()).toString());

        appCompatTextView = viewFragment.findViewById(R.id.fragment_one_claim_hotel_approved_id);
        appCompatTextView.setText(new StringBuilder("").append(claimDetails.getApprovedHotelClaimAmount()).toString());

        appCompatTextView = viewFragment.findViewById(R.id.fragment_one_claim_total_applied_id);
        // Only the two totals carry the currency symbol from the rupee string resource, so 1200.0
        // shows as that symbol followed by "1200.0".
        appCompatTextView.setText(getString(R.string.rupee) + claimDetails.getTotalClaimAmount());

        appCompatTextView = viewFragment.findViewById(R.id.fragment_one_claim_total_approved_id);
        appCompatTextView.setText(getString(R.string.rupee) + claimDetails.getApprovedClaimAmount());

        // Listeners go on all four attachment buttons whatever their visibility. A button hidden
        // below cannot be tapped, so its branch in onClick is not reached.
        viewFragment.findViewById(R.id.fragment_one_claim_local_attachment_id).setOnClickListener(this);
        viewFragment.findViewById(R.id.fragment_one_claim_travel_attachment_id).setOnClickListener(this);
        viewFragment.findViewById(R.id.fragment_one_claim_food_attachment_id).setOnClickListener(this);
        viewFragment.findViewById(R.id.fragment_one_claim_hotel_attachment_id).setOnClickListener(this);

        if (!claimDetails.getLocalClaimAttachment().equals("NA") && claimDetails.getLocalClaimAttachment().contains("http")) {

            viewFragment.findViewById(R.id.fragment_one_claim_local_attachment_id).setVisibility(View.VISIBLE);
        } else {
            viewFragment.findViewById(R.id.fragment_one_claim_local_attachment_id).setVisibility(View.GONE);
        }

        if (!claimDetails.getoSClaimAttachment().equals("NA") && claimDetails.getoSClaimAttachment().contains("http")) {

            viewFragment.findViewById(R.id.fragment_one_claim_travel_attachment_id).setVisibility(View.VISIBLE);
        } else {
            viewFragment.findViewById(R.id.fragment_one_claim_travel_attachment_id).setVisibility(View.GONE);
        }

        if (!claimDetails.getFoodClaimAttachment().equals("NA") && claimDetails.getFoodClaimAttachment().contains("http")) {

            viewFragment.findViewById(R.id.fragment_one_claim_food_attachment_id).setVisibility(View.VISIBLE);
        } else {
            viewFragment.findViewById(R.id.fragment_one_claim_food_attachment_id).setVisibility(View.GONE);
        }

        if (!claimDetails.getHotelClaimAttachment().equals("NA") && claimDetails.getHotelClaimAttachment().contains("http")) {

            viewFragment.findViewById(R.id.fragment_one_claim_hotel_attachment_id).setVisibility(View.VISIBLE);
        } else {
            viewFragment.findViewById(R.id.fragment_one_claim_hotel_attachment_id).setVisibility(View.GONE);
        }

        return viewFragment;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    /**
     * Turns the link into a Uri and starts an ACTION_VIEW activity, letting the system pick an app
     * that can open it, such as a browser.
     */
    private void showAttachment(String path) {

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
        startActivity(browserIntent);
    }
}
