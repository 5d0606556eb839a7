/*
 * Fills RecyclerView cards from a list of video entries, each card holding a JZ video player, a
 * title, a view count and like, download and share counters. A download click first checks both
 * storage permissions and shows an explaining popup if either is missing. Once both are granted,
 * it starts BackTask, which streams the file into the public Downloads folder behind a progress
 * notification, and it starts UserLoginTask2 at the same time, which posts the item id to a
 * counter endpoint. Like and share clicks post the id to their own endpoints, and share opens a
 * chooser first. Each counter task puts the server's trimmed reply into its counter TextView.
 * Binding rewrites the shared fields storeDir and dataAdapterOBJ, and BackTask reads storeDir when
 * it runs.
 */
package com.s2s.viralshots;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class RecyclerViewAdapterVideoListPlay1 extends RecyclerView.Adapter<RecyclerViewAdapterVideoListPlay1.ViewHolder> {

    /**
     * Backing list of entries: getItemCount returns its size and onBindViewHolder reads one entry
     * per position. The constructor stores the caller's reference as is.
     */
    List<DataAdapterListPlay> dataAdapters;
    /**
     * Used for inflation, Picasso, toasts, notifications and starting activities. The constructor
     * casts it to Activity, so passing a non-Activity context throws ClassCastException at
     * construction.
     */
    public Context context;
    /**
     * Set by each BackTask run to the full path of the file it is writing. The field is shared, so
     * concurrent downloads overwrite each other's value.
     */
    String filePath = "";
    /**
     * Notification id on API 26 and above. Older devices post under NOTIFICATION_ID + 1, which is
     * 2, so every notify call must pick the id with the same version check as its builder.
     */
    private static final int NOTIFICATION_ID = 1;
    /**
     * Channel id used to create the channel and to build the API 26+ notification. Both uses must
     * match or the notification has no channel.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "my_notification_channel";

    //for popup window close
    private PopupWindow pwindo;
    /**
     * Assigned each time initiatePopupWindow inflates the popup layout.
     */
    public TextView permissionButton;
    public TextView closeButton;
    public Activity activity;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult. The two
     * must stay equal or the result is ignored.
     */
    public static final int RequestPermissionCode = 2;

    /**
     * Holds the most recent download-counter task and is reset to null when that task finishes or
     * is cancelled. Each click replaces it with a new task without checking the old one.
     */
    private UserLoginTask2 mAuthTask2 = null;

    /**
     * Most recent like-counter task. It follows the same replace-on-click and null-on-finish
     * pattern as mAuthTask2.
     */
    private UserLoginTask3 mAuthTask3 = null;

    /**
     * Most recent share-counter task, set by shareIt and cleared by UserLoginTask4.
     */
    private UserLoginTask4 mAuthTask4 = null;

    /**
     * Absolute path of the public Downloads directory, recomputed on every bind. BackTask reads it
     * on its worker thread, after binding has already run.
     */
    String storeDir;
    String titleText;
    JZVideoPlayer.JZAutoFullscreenListener mSensorEventListener;
    SensorManager mSensorManager;
    /**
     * Entry of the most recently bound position, overwritten on every bind. This is why click
     * listeners use captured final locals instead of this field.
     */
    DataAdapterListPlay dataAdapterOBJ = null;

    /**
     * Keeps the list and context and derives activity from the context, which is needed for
     * permission requests and dialogs.
     */
    public RecyclerViewAdapterVideoListPlay1(List<DataAdapterListPlay> getDataAdapter, Context context) {
        super();
        this.dataAdapters = getDataAdapter;
        this.context = context;
        activity = (Activity) context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself. The
        // parent is still passed so that the card's layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_videolist, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Refreshed here rather than in the constructor, so the last bind before a download click
        // decides which directory BackTask checks.
        storeDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        dataAdapterOBJ = dataAdapters.get(position);

        // Hands the player the item's video URL, mode 0, the item id and the views TextView. The
        // thumbnail is loaded into the player's own thumbImageView just below.
        holder.mJzVideoPlayerStandard.setUp(dataAdapterOBJ.getVideoURL(), 0, dataAdapterOBJ.getImageSlno(), holder.fragmentvideodescription_viewstextview);
        Picasso.with(context)
                .load(dataAdapterOBJ.getImageURL())
                .into(holder.mJzVideoPlayerStandard.thumbImageView);

        holder.mJzVideoPlayerStandard.setVisibility(View.VISIBLE);
        // Only the card at position 0 autoplays. Because rebinding also runs this, scrolling back
        // to the first card starts it again.
        if (position == 0) {
            holder.mJzVideoPlayerStandard.startVideo();
        }

        holder.fragmentvideodescription_titletextview.setText(dataAdapterOBJ.getImageTitle());
        // Appends a suffix to the count string, for example "1200" is shown as "1200 views".
        holder.fragmentvideodescription_viewstextview.setText(dataAdapterOBJ.getImageViews() + " views");

        holder.no_likes.setText(dataAdapterOBJ.getImageLikes());
        holder.no_downloads.setText(dataAdapterOBJ.getImageDownloads());
        holder.no_shares.setText(dataAdapterOBJ.getImageShares());

        // These finals are captured by the three listeners below, so each row keeps its own id,
        // URL and title even though dataAdapterOBJ moves on with later binds.
        final String slno = dataAdapterOBJ.getImageSlno();
        final String VURL = dataAdapterOBJ.getVideoURL();
        final String Title = dataAdapterOBJ.getImageTitle();

        //Onclick listener for download button
        holder.file_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permissions are checked on every click. If they are missing, nothing is
                // downloaded and the explaining popup opens instead, so the user must tap again
                // after granting.
                if (CheckingPermissionIsEnabledOrNot()) {
                    // An empty video URL is treated as a broken entry: a toast appears and neither
                    // the download nor the counter request starts.
                    if (!VURL.equals("")) {
                        //AsyncTask to download the file
                        new BackTask(Title).execute(VURL);

                        try {
                            // The counter post runs alongside BackTask and does not wait for it,
                            // so the server count goes up even if the file download later fails. A
                            // RuntimeException while starting it falls back to the connectivity
                            // popup.
                            mAuthTask2 = new UserLoginTask2(slno, holder.no_downloads);
                            mAuthTask2.execute((Void) null);
                        } catch (RuntimeException e) {
                            displayPopup();
                        }
                    } else {
                        Toast.makeText(context, "Oops something went wrong. Please Try Again!!!", Toast.LENGTH_SHORT).show();
                    }
                } else
                    initiatePopupWindow();
            }
        });

        //Onclick listener for like button
        holder.thumb_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Liking is allowed only for entries with a URL. The reply from UserLoginTask3
                // replaces the text of this row's likes counter.
                if (!VURL.equals("")) {
                    mAuthTask3 = new UserLoginTask3(slno, holder.no_likes);
                    mAuthTask3.execute((Void) null);
                } else {
                    Toast.makeText(context, "Oops something went wrong. Please Try Again!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Onclick listener for share button
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!VURL.equals("")) {
                    // Passes this row's likes-independent shares TextView so the server reply
                    // lands on the same card that was clicked.
                    shareIt(VURL, slno, holder.no_shares);
                } else {
                    Toast.makeText(context, "Oops something went wrong. Please Try Again!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows a centered popup explaining why storage access is needed. Its permission button closes
     * the popup and then fires the system request, and its close button only dismisses. Any
     * failure while inflating or showing is printed and otherwise ignored.
     */
    private void initiatePopupWindow() {
        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.popup_message_storage, null);
            // Full width and wrap height, with focusable set to true. The popup is kept in pwindo
            // so both button handlers can dismiss it.
            pwindo = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);

            permissionButton = (TextView) layout.findViewById(R.id.permissionButton);
            permissionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pwindo.dismiss();
                    RequestMultiplePermission();
                }
            });

            closeButton = (TextView) layout.findViewById(R.id.closeButton);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pwindo.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Requesting permission
    private void RequestMultiplePermission() {

        // Creating String Array with Permissions.
        ActivityCompat.requestPermissions(activity, new String[]
                {
                        WRITE_EXTERNAL_STORAGE,
                        READ_EXTERNAL_STORAGE
                }, RequestPermissionCode);

    }

    /**
     * Handles only RequestPermissionCode. Grant results come in the order requested, so index 0 is
     * write access and index 1 is read access. This is not an override of any adapter method, so
     * it runs only when hosting code calls it.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case RequestPermissionCode:

                // An empty array means the request was interrupted, and then nothing happens at
                // all.
                if (grantResults.length > 0) {

                    boolean StoragePermission = grantResults[0]
                            == PackageManager.PERMISSION_GRANTED;
                    boolean ReadAccessPermission = grantResults[1]
                            == PackageManager.PERMISSION_GRANTED;

                    // When both are granted nothing more is done here, and the user taps download
                    // again to start.
                    if ((StoragePermission == true) && (ReadAccessPermission == true)) {

                    } else {

                        Toast.makeText(context, "Permission Denied, You can't download. Allow Storage Permission to download.", Toast.LENGTH_LONG).show();

                        // On any denial, opens this app's system details page so the user can
                        // enable storage there. NO_HISTORY and EXCLUDE_FROM_RECENTS keep that
                        // screen out of the back stack and the recents list.
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        context.startActivity(intent);

                    }
                }

                break;
        }
    }

    // Checking permission is enabled or not using function starts from here.
    public boolean CheckingPermissionIsEnabledOrNot() {

        // Both write and read must be granted for a true result. One denial is enough to send the
        // click to the popup.
        int FirstPermissionResult = ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE);
        int SecondPermissionResult = ContextCompat.checkSelfPermission(context, READ_EXTERNAL_STORAGE);

        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED && SecondPermissionResult == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Opens a plain-text share chooser with the video URL appended to a fixed message.
     * startActivity returns at once, so the share counter is posted when the chooser opens,
     * whether or not the user completes a share.
     */
    private void shareIt(String VURL, final String slno, final TextView shares) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        String shareBody = "Your friend shared a new funny video from https://play.google.com/store/apps/details?id=com.s2s.viralshots, install it and blast with laughter \n\n" + VURL;
        String shareSub = "ViralShots Videos";
        share.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        share.putExtra(Intent.EXTRA_TEXT, shareBody);

        context.startActivity(Intent.createChooser(share, "Share via"));

        mAuthTask4 = new UserLoginTask4(slno, shares);
        mAuthTask4.execute((Void) null);
    }

    @Override
    public int getItemCount() {

        // One card per list entry; an empty list shows no cards.
        return dataAdapters.size();
    }

    /**
     * Looks up each card view once per inflated row, so binding can reuse them as RecyclerView
     * recycles rows. The IDs must exist in cardview_videolist or the fields stay null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public JZVideoPlayerStandard mJzVideoPlayerStandard;

        TextView fragmentvideodescription_titletextview;
        TextView fragmentvideodescription_viewstextview;

        TextView file_download;
        TextView thumb_up;
        TextView share;
        TextView no_downloads;
        TextView no_likes;
        TextView no_shares;

        public ViewHolder(View itemView) {

            super(itemView);
            mJzVideoPlayerStandard = (JZVideoPlayerStandard) itemView.findViewById(R.id.jz_video);

            fragmentvideodescription_titletextview = (TextView) itemView.findViewById(R.id.fragmentvideodescription_titletextview);
            fragmentvideodescription_viewstextview = (TextView) itemView.findViewById(R.id.fragmentvideodescription_viewstextview);

            file_download = (TextView) itemView.findViewById(R.id.file_download);
            thumb_up = (TextView) itemView.findViewById(R.id.thumb_up);
            share = (TextView) itemView.findViewById(R.id.share);
            no_downloads = (TextView) itemView.findViewById(R.id.no_downloads);
            no_likes = (TextView) itemView.findViewById(R.id.no_likes);
            no_shares = (TextView) itemView.findViewById(R.id.no_shares);
        }
    }

    //SharedBy
    public class UserLoginTask4 extends AsyncTask<Void, Void, Boolean> {

        /**
         * Item id sent as the form field "id".
         */
        private final String mID;
        /**
         * Counter view of the row that was shared, updated on the UI thread in onPostExecute.
         */
        private TextView shares;
        /**
         * Stays null unless the whole request and read succeed. onPostExecute uses it, not the
         * Boolean, to decide whether to update the view.
         */
        String result4 = null;

        UserLoginTask4(String id, TextView shares) {
            mID = id;
            this.shares = shares;
        }

        /**
         * Posts the id URL-encoded and reads the entire body line by line, then trims it. Any
         * protocol, encoding or I/O error is printed and leaves result4 null. It returns true in
         * every case.
         */
        @Override
        protected Boolean doInBackground(Void... params) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("id", mID));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("http://videos-api.example/Demo/videoShared.php");
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();

                InputStream inputStream = entity.getContent();

                // Decodes the body as UTF-8 through an 8-character buffer, and readLine removes
                // line breaks that are added back before the final trim.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                bufferedReader.close();
                httpClient.getConnectionManager().shutdown();
                result4 = sb.toString().trim();

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            mAuthTask4 = null;

            if (result4 == null || result4.equalsIgnoreCase("failure"))
            {

            } else {
                shares.setText(result4);
            }
        }

        @Override
        protected void onCancelled() {
            mAuthTask4 = null;
        }
    }

    //VideoLiked
    public class UserLoginTask3 extends AsyncTask<Void, Void, Boolean> {

        /**
         * Item id posted to the like endpoint.
         */
        private final String mID;
        private TextView likes;
        String result3 = null;

        UserLoginTask3(String id, TextView likes) {
            mID = id;
            this.likes = likes;
        }

        /**
         * Same request and read sequence as the share task, against the like endpoint. Errors
         * leave result3 null and the method still returns true.
         */
        @Override
        protected Boolean doInBackground(Void... params) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("id", mID));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("http://videos-api.example/Demo/videoLiked.php");
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();

                InputStream inputStream = entity.getContent();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                bufferedReader.close();
                httpClient.getConnectionManager().shutdown();
                result3 = sb.toString().trim();

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            mAuthTask3 = null;

            if (result3 == null || result3.equalsIgnoreCase("failure"))
            {

            } else {
                likes.setText(result3);
            }
        }

        @Override
        protected void onCancelled() {
            mAuthTask3 = null;
        }
    }

    //Downloaded
    public class UserLoginTask2 extends AsyncTask<Void, Void, Boolean> {

        /**
         * Item id posted to the download counter endpoint.
         */
        private final String mID;
        private TextView downloads;
        String result2 = null;

        UserLoginTask2(String id, TextView downloads) {
            mID = id;
            this.downloads = downloads;
        }

        /**
         * Same request flow as the other counter tasks, but it also catches UnknownHostException
         * and RuntimeException. Any of these is printed and leaves result2 null.
         */
        @Override
        protected Boolean doInBackground(Void... params) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("id", mID));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("http://videos-api.example/Demo/downloadVideo.php");
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();

                InputStream inputStream = entity.getContent();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                bufferedReader.close();
                httpClient.getConnectionManager().shutdown();
                result2 = sb.toString().trim();

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (UnknownHostException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            mAuthTask2 = null;

            try {
                if (result2.equalsIgnoreCase("failure")) {

                } else {
                    downloads.setText(result2);
                }

            } catch (NullPointerException e) {
                displayPopup();
            }
        }


        @Override
        protected void onCancelled() {
            mAuthTask2 = null;
        }
    }

    /**
     * True when CheckForConnection reports either mobile data or Wi-Fi as available.
     */
    public boolean checkConnection() {
        boolean isMobileConn = CheckForConnection.getMobileDataStatus(context);
        boolean isWifiConn = CheckForConnection.getWifiStatus(context);
        return isMobileConn || isWifiConn;
    }

    /**
     * When a connection is reported, this only logs. Otherwise it shows a dialog whose Retry
     * button finishes the activity and restarts it with its original intent, and whose Exit button
     * ends the whole process through System.exit(0).
     */
    public void displayPopup() {
        if (checkConnection()) {
            Log.d("Status", "You are connected");
        } else {
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.custom_title, null);
            new AlertDialog.Builder(context)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCustomTitle(view)
                    .setMessage("Oops!!! No internet connection...")
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            activity.finish();
                            activity.startActivity(activity.getIntent());
                        }
                    })
                    .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            System.exit(0);
                        }
                    }).show();
        }
    }

    /**
     * Downloads one URL into storeDir while updating a notification: onPreExecute posts it at 0
     * percent, doInBackground publishes percentages and writes the file, and onPostExecute reports
     * the result. complete turns true only when the read loop reaches end of stream, so every
     * early return, break or exception ends with "Download Failed!!!".
     */
    private class BackTask extends AsyncTask<String, Integer, Void> {
        NotificationManager mNotifyManager;
        NotificationCompat.Builder mBuilder;
        NotificationCompat.Builder mBuilderOld;
        String title;
        boolean complete = false;

        public BackTask(String title) {
            this.title = title;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Builds a tap action that asks for the Downloads directory path with type
            // "resource/folder", wrapped in a PendingIntent with request code 0 and no flags.
            mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            String temp = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
            Uri selectedUri = Uri.parse(temp);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(selectedUri, "resource/folder");

            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

            //For Android Oreo API version 26 and above
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", importance);
                mChannel.setDescription("Channel description");
                mChannel.enableLights(true);
                mChannel.setLightColor(Color.RED);
                mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                mChannel.enableVibration(true);
                mChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);

                mNotifyManager.createNotificationChannel(mChannel);
                mBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);

                // Determinate bar with maximum 100 at 0. setOnlyAlertOnce keeps the many progress
                // updates from alerting again.
                mBuilder.setContentTitle("Downloading - " + title)
                        .setContentText("Download in progress")
                        .setSmallIcon(R.drawable.viralshotslogo)
                        .setOnlyAlertOnce(true)
                        .setProgress(100, 0, false)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent);

                mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
            } else {
                //For Android below API 26
                mBuilderOld = new NotificationCompat.Builder(context, null);
                // Builder for devices below API 26, with no channel id. It posts under id 2, so
                // every later update branches on the same version check.
                mBuilderOld.setContentTitle("Downloading - " + title)
                        .setContentText("Download in progress")
                        .setSmallIcon(R.drawable.viralshotslogo)
                        .setOnlyAlertOnce(true)
                        .setProgress(100, 0, false)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent);

                mNotifyManager.notify(NOTIFICATION_ID + 1, mBuilderOld.build());
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // Only spaces are encoded, for example "a b.mp4" becomes "a%20b.mp4". Other
                // characters pass through unchanged, and a malformed URL is printed and the task
                // ends without a file.
                URL url = new URL(params[0].replaceAll(" ", "%20"));
                try {
                    // Checked at run time with the storeDir from the latest bind. A missing
                    // directory returns before any connection, and the notification then shows
                    // failure.
                    File f = new File(storeDir);
                    if (f.exists() == true) {
                        //Download directory present
                    } else {
                        //Download directory missing
                        Log.e("Error", "Not found: " + storeDir);
                        return null;
                    }

                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    InputStream inputStream = connection.getInputStream();

                    String path = url.getPath();
                    // The file name is the last path segment, for example ".../clips/abc.mp4"
                    // gives "abc.mp4". The query is not part of getPath, and an existing file with
                    // that name is truncated and overwritten.
                    String fileName = path.substring(path.lastIndexOf('/') + 1);

                    filePath = storeDir + "/" + fileName;
                    FileOutputStream output = new FileOutputStream(filePath);

                    double totalSize = (double) connection.getContentLength();
                    double downloadSize = 0.0;
                    byte[] buffer = new byte[1024];
                    long now = System.currentTimeMillis();
                    int downloaded;

                    try {
                        while ((downloaded = inputStream.read(buffer)) != -1) {
                            downloadSize += downloaded;
                            // Percentage of the declared length, for example 512000 of 1024000
                            // bytes gives 50. It is published after each read of up to 1024 bytes
                            // and shown by onProgressUpdate.
                            Integer[] progress = {(int) ((downloadSize * 100) / totalSize)};
                            publishProgress(progress);
                            output.write(buffer, 0, downloaded);
                            // Whole seconds since the start. In the first second this is 0, and
                            // the double division gives Infinity rather than an exception, which
                            // Math.round turns into Long.MAX_VALUE, so no slow warning appears
                            // then.
                            long seconds = (System.currentTimeMillis() - now) / 1000;
                            double speedInKBps = 0;
                            try {
                                speedInKBps = (downloadSize / seconds / (1024));
                            } catch (ArithmeticException e) {
                                // speed stays 0
                            }
                            Log.d("speedInKBps", String.valueOf(Math.round(speedInKBps)));

                            // Example: 2000000 bytes after 5 seconds gives 2000000 / 5 / 1024 ≈
                            // 390.6, which rounds to 391 and is below 450. The title is then
                            // replaced by the slow-network message, and it is not restored later.
                            if (Math.round(speedInKBps) < 450) {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                    mBuilder.setContentTitle("Slow Network detected, download may take time!!!");
                                    mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
                                } else {
                                    mBuilderOld.setContentTitle("Slow Network detected, download may take time!!!");
                                    mNotifyManager.notify(NOTIFICATION_ID + 1, mBuilderOld.build());
                                }
                            } else if (Math.round(speedInKBps) <= 0) {
                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                    mBuilder.setContentTitle("Download Failed, No Internet!!!");
                                    mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
                                    break;
                                } else {
                                    mBuilderOld.setContentTitle("Download Failed, No Internet!!!");
                                    mNotifyManager.notify(NOTIFICATION_ID + 1, mBuilderOld.build());
                                    break;
                                }
                            }

                        }
                        // True only when the loop ended because read returned -1. A break leaves
                        // downloaded as a non-negative count, so complete stays false.
                        complete = downloaded == -1;
                    } catch (SocketException s) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            mBuilder.setContentText("Download Failed, No Internet!!!");
                            mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
                        } else {
                            mBuilderOld.setContentText("Download Failed, No Internet!!!");
                            mNotifyManager.notify(NOTIFICATION_ID + 1, mBuilderOld.build());
                        }
                    }


                    // The input is closed and the output flushed and closed once the loop or the
                    // SocketException handler has finished.
                    inputStream.close();
                    output.flush();
                    output.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                mBuilder.setProgress(100, values[0], false);
                mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
            } else {
                mBuilderOld.setProgress(100, values[0], false);
                mNotifyManager.notify(NOTIFICATION_ID + 1, mBuilderOld.build());
            }
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                mBuilder.setContentText(complete ? "Download complete" : "Download Failed!!!");
                mBuilder.setProgress(complete ? 100 : 0, complete ? 100 : 0, false);
                mNotifyManager.notify(NOTIFICATION_ID, mBuilder.build());
            } else {
                mBuilderOld.setContentText(complete ? "Download complete" : "Download Failed!!!");
                mBuilderOld.setProgress(complete ? 100 : 0, complete ? 100 : 0, false);
                mNotifyManager.notify(NOTIFICATION_ID + 1, mBuilderOld.build());
            }
        }
    }
}
