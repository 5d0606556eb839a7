/*
 * Shows a vertical feed with one card per screen. The first card is the video passed in the
 * launching Intent, and the cards after it are related videos fetched as a JSON array from a URL
 * chosen by the FROM_SECTION extra. onCreate builds the first row from Intent extras, starts the
 * Volley request and a banner fetch, and ParseJSonResponse appends one DataAdapterListPlay per
 * array element before attaching the inner adapter. The adapter plays only the row at row_index
 * and moves that selection whenever scrolling settles. Like, share, download and report clicks
 * post the video's slno to server scripts on AsyncTasks and write the reply back into the card.
 * Downloads go through DownloadManager, and the onComplete receiver (registered in onCreate,
 * unregistered in onDestroy) posts a notification once the tracked id list empties.
 */
package com.s2s.viralshots;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayer;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * The inner adapter, its tasks and the onComplete receiver read and write these activity fields
 * directly, because they are non-static inner classes. Examples are recyclerView, list, session,
 * height, downloadManager, Download_Uri and refid.
 */
public class VideoListPlay extends AppCompatActivity {

    /**
     * Set from the clicked row's video URL just before each enqueue. The last segment of its path
     * becomes the name of the saved file.
     */
    private Uri Download_Uri;
    private DownloadManager downloadManager;
    /**
     * Id returned by the latest DownloadManager.enqueue. It is also stored in list so the
     * completion receiver can match it.
     */
    private long refid;

    /**
     * Chosen in onCreate from FROM_SECTION, with the current slno appended as a query parameter.
     * It stays null when the section matches none of the five names checked there.
     */
    String HTTP_JSON_URL;

    /**
     * Keys read from each object of the JSON array. The video_thumb and video_url values are bare
     * file names, and a fixed server prefix is prepended to them before they are stored in a row.
     */
    String Image_Name_JSON = "video_title";

    String Image_URL_JSON = "video_thumb";

    String Image_VURL_JSON = "video_url";

    String Image_VIEWS_JSON = "views";

    String Image_SLNO_JSON = "slno";

    String Image_DOWNLOADS_JSON = "downloads";

    String Image_LIKES_JSON = "likes";

    String Image_SHARES_JSON = "shares";

    /**
     * Backing list shared with the adapter. Index 0 is the video from the Intent, and later
     * indexes are the JSON response elements in array order.
     */
    List<DataAdapterListPlay> ListOfdataAdapter;

    RecyclerView recyclerView;

    RecyclerView.LayoutManager layoutManagerOfrecyclerView;

    RecyclerView.Adapter recyclerViewadapter;

    JsonArrayRequest RequestOfJSonArray;

    RequestQueue requestQueue;

    /**
     * Per-field lists filled alongside ListOfdataAdapter in ParseJSonResponse. They skip the
     * Intent video, so when every element parses fully, index i here matches index i+1 in
     * ListOfdataAdapter.
     */
    ArrayList<String> ImageTitleNameArrayListForClick;

    ArrayList<String> VURL_JSON;

    ArrayList<String> VIEWS_JSON;

    ArrayList<String> SLNO_JSON;

    ArrayList<String> THUMB_JSON;

    ArrayList<String> DOWNLOADS_JSON;
    ArrayList<String> LIKES_JSON;
    ArrayList<String> SHARES_JSON;

    /**
     * Values of the launching video, read from Intent extras in onCreate. VURL and THUMB are then
     * turned from bare file names into full URLs.
     */
    String VURL;
    String VIEWS;
    String SLNO;
    String TITLE;
    String DOWNLOADS;
    String LIKES;
    String SHARES;
    String THUMB;

    String SECTION;

    /**
     * Shown in onCreate and dismissed once the JSON response has been turned into rows. A failed
     * request only shows a toast, so the dialog stays until the user cancels it.
     */
    ProgressDialog loading;

    Context context;

    static int count = 1;
    /**
     * RecyclerViewItemPosition holds the adapter position of the last single-tapped card, written
     * by the touch listener in onCreate.
     */
    int pos, RecyclerViewItemPosition;

    /**
     * Download ids the onComplete receiver is still waiting for. Each download click clears it
     * before adding, so it holds at most the most recently enqueued id.
     */
    ArrayList<Long> list = new ArrayList<>();

    View view;

    private ImageView banner_ad;
    /**
     * Parsed from a banner reply that starts with success. banner_redirect stays null until then,
     * and the banner click handler checks for that null.
     */
    String banner_image, banner_redirect;
    /**
     * Trimmed body of the banner reply, written on the task's background thread and read in its
     * onPostExecute. It stays null when the request throws before the body is read.
     */
    String serverResult = null;

    private GetBannerDB mBannerTask = null;

    SessionManager session;

    String uEmailID;

    //in order to get height of the device
    int height;

