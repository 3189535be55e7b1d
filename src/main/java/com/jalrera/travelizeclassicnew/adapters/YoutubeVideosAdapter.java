/*
 * Lists support videos with a heading, description and thumbnail, and opens a video screen when a
 * row is tapped. onBindViewHolder fills in the texts and has Glide load a thumbnail whose address
 * is built from the model's video identifier. It also sets a click handler that starts
 * SupportYoutubeVideoAct with the whole model passed as an intent extra.
 */
package com.jalrera.travelizeclassicnew.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.activities.SupportYoutubeVideoAct;
import com.jalrera.travelizeclassicnew.model.YoutubeVideosModels.YoutubeVideo;

import java.util.ArrayList;

public class YoutubeVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    /**
     * Typed as an Activity rather than a plain Context, so startActivity in the click handler can
     * launch the video screen without a new-task flag.
     */
    public Activity context = null;
    public RecyclerView recyclerView;
    public ArrayList<YoutubeVideo> youtubeVideoArrayList = null;
    public YoutubeVideosAdapter(Activity context, ArrayList<YoutubeVideo> youtubeVideoArrayList, RecyclerView recyclerView) {
        this.context= context;
        this.youtubeVideoArrayList = youtubeVideoArrayList;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return youtubeVideoArrayList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        // The holder class reuses the name LeaveListHolder but binds this video row's layout.
        View view = LayoutInflater.from(context).inflate(R.layout.youtube_videos_list_data_row,viewGroup,false);
        return new LeaveListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i)
    {
        ((LeaveListHolder) viewHolder).headingText.setText(""+youtubeVideoArrayList.get(viewHolder.getAdapterPosition()).getHeading());
        ((LeaveListHolder) viewHolder).descriptionText.setText(""+youtubeVideoArrayList.get(viewHolder.getAdapterPosition()).getDescription());

        // asBitmap makes Glide decode the image as a still bitmap. The value from getYoutubeUrl is
        // placed as a path segment in YouTube's thumbnail address, so it must be the bare video
        // identifier rather than a full link.
        Glide.with(context)
                .asBitmap()
                .load("https://img.youtube.com/vi/" + youtubeVideoArrayList.get(viewHolder.getAdapterPosition()).getYoutubeUrl() + "/0.jpg")
                .into(((LeaveListHolder) viewHolder).thumbnailImage);

        ((LeaveListHolder) viewHolder).topView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                // The model is looked up when the row is tapped and sent under
                // VIDEO_DETAILS_INTENT_KEY, which the video screen must read with the same key.
                // YoutubeVideo must be a type that putExtra accepts, such as Serializable or
                // Parcelable.
                context.startActivity(new Intent(context,SupportYoutubeVideoAct.class).putExtra("VIDEO_DETAILS_INTENT_KEY",youtubeVideoArrayList.get(viewHolder.getAdapterPosition())));
            }
        });
    }

    /**
     * Caches the heading, the description, the thumbnail and the row layout that carries the tap
     * listener.
     */
    public class LeaveListHolder extends RecyclerView.ViewHolder
    {
        public LinearLayoutCompat topView = null ;
        public AppCompatTextView headingText = null,descriptionText = null;
        public AppCompatImageView thumbnailImage = null;
        public LeaveListHolder(@NonNull View itemView)
        {
            super(itemView);
            headingText       = (AppCompatTextView)itemView.findViewById(R.id.youtube_videos_list_data_heading_id);
            descriptionText   = (AppCompatTextView)itemView.findViewById(R.id.youtube_videos_list_data_description_id);
            thumbnailImage    = (AppCompatImageView)itemView.findViewById(R.id.youtube_videos_list_data_youtube_thumbnail_image_id);
            topView           = (LinearLayoutCompat)itemView.findViewById(R.id.youtube_videos_list_data_row_topview_id);
        }
    }
}
