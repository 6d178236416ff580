/*
 * Checks that MyNewIntentService fetches a video not yet sent to this install and posts it as
 * notification 1 with a downloaded picture, and that tapping it opens VideoPlayActivity. The proxy
 * settings send the image requests to the test server's vi/CODE/0.jpg handler.
 */
package com.brivatro.haryanvi.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.brivatro.haryanvi.ServerTest;
import com.brivatro.haryanvi.VideoPlayActivity;
import com.brivatro.haryanvi.model.Video;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyNewIntentServiceTest extends ServerTest {

    @Before
    public void routeImageHostToServer() {
        // Java's built-in HTTP connections read these properties, so plain HTTP requests go to the
        // test server, whatever host they name.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void clearProxy() {
        // These are cleared after each test so later tests connect directly.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static Video videoOf(Notification notification) {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("fromNotification", false));
        return (Video) intent.getSerializableExtra("Video");
    }

    @Test
    public void postsEachNewVideoWithItsPictureAndOpensIt() throws Exception {
        MyNewIntentService service = Robolectric.setupService(MyNewIntentService.class);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
        // The work is done when onHandleIntent returns, as the service then stops.
        service.onHandleIntent(null);
        // Idling the main looper runs anything the service posted to it before the notification is
        // read.
        shadowOf(service.getMainLooper()).idle();
        Notification first = notifications.getNotification(1);
        assertEquals("Rohtak Song 4", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A song from Rohtak", first.extras.getString(Notification.EXTRA_TEXT));
        // The server draws every thumbnail 48 pixels wide, so this width shows the picture came
        // from it.
        assertEquals(48, ((Bitmap) first.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        assertEquals("Rohtak Song 4", videoOf(first).getTitle());

        // The server remembers what it sent to this user, so a second run gets the next most
        // viewed video and reuses id 1.
        service.onHandleIntent(null);
        shadowOf(service.getMainLooper()).idle();
        assertEquals("Hisar Folk 10", videoOf(notifications.getNotification(1)).getTitle());
    }
}