    /**
     * The order of steps matters here. The download receiver is registered before any download can
     * be queued. The per-field lists and the Intent row must exist before JSON_HTTP_CALL, because
     * its response handler appends to them and then attaches the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videolist);

        // Without a connection the dialog is shown, but the rest of onCreate still runs. Retry
        // restarts this activity with the same Intent, and Exit ends the whole process.
        if(checkConnection()){
            Log.d("Status","You are connected");
        }else
        {
            LayoutInflater inflater = getLayoutInflater();
            View titleView = inflater.inflate(R.layout.custom_title, null);
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCustomTitle(titleView)
                    .setMessage("Oops!!! No internet connection...")
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            // getIntent() still returns this instance's Intent after finish(), so
                            // the restarted screen gets the same extras and section.
                            startActivity(getIntent());
                        }
                    })
                    .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    })
                    .show();
        }

        context = this;

        downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);

        // This receiver gets every ACTION_DOWNLOAD_COMPLETE broadcast delivered to the app. It
        // then relies on list to decide whether to notify. It must stay registered as long as
        // downloads queued from this screen can finish.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        banner_ad = (ImageView) findViewById(R.id.banner_ad);

        // Runs the banner fetch on an AsyncTask. The image and the click target only arrive later,
        // in GetBannerDB.onPostExecute.
        loadBanner();

        banner_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before a successful banner reply does nothing, because banner_redirect is
                // still null.
                if (banner_redirect == null) return;
                Uri adlink = Uri.parse(banner_redirect);
                Intent webintent = new Intent(Intent.ACTION_VIEW,adlink);
                startActivity(webintent);
            }
        });

        session =  new SessionManager(this);


        if (session.isLoggedIn()){

            HashMap<String, String> user = session.getUserDetails();

            uEmailID = user.get("email");
        }

        loading = new ProgressDialog(this);
        loading.setTitle("Loading");
        loading.setMessage("Preparing your laugh dose...");
        loading.setCancelable(true);
        loading.show();

        ImageTitleNameArrayListForClick = new ArrayList<String>();

        ListOfdataAdapter = new ArrayList<>();

        VURL_JSON = new ArrayList<String>();

        VIEWS_JSON = new ArrayList<String>();

        SLNO_JSON = new ArrayList<String>();

        THUMB_JSON = new ArrayList<String>();

        DOWNLOADS_JSON = new ArrayList<String>();
        LIKES_JSON = new ArrayList<String>();
        SHARES_JSON = new ArrayList<String>();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview1);

        // Adapter content changes do not change the RecyclerView's own size, so it can skip
        // measuring itself again when rows are added or rebound.
        recyclerView.setHasFixedSize(true);

        int largePadding = getResources().getDimensionPixelSize(R.dimen.spacing);

        // Puts largePadding pixels of space between cards through SpacesItemDecoration, using the
        // spacing dimension resource.
        recyclerView.addItemDecoration(new SpacesItemDecoration(largePadding));

        layoutManagerOfrecyclerView = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManagerOfrecyclerView);

        Intent newint = getIntent();

        // All extras are strings. The view and like counts must parse as integers later in
        // onBindViewHolder, because the like-percentage calculation calls parseInt on them.
        VURL = newint.getStringExtra("VURL_JSON");
        VIEWS = newint.getStringExtra("VIEWS_JSON");
        SLNO = newint.getStringExtra("SLNO_JSON");
        THUMB = newint.getStringExtra("THUMB_JSON");
        SECTION = newint.getStringExtra("FROM_SECTION");
        TITLE = newint.getStringExtra("TITLE_JSON");
        DOWNLOADS = newint.getStringExtra("DOWNLOADS_JSON");
        LIKES = newint.getStringExtra("LIKES_JSON");
        SHARES = newint.getStringExtra("SHARES_JSON");

        String VideoURl = "http://media.example/AndroidApp/VideoUploads/";
        // Turns the bare file names into full URLs. For example, a VURL_JSON extra of clip1.mp4
        // becomes the VideoUploads prefix followed by clip1.mp4, and the thumbnail gets the
        // Thumbnails prefix in the same way.
        VURL = VideoURl+VURL;

        String IMAGEURl = "http://media.example/AndroidApp/VideoUploads/Thumbnails/";
        THUMB = IMAGEURl+THUMB;


        // Each of the five section names selects its own server script. The current video's slno
        // is passed as the slno query parameter.
        if(SECTION.equals("Latest Videos")) {

            HTTP_JSON_URL = "http://media.example/Demo/ImageJsonDataVideoView5.php?slno="+SLNO;
        }
        else if(SECTION.equals("Top Viewed")) {

            HTTP_JSON_URL = "http://media.example/Demo/ImageJsonDataVideoView6.php?slno="+SLNO;
        }
        else if(SECTION.equals("Other Video")) {

            HTTP_JSON_URL = "http://media.example/Demo/ImageJsonDataVideoView9.php?slno="+SLNO;
        }
        else if(SECTION.equals("Top Downloaded")) {

            HTTP_JSON_URL = "http://media.example/Demo/ImageJsonDataVideoView7.php?slno="+SLNO;
        }
        else if(SECTION.equals("Top Shared")) {

            HTTP_JSON_URL = "http://media.example/Demo/ImageJsonDataVideoView8.php?slno="+SLNO;
        }

        // The Intent video is added as row 0 before the request is sent. Once the adapter is
        // attached it shows first, and because row_index starts at 0 it is the row that
        // auto-plays.
        DataAdapterListPlay GetDataAdapter1 = new DataAdapterListPlay();

        GetDataAdapter1.setImageTitle(TITLE);
        GetDataAdapter1.setImageDownloads(DOWNLOADS);
        GetDataAdapter1.setImageLikes(LIKES);
        GetDataAdapter1.setImageViews(VIEWS);
        GetDataAdapter1.setImageSlno(SLNO);
        GetDataAdapter1.setImageShares(SHARES);
        GetDataAdapter1.setImageURL(THUMB);
        GetDataAdapter1.setVideoURL(VURL);
        ListOfdataAdapter.add(GetDataAdapter1);

        // The request is asynchronous, and rows only appear when ParseJSonResponse sets the
        // adapter. On a Volley error only a toast is shown, no adapter is set, and even the Intent
        // row stays off screen.
        JSON_HTTP_CALL();

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // The detector returns true only for a completed single tap. Scrolls and flings
            // therefore do not update RecyclerViewItemPosition.
            GestureDetector gestureDetector = new GestureDetector(VideoListPlay.this, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;
                }

            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

                // Stored in the outer view field. It is null when the touch falls between cards,
                // for example in the spacing added by the decoration.
                view = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                if (view != null && gestureDetector.onTouchEvent(motionEvent)) {

                    RecyclerViewItemPosition = recyclerView.getChildAdapterPosition(view);
                }
                // Returning false means the list never intercepts touches, so taps still reach the
                // player and the buttons inside the card.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });

    }

    /**
     * Replaces mBannerTask with a new task, which sets the field back to null in its own
     * onPostExecute.
     */
    private void loadBanner() {

        mBannerTask = new GetBannerDB(banner_ad);
        mBannerTask.execute((Void) null);
    }

