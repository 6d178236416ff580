package com.brivatro.haryanvi.services;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit that ApiService is created from.
 */
public class ApiClient {
    /**
     * The server's address; by default the server stand-in on this machine.
     */
    public static String BASE_URL = "http://localhost:8080/";
    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        // Rebuilt whenever BASE_URL changes, so tests can repoint it. The compare is textual, so
        // BASE_URL must end in / and read as Retrofit prints it.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL)) {
            // Callbacks run on the main thread, as the screens and the service expect.
            final Handler handler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(handler::post)
                    .build();
        }
        return retrofit;
    }
}
