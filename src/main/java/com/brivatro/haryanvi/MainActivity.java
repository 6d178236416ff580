package com.brivatro.haryanvi;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.brivatro.haryanvi.model.Video;
import com.brivatro.haryanvi.navigation.FragmentNavigationManager;
import com.brivatro.haryanvi.navigation.NavigationManager;
import com.brivatro.haryanvi.notification.MyReceiver;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The launcher: shows the trending list and schedules the daily video notification.
 */
public class MainActivity extends FragmentActivity {

    public static Video currentVideo;
    public static int currentOffset;
    /**
     * Keyword sent with each page request; null is no filter.
     */
    public static String filterKeyword;
    /**
     * There is no ad service here, so this stays null and a tap opens the player at once.
     */
    public static InterstitialAd mInterstitialAd2;

    private NavigationManager mNavigationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mNavigationManager = FragmentNavigationManager.obtain(this);
        // On a recreate the fragment manager restores the shown fragment itself, so adding the
        // default again would stack a second one on top.
        if (savedInstanceState == null) {
            // With false no back stack entry is added, so Back from this first screen leaves the
            // activity.
            mNavigationManager.defaultFragment(0, false);
        }
        scheduleNotification();
    }

    /**
     * Broadcasts to MyReceiver once a day, from a day after the first start. A later start leaves
     * the alarm as it is, so opening the app daily does not keep pushing the notification back.
     */
    private void scheduleNotification() {
        Intent intent = new Intent(this, MyReceiver.class);
        // The match is by request code 0 and the intent's filter fields, with extras ignored. Both
        // calls must build these alike, or every start resets the alarm.
        if (PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_NO_CREATE) != null) {
            return;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }
}