    /**
     * Builds a GET request for HTTP_JSON_URL that expects a top-level JSON array. Volley delivers
     * a success to ParseJSonResponse on the main thread, and a failure shows the VolleyError text
     * in a long toast.
     */
    public void JSON_HTTP_CALL() {

        RequestOfJSonArray = new JsonArrayRequest(HTTP_JSON_URL,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray array) {

                        ParseJSonResponse(array);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getApplicationContext(), "Oops!!! " + volleyError, Toast.LENGTH_LONG).show();
            }
        });

        // A new request queue is created on each call instead of being kept across calls.
        requestQueue = Volley.newRequestQueue(VideoListPlay.this);

        requestQueue.add(RequestOfJSonArray);
    }

    /**
     * For each array element, builds a row with its counts and full URLs and appends it after the
     * Intent row. It then attaches a new adapter over the whole list. For example, a three-element
     * array gives four rows, at positions 0 to 3.
     */
    public void ParseJSonResponse(JSONArray array) {

        for (int i = 0; i < array.length(); i++) {

            DataAdapterListPlay GetDataAdapter2 = new DataAdapterListPlay();

            // A missing key or an element that is not an object throws JSONException. The row is
            // still added below with only the fields set before the failing key, and the per-field
            // lists may get fewer entries for that element.
            try {
                JSONObject json = array.getJSONObject(i);

                GetDataAdapter2.setImageTitle(json.getString(Image_Name_JSON));

                GetDataAdapter2.setImageDownloads(json.getString(Image_DOWNLOADS_JSON));
                GetDataAdapter2.setImageLikes(json.getString(Image_LIKES_JSON));
                GetDataAdapter2.setImageViews(json.getString(Image_VIEWS_JSON));
                GetDataAdapter2.setImageSlno(json.getString(Image_SLNO_JSON));
                GetDataAdapter2.setImageShares(json.getString(Image_SHARES_JSON));

                ImageTitleNameArrayListForClick.add(json.getString(Image_Name_JSON));

                VURL_JSON.add(json.getString(Image_VURL_JSON));
                VIEWS_JSON.add(json.getString(Image_VIEWS_JSON));
                SLNO_JSON.add(json.getString(Image_SLNO_JSON));
                THUMB_JSON.add(json.getString(Image_URL_JSON));
                DOWNLOADS_JSON.add(json.getString(Image_DOWNLOADS_JSON));
                LIKES_JSON.add(json.getString(Image_LIKES_JSON));
                SHARES_JSON.add(json.getString(Image_SHARES_JSON));

                String IMAGEURl = "http://media.example/AndroidApp/VideoUploads/Thumbnails/";
                // The thumbnail and video fields hold bare file names. The same fixed prefixes
                // used for the Intent video in onCreate are prepended here.
                GetDataAdapter2.setImageURL(IMAGEURl+json.getString(Image_URL_JSON));

                String VideoURl = "http://media.example/AndroidApp/VideoUploads/";
                GetDataAdapter2.setVideoURL(VideoURl+json.getString(Image_VURL_JSON));

            } catch (JSONException e) {

                e.printStackTrace();
            }
            ListOfdataAdapter.add(GetDataAdapter2);
        }

        // The adapter is created only here, after every element has been appended. An empty array
        // leaves just the Intent row.
        recyclerViewadapter = new RecyclerViewAdapterVideoListPlay(ListOfdataAdapter, this);

        recyclerView.setAdapter(recyclerViewadapter);
        // When a card scrolls out of the window, its player's sources are checked against the
        // source JZMediaManager is currently playing. Only on a match are all videos released, so
        // detaching a card that is not playing leaves playback alone.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                JZVideoPlayer videoPlayer = (JZVideoPlayer) view.findViewById(R.id.jz_video);
                if (videoPlayer != null) {
                    if (JZUtils.dataSourceObjectsContainsUri(videoPlayer.dataSourceObjects, JZMediaManager.getCurrentDataSource())) {
                        JZVideoPlayer.releaseAllVideos();
                    }
                }
            }

        });

        // Dismisses the loading dialog once the rows are attached. The catch dismisses it a second
        // time if the first call throws IllegalArgumentException.
        try {
            loading.dismiss();

        } catch (IllegalArgumentException e) {
            loading.dismiss();
        }

    }

    /**
     * True when either the Wi-Fi check or the mobile-data check from CheckForConnection reports
     * true. It is false only when both report false.
     */
    public boolean checkConnection(){
        CheckForConnection c = new CheckForConnection();
        boolean conMobile = c.getMobileDataStatus(this);
        boolean conWifi = c.getWifiStatus(this);

        if(conWifi||conMobile)
            return true;
        else
            return false;
    }

    /**
     * Binds each DataAdapterListPlay to a near-full-screen card holding the player, the counts and
     * the action buttons. row_index is the one row allowed to start playback. The AsyncTasks write
     * server replies into the TextViews of the card that launched them.
     */
    public class RecyclerViewAdapterVideoListPlay extends RecyclerView.Adapter<RecyclerViewAdapterVideoListPlay.ViewHolder> {

        public TextView closeButton;
        public TextView permissionButton;
        /**
         * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
         */
        public static final int RequestPermissionCode = 2;
        private PopupWindow pwindo;
        SensorManager mSensorManager;
        JZVideoPlayer.JZAutoFullscreenListener mSensorEventListener;
        /**
         * Path of the public Downloads directory. It is refreshed on every bind and used as the
         * target folder in the download click handler.
         */
        String storeDir;
        String filePath="";
        /**
         * Each field holds the last task launched of its kind and is set back to null in that
         * task's onPostExecute or onCancelled.
         */
        private UserLoginTask2 mAuthTask2 = null;
        private UserLoginTask3 mAuthTask3 = null;
        private UserLoginTask4 mAuthTask4 = null;

        private UserLoginTask6 mAuthTask6 = null;

        String titleText;

        /**
         * Shared by all rows and overwritten on every bind. That is why the click listeners
         * capture the final locals slno, VURL and fileTitle instead of reading this field when
         * clicked.
         */
        DataAdapterListPlay dataAdapterOBJ = null;

        List<DataAdapterListPlay> dataAdapters;

        public Context context;

        public Activity activity;

        /**
         * Position of the only row that starts playback when bound. It starts at 0, so the Intent
         * video plays first.
         */
        public int row_index=0;

        public RecyclerViewAdapterVideoListPlay(List<DataAdapterListPlay> getDataAdapter, Context context){

            super();

            this.dataAdapters = getDataAdapter;

            this.context = context;

            // The cast requires the given context to be an Activity. The Activity is used for the
            // permission request and for the no-connection dialog's finish and restart.
            activity = (Activity) context;
        }

        /**
         * Sizes every card to the screen height minus 100 pixels and stores the full screen height
         * in the outer height field for onBindViewHolder. For example, a 1920-pixel-tall display
         * gives 1820-pixel cards.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View cardView;

            cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_videolist, parent, false);

            ViewHolder viewHolder = new ViewHolder(cardView);

            // to get height of the device

            WindowManager windowManager =  (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics metrics = new DisplayMetrics();

            windowManager.getDefaultDisplay().getMetrics(metrics);

            height = metrics.heightPixels;

            ViewGroup.LayoutParams lp = cardView.getLayoutParams();
            lp.height = height - 100;
            cardView.setLayoutParams(lp);

            return viewHolder;
        }

        /**
         * Rebinds every row after changing row_index, so the newly selected row starts playing and
         * every other bound row releases its player.
         */
        public void selectRow(int position){

            row_index=position;
            notifyDataSetChanged();
        }

        /**
         * Sets up the player and texts for a row, then starts or releases playback depending on
         * row_index. It attaches the click handlers and also adds a new scroll listener to the
         * list each time it runs.
         */
        @Override
        public void onBindViewHolder(final ViewHolder Viewholder, final int position) {

            storeDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();

            dataAdapterOBJ = dataAdapters.get(position);
            Viewholder.mJzVideoPlayerStandard.setUp(dataAdapterOBJ.getVideoURL(), 0, dataAdapterOBJ.getImageSlno(), Viewholder.fragmentvideodescription_viewstextview);
            Picasso.with(context).load(dataAdapterOBJ.getImageURL()).into(Viewholder.mJzVideoPlayerStandard.thumbImageView);
            Viewholder.mJzVideoPlayerStandard.setVisibility(View.VISIBLE);

            //to adjust height of the video
            ViewGroup.LayoutParams lp = Viewholder.mJzVideoPlayerStandard.getLayoutParams();
            // The player is sized to the screen height minus 50. On a 1920-pixel display that is
            // 1870 pixels, against the 1820-pixel card from onCreateViewHolder.
            lp.height = height - 50;
            Viewholder.mJzVideoPlayerStandard.setLayoutParams(lp);

            Viewholder.mJzVideoPlayerStandard.scrolling(position,recyclerView);

                // Only the selected row plays. Any other row that is rebound, including a recycled
                // card that was playing, has its player released.
                if(position == row_index){
                    Viewholder.mJzVideoPlayerStandard.startVideo();
                }else
                    Viewholder.mJzVideoPlayerStandard.release();

            Viewholder.fragmentvideodescription_titletextview.setText(dataAdapterOBJ.getImageTitle());
            Viewholder.fragmentvideodescription_viewstextview.setText(dataAdapterOBJ.getImageViews() + " views");
            Viewholder.no_likes.setText(dataAdapterOBJ.getImageLikes());
            Viewholder.no_downloads.setText(dataAdapterOBJ.getImageDownloads());
            Viewholder.no_shares.setText(dataAdapterOBJ.getImageShares());

            final String slno = dataAdapterOBJ.getImageSlno();

            final String VURL = dataAdapterOBJ.getVideoURL();
            final String fileTitle = dataAdapterOBJ.getImageTitle();

            // Both counts must parse as integers, or parseInt throws and the bind fails. They are
            // held as doubles so the division below is not integer division.
            double views = Integer.parseInt(dataAdapterOBJ.getImageViews());

            double likes = Integer.parseInt(dataAdapterOBJ.getImageLikes());

            // For example, 37 likes on 200 views gives 18.5, which rounds to 19. That falls in the
            // 11 to 20 band, so funny2 is shown.
            double likePercent = ((likes / views) * 100);

            likePercent = Math.round(likePercent);

            // The bands cover whole percentages from 1 to 100. A rounded 0, a value above 100, or
            // the result of dividing by zero views matches none of them, and the image view keeps
            // what it already showed.
            if(likePercent >= 1 && likePercent <= 10) {

                Viewholder.funny_image.setImageResource(R.drawable.funny1);
            }
            else if(likePercent >= 11 && likePercent <= 20) {

                Viewholder.funny_image.setImageResource(R.drawable.funny2);
            }
            else if(likePercent >= 21 && likePercent <= 30) {

                Viewholder.funny_image.setImageResource(R.drawable.funny3);
            }
            else if(likePercent >= 31 && likePercent <= 40) {

                Viewholder.funny_image.setImageResource(R.drawable.funny4);
            }
            else if(likePercent >= 41 && likePercent <= 50) {

                Viewholder.funny_image.setImageResource(R.drawable.funny5);
            }
            else if(likePercent >= 51 && likePercent <= 60) {

                Viewholder.funny_image.setImageResource(R.drawable.funny6);
            }
            else if(likePercent >= 61 && likePercent <= 70) {

                Viewholder.funny_image.setImageResource(R.drawable.funny7);
            }
            else if(likePercent >= 71 && likePercent <= 80) {

                Viewholder.funny_image.setImageResource(R.drawable.funny8);
            }
            else if(likePercent >= 81 && likePercent <= 90) {

                Viewholder.funny_image.setImageResource(R.drawable.funny9);
            }
            else if(likePercent >= 91 && likePercent <= 100) {

                Viewholder.funny_image.setImageResource(R.drawable.funny10);
            }
            // Losing focus releases this row's player.
            Viewholder.mJzVideoPlayerStandard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus == false)
                    {
                        Viewholder.mJzVideoPlayerStandard.release();
                    }
                }
            });

            // A listener is added on every bind, so several accumulate on the list. Each one holds
            // its own Viewholder and position, and each releases that row's player when scrolling
            // settles.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                String posValue;
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // dy above zero means the content moved toward later rows, labelled up here.
                    // The last sign seen before scrolling stops decides the snap target below.
                    if (dy > 0) {
                        Log.d("Doing", "Scrolling up");
                        posValue="up";
                    } else {
                        Log.d("Doing", "Scrolling down");
                        posValue="down";
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                    // Acts only when scrolling has fully stopped and the list uses a
                    // LinearLayoutManager.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getLayoutManager() instanceof LinearLayoutManager){

                        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int size = recyclerView.getAdapter().getItemCount();

                        int lastPosition = llm.findLastVisibleItemPosition();

                        // snap to the card in view and play it
                        try {

                            // For example, with rows 3 and 4 on screen, lastPosition is 4. After
                            // moving toward later rows it snaps to and selects row 4, and after
                            // moving back it selects row 3. If no onScrolled ran, posValue is
                            // null, equals throws, and the catch selects this listener's own bind
                            // position.
                            if (posValue.equals("up")) {
                                Viewholder.mJzVideoPlayerStandard.release();
                                recyclerView.smoothScrollToPosition(lastPosition);
                                selectRow(lastPosition);
                                RecyclerViewAdapterVideoListPlay.this.notifyDataSetChanged();

                            } else if (posValue.equals("down")) {

                                Viewholder.mJzVideoPlayerStandard.release();
                                recyclerView.smoothScrollToPosition(lastPosition - 1);
                                selectRow(lastPosition - 1);
                                RecyclerViewAdapterVideoListPlay.this.notifyDataSetChanged();

                            }

                        } catch (Exception e){

                            Viewholder.mJzVideoPlayerStandard.release();
                            recyclerView.smoothScrollToPosition(position);
                            selectRow(position);
                            RecyclerViewAdapterVideoListPlay.this.notifyDataSetChanged();
                        }

                        // Reached when the last row is among the visible ones. It only writes a
                        // log line.
                        if(lastPosition == size - 1){
                            Log.d("Hello","Hello");
                        }
                    }
                }
            });

            Viewholder.file_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Without both storage permissions, the explanation popup is shown instead of
                    // starting a download.
                    if(CheckingPermissionIsEnabledOrNot()) {

                        if (!VURL.equals("")) {

                            Download_Uri = Uri.parse(VURL);

                            String path = Download_Uri.getPath();

                            // The file name is the last segment of the URL path. For example, a
                            // path ending in VideoUploads/clip1.mp4 gives clip1.mp4.
                            String fileName =  path.substring(path.lastIndexOf('/')+1);

                            // Returns null unless the name resolves to a file directly inside
                            // storeDir, in which case the error toast is shown and nothing is
                            // queued.
                            File destination = resolveDownloadTarget(storeDir, fileName);

                            if (destination == null) {
                                Toast.makeText(context, "Oops something went wrong. Please Try Again!!!", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // After the clear and the add below, list holds only this download's
                            // id. The completion receiver waits only for the newest download.
                            list.clear();

                            DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

                            //Restrict the types of networks over which this download may proceed.
                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

                            //Set whether this download may proceed over a roaming connection.
                            request.setAllowedOverRoaming(false);

                            //Set the title of this download, to be displayed in notifications (if enabled).
                            request.setTitle("Downloading " + fileTitle);

                            //Set whether this download should be displayed in the system's Downloads UI.
                            request.setVisibleInDownloadsUi(true);

                            request.setDestinationUri( Uri.fromFile(destination) );

                            //queue the download
                            refid = downloadManager.enqueue(request);
                            // The receiver removes this id when the download finishes, and list
                            // becoming empty triggers the completion notification.
                            list.add(refid);

                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                            alertDialogBuilder.setTitle("ViralShots");
                            alertDialogBuilder.setMessage("Download Started");
                            alertDialogBuilder.setCancelable(true);
                            final AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();

                            // Dismisses the Download Started dialog after 1000 ms from the timer's
                            // thread, then cancels the timer so its thread ends.
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    alertDialog.dismiss();
                                    timer.cancel();
                                }
                            }, 1000);

                            // Posts slno to the download counter script, and the returned count
                            // replaces the no_downloads text. A RuntimeException while creating or
                            // starting the task shows the connection popup instead.
                            try {
                                    mAuthTask2 = new UserLoginTask2(slno, Viewholder.no_downloads);
                                    mAuthTask2.execute((Void) null);
                            } catch (RuntimeException e) {
                                displayPopup();
                            }

                        } else {
                            Toast.makeText(context, "Oops something went wrong. Please Try Again!!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {

                        initiatePopupWindow();
                    }
                }
            });

            // Sends slno to the report script. On any reply other than failure, the button text
            // becomes Reported.
            Viewholder.fragmentvideodescription_reportabuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!VURL.equals("")) {

                        mAuthTask6 = new UserLoginTask6(slno, Viewholder.fragmentvideodescription_reportabuse);
                        mAuthTask6.execute((Void) null);

                    } else {
                        Toast.makeText(context, "Oops something went wrong. Please Try Again!!!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            Viewholder.uploadnew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Logged-in users go to VideoUploadActivity. Everyone else is handed to
                    // session.checkLogin().
                    if (session.isLoggedIn()){

                        Intent intnt = new Intent(context,VideoUploadActivity.class);
                        startActivity(intnt);

                    }else {
                        session.checkLogin();
                    }

                }
            });

            Viewholder.thumb_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(!VURL.equals("")) {

                        mAuthTask3 = new UserLoginTask3(slno, Viewholder.no_likes);
                        mAuthTask3.execute((Void) null);

                    } else {
                        Toast.makeText(context, "Oops something went wrong. Please Try Again!!!", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Opens the share chooser for this row's video URL and bumps its share count through
            // shareIt.
            Viewholder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!VURL.equals("")) {

                        shareIt(VURL, slno, Viewholder.no_shares);

                    } else {
                        Toast.makeText(context, "Oops something went wrong. Please Try Again!!!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        /**
         * Accepts the name only if the file's canonical parent is exactly the canonical dir.
         * clip1.mp4 passes. A name of two dots resolves to dir's parent, whose own parent differs,
         * and an empty name resolves to dir itself, so both return null, as does an IOException.
         */
        private File resolveDownloadTarget(String dir, String name) {
            File target = new File(dir, name);
            try {
                File base = new File(dir).getCanonicalFile();
                File parent = target.getCanonicalFile().getParentFile();
                if (parent != null && parent.equals(base)) {
                    return target;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Shows a focusable, full-width popup centred on the screen. Its permission button
         * dismisses it and asks for storage permissions, and its close button only dismisses it.
         * Any error while inflating or showing it is printed, and no popup appears.
         */
        private void initiatePopupWindow() {

            try {
                // We need to get the instance of the LayoutInflater, use the context of this activity
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflate the view from a predefined XML layout
                View layout = inflater.inflate(R.layout.popup_message_storage,null);
                pwindo = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                pwindo.showAtLocation(layout, Gravity.CENTER,0, 0);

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

        /**
         * Asks for write and read external storage together under RequestPermissionCode.
         */
        private void RequestMultiplePermission() {
            // Creating String Array with Permissions.
            ActivityCompat.requestPermissions(activity, new String[]{
                    WRITE_EXTERNAL_STORAGE,
                    READ_EXTERNAL_STORAGE
            }, RequestPermissionCode);

        }

        /**
         * Expects results in the same order as requested: index 0 is write and index 1 is read. If
         * either is denied, it shows a toast and opens this app's system settings page in a new
         * task. That task is kept out of recents and history.
         */
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

            switch (requestCode) {
                case RequestPermissionCode:
                    if (grantResults.length > 0) {

                        boolean StoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                        boolean ReadAccessPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;

                        if (StoragePermission && ReadAccessPermission) {

                        } else {

                            Toast.makeText(context, "Permission Denied, You can't download. Allow Storage Permission to download.", Toast.LENGTH_LONG).show();

                            // open the app's settings page so the user can grant storage access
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

        /**
         * True only when both write and read external storage are granted.
         */
        public boolean CheckingPermissionIsEnabledOrNot() {

            int FirstPermissionResult = ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE);
            int SecondPermissionResult = ContextCompat.checkSelfPermission(context, READ_EXTERNAL_STORAGE);

            return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                    SecondPermissionResult == PackageManager.PERMISSION_GRANTED;
        }

        /**
         * Opens the share chooser with a fixed message followed by the video URL, then immediately
         * posts slno to the share counter. The count is bumped whether or not the user finishes
         * sharing.
         */
        private void shareIt(String VURL, String slno, TextView shares_txt) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String body = "Your friend shared a new funny video from https://play.google.com/store/apps/details?id=com.s2s.viralshots, install it and blast with laughter \n\n"+ VURL;
            sendIntent.putExtra(Intent.EXTRA_SUBJECT,"ViralShots Videos");
            sendIntent.putExtra(Intent.EXTRA_TEXT, body);
            context.startActivity(Intent.createChooser(sendIntent,"Share via"));

            mAuthTask4 = new UserLoginTask4(slno, shares_txt);
            mAuthTask4.execute((Void) null);
        }

        @Override
        public int getItemCount() {

            return dataAdapters.size();
        }

        /**
         * Posts id=slno as a form body to the download counter script on a background thread. The
         * trimmed reply is then shown as the row's download count on the main thread.
         */
        public class UserLoginTask2 extends AsyncTask<Void, Void, Boolean> {

            private final String mID;
            private TextView downloads;
            String result2=null;

            UserLoginTask2(String id, TextView no_downloads) {
                mID = id;
                downloads = no_downloads;
            }

            @Override
            protected Boolean doInBackground(Void... params) {

                // The form body is a single id field holding the video's slno.
                List<NameValuePair> nvp = new ArrayList<NameValuePair>();
                nvp.add(new BasicNameValuePair("id", mID));
                InputStream is = null;

                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost("http://media.example/Demo/downloadVideo.php");
                    httppost.setEntity(new UrlEncodedFormEntity(nvp));
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    is = entity.getContent();

                    // Reads the whole reply line by line. The newline appended after each line is
                    // removed again by trim below, so a one-line reply such as 58 arrives as
                    // exactly 58.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                    StringBuilder sb = new StringBuilder();

                    String line = null;

                    while ((line = reader.readLine()) != null) {

                        sb.append(line + "\n");
                    }
                    reader.close();
                    // Shuts down the client's connections once the body has been read. It is
                    // skipped when an earlier step throws.
                    httpclient.getConnectionManager().shutdown();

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

                // Always returns true. Success is judged in onPostExecute from result2 instead.
                return true;
            }

            @Override
            protected void onPostExecute(final Boolean success) {
                mAuthTask2 = null;

                try {

                    // A reply of failure, in any letter case, leaves the count unchanged, and any
                    // other reply becomes the new text. If the request threw, result2 is null,
                    // this call throws NullPointerException, and the connection popup is offered.
                    if (!result2.equalsIgnoreCase("failure")) {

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
         * Follows the same request pattern as UserLoginTask2, but against the like script. Its
         * reply replaces the row's like count.
         */
        public class UserLoginTask3 extends AsyncTask<Void, Void, Boolean> {

            private final String mID;
            private TextView likes;
            String result3=null;

            UserLoginTask3(String id, TextView no_likes) {
                mID = id;
                likes = no_likes;
            }

            @Override
            protected Boolean doInBackground(Void... params) {

                List<NameValuePair> nvp = new ArrayList<NameValuePair>();
                nvp.add(new BasicNameValuePair("id", mID));
                InputStream is = null;

                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost("http://media.example/Demo/videoLiked.php");
                    httppost.setEntity(new UrlEncodedFormEntity(nvp));
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    is = entity.getContent();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                    StringBuilder sb = new StringBuilder();

                    String line = null;

                    while ((line = reader.readLine()) != null) {

                        sb.append(line + "\n");
                    }
                    reader.close();
                    httpclient.getConnectionManager().shutdown();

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

                // A null reply (the request threw) or failure leaves the like count unchanged.
                if (result3 != null && !result3.equalsIgnoreCase("failure")) {

                    likes.setText(result3);
                }
            }

            @Override
            protected void onCancelled() {
                mAuthTask3 = null;
            }
        }

        /**
         * Follows the same request pattern against the share script. Its reply replaces the row's
         * share count.
         */
        public class UserLoginTask4 extends AsyncTask<Void, Void, Boolean> {

            private final String mID;
            private TextView shares;
            String result4=null;

            UserLoginTask4(String id, TextView no_shares) {
                mID = id;
                shares = no_shares;
            }

            @Override
            protected Boolean doInBackground(Void... params) {

                List<NameValuePair> nvp = new ArrayList<NameValuePair>();
                nvp.add(new BasicNameValuePair("id", mID));
                InputStream is = null;

                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost("http://media.example/Demo/videoShared.php");
                    httppost.setEntity(new UrlEncodedFormEntity(nvp));
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    is = entity.getContent();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                    StringBuilder sb = new StringBuilder();

                    String line = null;

                    while ((line = reader.readLine()) != null) {

                        sb.append(line + "\n");
                    }
                    reader.close();
                    httpclient.getConnectionManager().shutdown();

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

                // A null reply or failure leaves the share count unchanged.
                if (result4 != null && !result4.equalsIgnoreCase("failure")) {

                    shares.setText(result4);

                }
            }

            @Override
            protected void onCancelled() {
                mAuthTask4 = null;
            }
        }

        /**
         * Same test as the activity's checkConnection, but using the adapter's context.
         */
        public boolean checkConnection(){
            CheckForConnection c = new CheckForConnection();
            boolean conMobile = c.getMobileDataStatus(context);
            boolean conWifi = c.getWifiStatus(context);

            if(conWifi||conMobile)
                return true;
            else
                return false;
        }

        /**
         * When connected, it only writes a log line. Otherwise it shows the no-connection dialog:
         * Retry finishes and restarts the activity with its Intent, and Exit ends the process.
         */
        public void displayPopup(){

            if(checkConnection()){
                Log.d("Status","You are connected");
            }else
            {
                LayoutInflater inflater = activity.getLayoutInflater();
                View titleView = inflater.inflate(R.layout.custom_title, null);
                new AlertDialog.Builder(context)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCustomTitle(titleView)
                        .setMessage("Oops!!! No internet connection...")
                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                activity.finish();
                                activity.startActivity(activity.getIntent());
                            }
                        })
                        .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        })
                        .show();
            }
        }

        /**
         * Follows the same request pattern against the report script. The reply only decides
         * whether the button is relabelled.
         */
        public class UserLoginTask6 extends AsyncTask<Void, Void, Boolean> {

            private final String mID;
            private TextView reportAbuse;
            String result6=null;

            UserLoginTask6(String id, TextView report_abuse) {
                mID = id;
                reportAbuse = report_abuse;
            }

            @Override
            protected Boolean doInBackground(Void... params) {

                List<NameValuePair> nvp = new ArrayList<NameValuePair>();
                nvp.add(new BasicNameValuePair("id", mID));
                InputStream is = null;

                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost("http://media.example/Demo/reportAbuse.php");
                    httppost.setEntity(new UrlEncodedFormEntity(nvp));
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    is = entity.getContent();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                    StringBuilder sb = new StringBuilder();

                    String line = null;

                    while ((line = reader.readLine()) != null) {

                        sb.append(line + "\n");
                    }
                    reader.close();
                    httpclient.getConnectionManager().shutdown();

                    result6 = sb.toString().trim();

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
                mAuthTask6 = null;

                if (result6 != null && !result6.equalsIgnoreCase("failure")) {

                    // The reply text itself is not shown. Any reply other than failure just marks
                    // the button as Reported.
                    reportAbuse.setText("Reported");
                }
            }

            @Override
            protected void onCancelled() {
                mAuthTask6 = null;
            }
        }

        /**
         * Looks up every view of cardview_videolist once per card, so binds reuse the references
         * instead of searching the layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView funny_image;
            public JZVideoPlayerStandard mJzVideoPlayerStandard;

            TextView fragmentvideodescription_titletextview;
            TextView fragmentvideodescription_viewstextview;

            TextView file_download;
            TextView thumb_up;
            TextView share;
            TextView no_downloads;
            TextView no_likes;
            TextView no_shares;

            TextView uploadnew;
            TextView fragmentvideodescription_reportabuse;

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
                uploadnew = (TextView) itemView.findViewById(R.id.uploadnew);
                fragmentvideodescription_reportabuse = (TextView) itemView.findViewById(R.id.fragmentvideodescription_reportabuse);
                funny_image = (ImageView) itemView.findViewById(R.id.funny_image);
            }
        }
    }

    /**
     * Gives the player library the first chance to handle back. The activity closes only when
     * backPress returns false.
     */
    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Stops and releases all players when the screen leaves the foreground, so nothing keeps
     * playing behind other screens.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();

    }

    /**
     * Undoes the registerReceiver in onCreate. Unregistering a receiver that is not registered
     * throws IllegalArgumentException, so the two calls must stay paired.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(onComplete);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
    }

    /**
     * Checks the display rotation rather than the configuration. A rotation of 90 or 270 degrees
     * counts as landscape, and 0 or 180 does not.
     */
    private boolean isLandScape() {
        int orientation = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        if (orientation == Surface.ROTATION_270 || orientation == Surface.ROTATION_90) {
            return true;
        }
        return false;
    }

    /**
     * Posts data=data to the banner script and keeps the reply in the outer serverResult. It then
     * loads the banner image and sets the redirect target used by the banner click.
     */
    public class GetBannerDB extends AsyncTask<Void, Void, Boolean> {

        private ImageView ad;
        GetBannerDB(ImageView bannerAd)  {

            ad = bannerAd;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            List<NameValuePair> nvp = new ArrayList<NameValuePair>();
            nvp.add(new BasicNameValuePair("data", "data"));
            InputStream is = null;

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("http://media.example/Demo/callBanner.php");
                httppost.setEntity(new UrlEncodedFormEntity(nvp));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                is = entity.getContent();

                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();

                String line = null;

                while ((line = reader.readLine()) != null) {

                    sb.append(line + "\n");
                }
                reader.close();
                httpclient.getConnectionManager().shutdown();

                serverResult = sb.toString().trim();

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Always returns true. onPostExecute inspects serverResult instead.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            mBannerTask = null;

            // For example, success^img.jpg^page gives params of success, img.jpg and page. A null
            // reply, one shorter than seven characters, or fewer than three parts throws and is
            // caught here. The banner then stays empty and its click does nothing.
            try {

                // response format: success^imageUrl^redirectUrl
                if(serverResult.substring(0, 7).equalsIgnoreCase("success")) {

                    String[] params = serverResult.split("\\^");

                    banner_image = params[1];
                    banner_redirect = params[2];

                    Picasso.with(VideoListPlay.this).load(banner_image).into(ad);
                }
            }catch (NullPointerException | IndexOutOfBoundsException e){
            }
        }
    }

    /**
     * Removes the finished id from list. Once list is empty, it posts a notification that opens
     * the Downloads folder and shows a Download Completed dialog that closes itself.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Defaults to -1 when the extra is missing, which matches no stored id.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // The long is boxed to Long, so this removes the matching id by value rather than by
            // index.
            list.remove(downloadId);
            // if list is empty means all download have completed
            if (list.isEmpty()) {

                // Tapping the notification opens the public Downloads folder using the
                // resource/folder type.
                Uri selectedUri = Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString());
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setDataAndType(selectedUri, "resource/folder");
                PendingIntent pIntent = PendingIntent.getActivity(VideoListPlay.this.context, 0, intent1, 0);

                // From Android 8.0 a notification needs a channel. Creating one with the same id
                // again keeps the existing channel rather than adding a second one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel notificationChannel = new NotificationChannel("my_notification_channel", "My Notifications", importance);
                    NotificationManager notificationManager = (NotificationManager) VideoListPlay.this.context.getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationChannel.setDescription("Channel description");
                    notificationChannel.enableLights(true);
                    notificationChannel.setLightColor(Color.RED);
                    notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                    notificationChannel.enableVibration(true);
                    notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(notificationChannel);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(VideoListPlay.this.context, "my_notification_channel");
                    builder.setContentTitle("ViralShots")
                            .setContentText("All Download Completed")
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setContentIntent(pIntent);
                    // Notification id 1 is used here and 455 in the other branch, so a later
                    // completion replaces the earlier notification instead of stacking another.
                    notificationManager.notify(1, builder.build());
                } else {

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(VideoListPlay.this.context)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setContentTitle("ViralShots")
                            .setContentText("All Download Completed")
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setContentIntent(pIntent);
                    NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(455, builder.build());
                }

                AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(VideoListPlay.this.context);
                alertDialogBuilder1.setTitle("ViralShots");
                alertDialogBuilder1.setMessage("Download Completed");
                alertDialogBuilder1.setCancelable(true);
                final AlertDialog alertDialog1 = alertDialogBuilder1.create();
                alertDialog1.show();

                // The same 1000 ms self-dismiss as the Download Started dialog, after which the
                // timer is cancelled.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        alertDialog1.dismiss();
                        timer.cancel();
                    }
                }, 1000);
            }
        }
    };

}
