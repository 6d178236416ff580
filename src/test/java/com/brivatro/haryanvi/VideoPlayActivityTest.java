/*
 * Builds a Video from JSON, the same way the server's replies are parsed, and starts
 * VideoPlayActivity with it as the "Video" extra. It then checks the title that is shown and the
 * embed URL loaded into the WebView.
 */
package com.brivatro.haryanvi;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivatro.haryanvi.model.Video;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Test
    public void showsTheTitleAndLoadsTheEmbedPage() {
        // Gson fills the private fields by their JSON names. description is left null, and the
        // activity never reads it.
        Video video = new Gson().fromJson("{\"title\":\"Hisar Folk 10\",\"videoCode\":\"abc123XYZ_-\"}", Video.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("Video", video);
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        assertEquals("Hisar Folk 10", ((TextView) activity.findViewById(R.id.video_title)).getText().toString());
        WebView web = activity.findViewById(R.id.video_web);
        assertEquals("https://www.youtube.com/embed/abc123XYZ_-", shadowOf(web).getLastLoadedUrl());
    }
}
