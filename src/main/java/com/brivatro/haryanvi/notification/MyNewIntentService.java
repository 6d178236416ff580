/*
 * Fetches the video picked for a notification and posts a big-picture notification with its
 * thumbnail that opens the video in VideoPlayActivity. onHandleIntent runs on the IntentService
 * worker thread and makes a synchronous Retrofit call with the user id, the package name and the
 * current time. It then feeds the result to a callback object by hand. On a non-null body, the
 * callback stores the video in the video field and builds the thumbnail URL from the video code.
 * generatePictureStyleNotification then downloads the bitmap and builds the notification.
 * onPostExecute reads the video field, so that field must be set before the task runs.
 */
package com.brivatro.haryanvi.notification;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import com.brivatro.haryanvi.R;
import com.brivatro.haryanvi.VideoPlayActivity;
import com.brivatro.haryanvi.model.Video;
import com.brivatro.haryanvi.services.ApiClient;
import com.brivatro.haryanvi.services.ApiService;
import com.brivatro.haryanvi.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyNewIntentService extends IntentService {
    private static final int NOTIFICATION_ID = 5;
    public MyNewIntentService() {
        super("MyNewIntentService");
    }

    /**
     * Written by the response callback and read in the inner task's onPostExecute; being an inner
     * class, the task sees this field directly.
     */
    Video video;
    @Override
    protected void onHandleIntent(Intent intent) {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        Call<Video> call = apiService.getNotificationVideo2(Util.getUserId(getApplicationContext()),
                getPackageName(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        Callback<Video> callback = new Callback<Video>() {
            @Override
            public void onResponse(Call<Video> call, Response<Video> response) {
                if (response.body() != null) {
                    video = response.body();
                    // The thumbnail URL puts the video code between a fixed image path and /0.jpg.
                    String url = "http://img.youtube.com/vi/" + video.getVideoCode() + "/0.jpg";
                    // The image is downloaded on a background thread, and the notification is
                    // posted from onPostExecute. The service waits for the download.
                    try {
                        new generatePictureStyleNotification(getApplicationContext(), video.getTitle(),video.getDescription(), url).execute().get();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Video> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Problem", Toast.LENGTH_LONG).show();
            }
        };
        // The fetch runs before onHandleIntent returns, as the service stops once it does.
        try {
            // execute runs the request on this thread and throws IOException on a network failure,
            // which the catch sends to onFailure; an HTTP error response instead reaches
            // onResponse with a null body.
            callback.onResponse(call, call.execute());
        } catch (Exception e) {
            callback.onFailure(call, e);
        }
    }

    /**
     * Downloads one image and turns it into the notification; the URL comes from the constructor
     * rather than from execute's parameters.
     */
    class generatePictureStyleNotification extends AsyncTask<String, Void, Bitmap> {

        private Context mContext;
        private String title, message, imageUrl;

        public generatePictureStyleNotification(Context context, String title, String message, String imageUrl) {
            super();
            this.mContext = context;
            this.title = title;
            this.message = message;
            this.imageUrl = imageUrl;
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            InputStream in;
            HttpURLConnection connection = null;
            try {
                // A malformed URL or an I/O error is printed and gives a null bitmap, and the
                // notification is still built, without the image.
                URL url = new URL(this.imageUrl);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                in = connection.getInputStream();
                // decodeStream returns null when the data is not a decodable image, which leads to
                // the same image-less notification.
                Bitmap myBitmap = BitmapFactory.decodeStream(in);
                in.close();
                return myBitmap;

            } catch (MalformedURLException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on both the success and the error path, so the connection is always
                // released.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        /**
         * BigPictureStyle and Notification.Builder.build need API 16, which this annotation
         * declares.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            // The intent carries the fetched video and a fromNotification flag for the player.
            Intent resultIntent = new Intent(mContext, VideoPlayActivity.class);
            resultIntent.putExtra("Video", video);
            resultIntent.putExtra("fromNotification", true);
            // Request code 100 with FLAG_ONE_SHOT means the intent can be sent only once. A new
            // notification reuses the same code, and FLAG_UPDATE_CURRENT gives it its own video.
            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(
                            mContext,
                            100,
                            resultIntent,
                            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT
                    );
            NotificationManager mNotificationManager =
                    (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification mNotification = new Notification.Builder(mContext)
                    .setContentIntent(resultPendingIntent)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(result)
                    .setStyle(new Notification.BigPictureStyle().bigPicture(result))
                    .build();

            // Auto-cancel removes the notification once the user taps it.
            mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
            // The fixed id 1 makes each new notification replace any earlier one still showing.
            mNotificationManager.notify(1, mNotification);
        }

    }
}
