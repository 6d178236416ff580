/*
 * Reads the Video passed as the "Video" extra, shows its title, and loads YouTube's embed page for
 * its code in a WebView.
 */
package com.brivatro.haryanvi;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivatro.haryanvi.model.Video;

/**
 * Plays the video of the "Video" extra in YouTube's embed page, with its title below.
 */
public class VideoPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        Video video = (Video) getIntent().getSerializableExtra("Video");
        ((TextView) findViewById(R.id.video_title)).setText(video.getTitle());
        WebView webView = findViewById(R.id.video_web);
        // JavaScript is enabled before the page loads so that the embed page's scripts can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.youtube.com/embed/" + video.getVideoCode());
    }
}
