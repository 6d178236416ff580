package com.brivatro.haryanvi.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Util {
    private static final String PREFS = "haryanvi";
    private static final String KEY_USER_ID = "userid";

    /**
     * This install's user id: a random UUID made on the first call and kept from then on.
     */
    public static String getUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Null marks the first call. apply() writes in the background, but the new value is read
        // back at once from memory.
        String userId = prefs.getString(KEY_USER_ID, null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_USER_ID, userId).apply();
        }
        return userId;
    }
}
