package com.jalrera.travelizeclassicnew.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalrera.travelizeclassicnew.R;
import com.jalrera.travelizeclassicnew.basicactivities.SupportActivity;
import com.jalrera.travelizeclassicnew.model.YoutubeVideosModels;

/**
 * Shows one support video picked on the help screen (extra "VIDEO_DETAILS_INTENT_KEY") and opens
 * it on YouTube.
 */
public class SupportYoutubeVideoAct extends SupportActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout contentLayout = findViewById(R.id.content_support);
        getLayoutInflater().inflate(R.layout.activity_support_youtube_video, contentLayout);
        getSupportActionBar().setTitle("Support video");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        final YoutubeVideosModels.YoutubeVideo youtubeVideo = (YoutubeVideosModels.YoutubeVideo) getIntent().getSerializableExtra("VIDEO_DETAILS_INTENT_KEY");
        ((AppCompatTextView) findViewById(R.id.support_youtube_video_heading_id)).setText(youtubeVideo.getHeading());
        ((AppCompatTextView) findViewById(R.id.support_youtube_video_description_id)).setText(youtubeVideo.getDescription());
        findViewById(R.id.support_youtube_video_watch_button_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getYoutubeUrl holds the video id
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + youtubeVideo.getYoutubeUrl())));
            }
        });
    }
}
