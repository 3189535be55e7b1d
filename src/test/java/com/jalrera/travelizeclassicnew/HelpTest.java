package com.jalrera.travelizeclassicnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrera.travelizeclassicnew.activities.HelpActivity;
import com.jalrera.travelizeclassicnew.activities.SupportYoutubeVideoAct;
import com.jalrera.travelizeclassicnew.basicactivities.NavigationActivity;
import com.varshavikshith.utilsfunctions.SupportEmailForm;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    private static final String REMOTE_CONFIG_FILE = "firebase.remoteconfig.file";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String savedRemoteConfigFile;
    private NavigationActivity navigation;

    @Before
    public void setUp() throws Exception {
        savedRemoteConfigFile = System.getProperty(REMOTE_CONFIG_FILE);
        System.clearProperty(REMOTE_CONFIG_FILE);
        AppTestSupport.behindTheSubscriptionCheck();
        navigation = Robolectric.buildActivity(NavigationActivity.class).setup().get();
    }

    @After
    public void restoreRemoteConfigFile() {
        if (savedRemoteConfigFile == null) {
            System.clearProperty(REMOTE_CONFIG_FILE);
        } else {
            System.setProperty(REMOTE_CONFIG_FILE, savedRemoteConfigFile);
        }
    }

    /** Publishes the video list under the key the help screen reads. */
    private void publishVideos(String... headingDescriptionId) throws Exception {
        JSONArray videos = new JSONArray();
        for (int i = 0; i < headingDescriptionId.length; i += 3) {
            videos.put(new JSONObject().put("heading", headingDescriptionId[i])
                    .put("description", headingDescriptionId[i + 1]).put("youtubeUrl", headingDescriptionId[i + 2]));
        }
        JSONObject config = new JSONObject()
                .put("TRAVELIZE_PRM_YOUTUBE_VIDEOS", new JSONObject().put("youtubeVideos", videos).toString());
        File file = folder.newFile("remote-config.json");
        Files.write(file.toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty(REMOTE_CONFIG_FILE, file.getAbsolutePath());
    }

    private HelpActivity openHelp() {
        shadowOf(navigation).clickMenuItem(R.id.base_menu_support);
        HelpActivity help = (HelpActivity) AppTestSupport.launch(AppTestSupport.nextStarted(navigation)).get();
        AppTestSupport.idle(0);
        return help;
    }

    @Test
    public void videosFromRemoteConfigAreListedAndOneOpens() throws Exception {
        publishVideos("How to check in", "Start your day from the Home page", "abc123XYZ_0",
                "Applying for leave", "Half and full days", "def456UVW_1");
        HelpActivity help = openHelp();

        RecyclerView videos = help.findViewById(R.id.activity_support_youtube_recyclerview_id);
        assertEquals(View.VISIBLE, videos.getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.activity_support_error_msg_id).getVisibility());
        assertEquals(2, videos.getAdapter().getItemCount());
        assertEquals("Applying for leave", AppTestSupport.text(AppTestSupport.row(videos, 1), R.id.youtube_videos_list_data_heading_id));
        assertEquals("Half and full days", AppTestSupport.text(AppTestSupport.row(videos, 1), R.id.youtube_videos_list_data_description_id));

        AppTestSupport.row(videos, 1).performClick();
        SupportYoutubeVideoAct video = (SupportYoutubeVideoAct) AppTestSupport.launch(AppTestSupport.nextStarted(help)).get();
        assertEquals("Applying for leave", AppTestSupport.text(video.getWindow().getDecorView(), R.id.support_youtube_video_heading_id));
        assertEquals("Half and full days", AppTestSupport.text(video.getWindow().getDecorView(), R.id.support_youtube_video_description_id));
        video.findViewById(R.id.support_youtube_video_watch_button_id).performClick();
        Intent watch = AppTestSupport.nextStarted(video);
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals("https://www.youtube.com/watch?v=def456UVW_1", watch.getDataString());
    }

    @Test
    public void unreachableRemoteConfigShowsTheErrorInsteadOfTheList() {
        HelpActivity help = openHelp();

        assertEquals(View.GONE, help.findViewById(R.id.activity_support_youtube_recyclerview_id).getVisibility());
        assertEquals("Error While loading try again!", AppTestSupport.text(help.getWindow().getDecorView(), R.id.activity_support_error_msg_id));
    }

    @Test
    public void submittedQueryCarriesTheVersionAndTheSessionUser() {
        HelpActivity help = openHelp();
        help.findViewById(R.id.activity_support_subbmit_query_id).performClick();

        Intent form = AppTestSupport.nextStarted(help);
        assertEquals(SupportEmailForm.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getStringExtra("SUBJECT").startsWith("TRV_PRM_"));
        String message = form.getStringExtra("MESSAGE");
        assertTrue(message, message.contains("User Id:-101") && message.contains("User Name:-Asha Rao")
                && message.contains("User Phone:-9876543210") && message.contains("Subscription Id:-501"));
    }
}
