package com.jalrera.travelizeclassicnew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The support video list read from Remote Config as JSON, e.g.
 * {"youtubeVideos": [{"heading": "...", "description": "...", "youtubeUrl": "<video id>"}]}.
 */
public class YoutubeVideosModels {

    @SerializedName("youtubeVideos")
    @Expose
    public ArrayList<YoutubeVideo> youtubeVideos;

    /**
     * One video. youtubeUrl holds the YouTube video id, not a full URL. Serializable so it can be
     * passed as an Intent extra.
     */
    public static class YoutubeVideo implements Serializable {
        @SerializedName("heading")
        @Expose
        public String heading;
        @SerializedName("description")
        @Expose
        public String description;
        @SerializedName("youtubeUrl")
        @Expose
        public String youtubeUrl;

        public String getHeading() {
            return heading;
        }

        public String getDescription() {
            return description;
        }

        public String getYoutubeUrl() {
            return youtubeUrl;
        }
    }
}
