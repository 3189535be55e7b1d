/*
 * Lists the data sets that can be synced, one row per SyncModel, and shows either a Synced label
 * or a Sync button. onBindViewHolder fills in the name and chooses the label or the button from
 * the model's status. The button checks connectivity through NetworkUtils and, when the check
 * passes, asks the hosting SyncActivity to sync the set named by the model's flag.
 */
package com.jalrera.travelizeclassicnew.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.activities.SyncActivity;
import com.jalrera.travelizeclassicnew.model.SyncModel;
import com.jalrera.travelizeclassicnew.utils.NetworkUtils;

import java.util.ArrayList;

public class SyncDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<SyncModel> configurationModels = null;
    public Context  context = null;
    public AppCompatActivity appCompatActivity = null;
    public View viewTopView = null;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.sync_row,viewGroup,false);
        return new ConfigHolder(view);
    }

    /**
     * context must be the SyncActivity itself, because the button handler casts it to SyncActivity
     * to call OnSyncData. Any other Context makes the tap throw ClassCastException.
     */
    public SyncDataAdapter(ArrayList<SyncModel> configurationModels, Context context, AppCompatActivity appCompatActivity, View viewTopView) {
        this.configurationModels = configurationModels;
        this.context = context;
        this.appCompatActivity = appCompatActivity;
        this.viewTopView = viewTopView;
    }

    @Override
    public int getItemCount() {
        return configurationModels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder instanceof ConfigHolder){
            // The model is captured here at bind time, and the click handler below uses this same
            // object rather than reading the position again.
            SyncModel configurationModel = configurationModels.get(viewHolder.getAdapterPosition());

            ((ConfigHolder)viewHolder).nameText.setText(""+configurationModel.get_name());
            // A true status means the set is already synced, so the button is hidden and the fixed
            // label is shown; false does the reverse. Both views are set every time because
            // holders are reused.
            if(configurationModel.isStatus()){
                ((ConfigHolder)viewHolder).syncButton.setVisibility(View.GONE);
                ((ConfigHolder)viewHolder).syncedText.setVisibility(View.VISIBLE);
                ((ConfigHolder)viewHolder).syncedText.setText("Synced");
            }
            else{
                ((ConfigHolder)viewHolder).syncedText.setVisibility(View.GONE);
                ((ConfigHolder)viewHolder).syncButton.setVisibility(View.VISIBLE);
                ((ConfigHolder)viewHolder).syncButton.setText("Sync");
            }

            ((ConfigHolder)viewHolder).syncButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OnSyncData runs only when the connectivity check returns true.
                    if(NetworkUtils.checkInternetAndOpenDialog(context,appCompatActivity,viewTopView))
                        ((SyncActivity)context).OnSyncData(configurationModel.getFlag());
                }
            });
        }
    }

    public class ConfigHolder extends RecyclerView.ViewHolder{
        public AppCompatTextView nameText = null,
        syncedText = null;
        public AppCompatButton syncButton = null;
        public ConfigHolder(@NonNull View itemView) {
            super(itemView);
            nameText    = (AppCompatTextView)itemView.findViewById(R.id.configuration_row_textview_id);
            syncButton  = (AppCompatButton)itemView.findViewById(R.id.configuration_row_button_id);
            syncedText  = (AppCompatTextView)itemView.findViewById(R.id.configuration_row_fixed_text_id);
        }
    }
}
