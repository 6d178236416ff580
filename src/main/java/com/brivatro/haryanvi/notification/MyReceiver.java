/*
 * Starts MyNewIntentService for every broadcast it receives, so each intent that reaches this
 * receiver triggers a notification fetch.
 */
package com.brivatro.haryanvi.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, MyNewIntentService.class);
        context.startService(service);
    }
}
