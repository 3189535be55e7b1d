/*
 * Shows a bottom sheet with one customer's name, location, phone and email, taken from the
 * "CLICKED_CLIENT" parcelable argument. Missing fields are shown as fixed "No … Found" texts.
 * Tapping email opens a mail chooser, tapping directions opens Google Maps navigation to the
 * stored coordinates, and tapping the phone places a call if the call permission is granted.
 */
package com.jalrera.travelizeclassicnew.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.model.CustomerDataModel;
import com.jalrera.travelizeclassicnew.utils.PermissionUtils;

public class ClientDetailsFrag  extends BottomSheetDialogFragment {
     public View rootView =null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_client_details,container,false);
        Bundle bdl = getArguments();
        // The arguments bundle must be set by the caller. A missing customer parcelable is handled
        // just below.
        final CustomerDataModel customerDataModel = bdl.getParcelable("CLICKED_CLIENT");
        System.out.println("---------cccccccccccccccccccccccc------------" + new Gson().toJson(customerDataModel));
        // With no customer the sheet dismisses itself and returns the inflated layout without
        // filling or wiring any views.
        if (customerDataModel == null)
        {
            dismiss();
            return rootView;
        }
        rootView.findViewById(R.id.fragment_client_details_clients_close_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        ((AppCompatTextView)rootView.findViewById(R.id.fragment_client_details_client_name_id)).setText(customerDataModel.getCustomerName() +"'s Details");
        ((AppCompatTextView)rootView.findViewById(R.id.fragment_client_details_location_id)).setText(customerDataModel.getLocation()==null||customerDataModel.getLocation().isEmpty()?"No Location Found":customerDataModel.getLocation());
        ((AppCompatTextView)rootView.findViewById(R.id.fragment_client_details_phone_id)).setText(customerDataModel.getMobile()==null||customerDataModel.getMobile().isEmpty()?"No Mobile Number Found":customerDataModel.getMobile());
        ((AppCompatTextView)rootView.findViewById(R.id.fragment_client_details_email_id)).setText(customerDataModel.getEmail()==null||customerDataModel.getEmail().isEmpty()?"No Email Found":customerDataModel.getEmail());
        // Null or empty emails do nothing on tap. Otherwise an ACTION_SEND with type
        // message/rfc822 and subject "Meeting" goes through a chooser so the user picks the mail
        // app.
        rootView.findViewById(R.id.fragment_client_details_email_id).setOnClickListener((view)->{
            if (customerDataModel.getEmail() ==null) {

            }else if (customerDataModel.getEmail().isEmpty())
            {

            }else
            {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{customerDataModel.getEmail()});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Meeting");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("message/rfc822");
                getActivity().startActivity(Intent.createChooser(intent, "Email:"));
            }

        });

        rootView.findViewById(R.id.fragment_client_details_direction_id).setOnClickListener((view)->{
            // Navigation starts only when both latitude and longitude are non-null and non-empty.
            // The strings go into a google.navigation:q=lat,lng URI that is bound to the Maps
            // package.
            if (customerDataModel.getLatitude()!=null && customerDataModel.getLongitude() !=null
            && !customerDataModel.getLatitude().isEmpty() && !customerDataModel.getLongitude().isEmpty()){
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + customerDataModel.getLatitude() + "," + customerDataModel.getLongitude());
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                getActivity().startActivity(mapIntent);
            }
        });

        rootView.findViewById(R.id.fragment_client_details_phone_id).setOnClickListener((view)->{
            // Null or empty numbers do nothing on tap.
            if (customerDataModel.getMobile()==null)
            {

            }else if (customerDataModel.getMobile().isEmpty())
            {

            }else
            {

                // ACTION_CALL dials without further confirmation, so it runs only when
                // PermissionUtils reports the call permission. Otherwise the user is asked to
                // grant it.
                if (PermissionUtils.checkCallPermission(getActivity())) {
                    Intent i = new Intent(Intent.ACTION_CALL);
                    i.setData(Uri.parse("tel:" + customerDataModel.getMobile()));
                    getActivity().startActivity(i);
                } else {
                    PermissionUtils.openPermissionDialog(getActivity(),"Please grant phone permission to launch call's directly through travelize");
                }
            }
        });
        return rootView;
    }
}
