/*
 * Runs one upload per start command, each on its own thread. The start intent's extras become
 * multipart text fields, and UploadFile.upload sends the file found at "path". notifyResult then
 * posts a notification titled by whether the server replied "success". Each worker stops the
 * service with its own startId, so the service ends only after the worker for its latest start has
 * finished. SERVER_URL is protected so subclasses can point the same flow at another script.
 */
package com.s2s.viralshots;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Uploads a file handed over by SendImageActivity (extras path, emailid, title, and thumb if
 * given) on a background thread and tells the outcome in a notification.
 */
public class ServiceImage extends Service {

    private static final String CHANNEL_ID = "uploads";
    /**
     * Static, so it is shared by every instance and subclass. Each result gets a fresh id,
     * starting at 1, so earlier notifications are not replaced.
     */
    private static final AtomicInteger notificationId = new AtomicInteger();
    protected String SERVER_URL = "https://appserver.example/Demo/imageUpload.php";

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The extras are read later on the worker thread, which is why the bundle is captured as
        // final here.
        final Bundle ext = intent.getExtras();
        new Thread(new Runnable() {
            public void run() {
                // LinkedHashMap keeps the parts in the order email, title, thumb within the
                // request body.
                Map<String, String> fields = new LinkedHashMap<String, String>();
                fields.put("email", ext.getString("emailid"));
                fields.put("title", ext.getString("title"));
                // The thumb part is sent only when the sender supplied one.
                if (ext.getString("thumb") != null) {
                    fields.put("thumb", ext.getString("thumb"));
                }
                String result = UploadFile.upload(SERVER_URL, ext.getString("path"), fields);
                // A failed upload returns null, which compares false and gives "Upload failed".
                notifyResult(ext.getString("title"), "success".equalsIgnoreCase(result));
                stopSelf(startId);
            }
        }).start();
        // If the process dies mid-upload, the service is not restarted and that upload is not
        // retried.
        return START_NOT_STICKY;
    }

    private void notifyResult(String title, boolean success) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0 and later require the channel to exist before posting to it. Creating an
            // existing channel again leaves it in place.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Uploads", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(success ? "Upload complete" : "Upload failed")
                .setContentText(title)
                .setAutoCancel(true);
        manager.notify(notificationId.incrementAndGet(), builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is start-only and supports no binding.
        return null;
    }
}
