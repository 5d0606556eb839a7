/*
 * Shows the logged-in user's uploaded videos in a vertical list, with a clickable banner image
 * above it. onCreate checks connectivity, reads the email from the session, starts a background
 * banner fetch, builds the list URL from the email and queues a Volley request. ParseJSonResponse
 * turns the response into DataAdapterHistory items plus parallel string lists, then installs the
 * adapter. GetBannerDB stores the raw server reply in serverResult and, on the main thread, splits
 * it into banner_image and banner_redirect, which the banner click listener reads. Back and Up
 * navigation both finish this screen and start MyUploadHistory.
 */
package com.s2s.viralshots;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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

public class UserVideoHistory extends AppCompatActivity {

    RecyclerView recyclerView;

    RecyclerView.LayoutManager layoutManagerOfrecyclerView;

    RecyclerView.Adapter recyclerViewadapter;

    /**
     * Items handed to the list adapter. ParseJSonResponse appends one per JSON array element, and
     * nothing here clears the list, so a second parse would append after the earlier items.
     */
    List<DataAdapterHistory> ListOfdataAdapter;

    RequestQueue requestQueue;

    // Http JSON API link for the user's uploaded videos
    String HTTP_JSON_URL;

    JsonArrayRequest RequestOfJSonArray ;

    // Name For Image Holder in server.
    String Image_Name_JSON = "video_title";

    // URL For Image Holder in server.
    String Image_URL_JSON = "video_thumb";

    // Video URL key in server.
    String Image_VURL_JSON = "video_url";

    // Name For views count Holder in server.
    String Image_VIEWS_JSON = "views";

    // Name For serial number Holder in server.
    String Image_SLNO_JSON = "slno";

    // Name For download count Holder in server.
    String Image_DOWNLOADS_JSON = "downloads";

    // Name For Likes Holder in server.
    String Image_LIKES_JSON = "likes";

    // Name For Shares Holder in server.
    String Image_SHARES_JSON = "shares";

    /**
     * Filled alongside VURL_JSON and the other string lists below, one entry per parsed element,
     * so index i in each refers to the same video when every key is present.
     */
    ArrayList<String> ImageTitleNameArrayListForClick;

    // Create arrayList to hold video URL after done parsing.
    ArrayList<String> VURL_JSON;

    // Create arrayList to hold views count after done parsing.
    ArrayList<String> VIEWS_JSON;

    // Create arrayList to hold serial number after done parsing.
    ArrayList<String> SLNO_JSON;

    // Create arrayList to hold download count after done parsing.
    ArrayList<String> DOWNLOADS_JSON;

    // Create arrayList to hold likes count after done parsing.
    ArrayList<String> LIKES_JSON;

    // Create arrayList to hold shares count after done parsing.
    ArrayList<String> SHARES_JSON;

    // Create arrayList to hold thumbnail URL after done parsing.
    ArrayList<String> THUMB_JSON;

    // Item view under the last touch
    View view;

    /**
     * Adapter position of the item under the last single tap, set by the touch listener in
     * onCreate; RecyclerView.NO_POSITION (-1) if that view has no adapter position.
     */
    int RecyclerViewItemPosition;

    SessionManager session;

    /**
     * Email of the logged-in user; it stays null when session.isLoggedIn() is false and is
     * embedded in HTTP_JSON_URL.
     */
    String uEmailID;

    /**
     * The running banner task; onPostExecute resets it to null once the result has been applied.
     */
    private GetBannerDB mBannerTask = null;

    private ImageView banner_ad;
    String banner_image;
    String banner_redirect;
    /**
     * Raw text from the banner endpoint, written by doInBackground and read by onPostExecute; it
     * stays null if the request throws.
     */
    String serverResult = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_myvideo);

        ActionBar actionBar = getSupportActionBar();
        // OR-ing keeps the display options already set and only adds DISPLAY_SHOW_CUSTOM.
        actionBar.setDisplayOptions(actionBar.getDisplayOptions()
                | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Video Upload History");

        // The dialog does not block, so onCreate continues below and still issues the banner and
        // list requests when offline.
        if(checkConnection()){

            Log.d("Status", "You are connected");

        }else{
            // Inflate the Custom_Title layout
            View CustomTitleView = getLayoutInflater().inflate(R.layout.custom_title, null);
            new AlertDialog.Builder(UserVideoHistory.this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCustomTitle(CustomTitleView)
                    .setMessage("Oops!!! No internet connection...")
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Finishing and restarting with the same Intent re-runs onCreate,
                            // which repeats the connectivity check.
                            UserVideoHistory.this.finish();
                            startActivity(getIntent());
                        }
                    })
                    .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // System.exit(0) ends the whole process, not just this activity.
                            System.exit(0);
                        }
                    }).show();
        }

        // Session class instance
        session = new SessionManager(this);

        if (session.isLoggedIn()){
            // get user data from session
            HashMap<String, String> user = session.getUserDetails();
            uEmailID = user.get("email");
        }

        banner_ad = (ImageView) findViewById(R.id.banner_ad);
        // Starts the banner fetch before the list request; the two complete independently of each
        // other.
        loadBanner();

        banner_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // banner_redirect is set only after a successful banner response, so taps before
                // then, or after a failed fetch, do nothing.
                if (banner_redirect == null) return;
                Uri uriUrl = Uri.parse(banner_redirect);
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);
            }
        });

        ImageTitleNameArrayListForClick = new ArrayList<>();

        ListOfdataAdapter = new ArrayList<>();

        VURL_JSON = new ArrayList<>();

        VIEWS_JSON = new ArrayList<>();

        SLNO_JSON = new ArrayList<>();

        THUMB_JSON = new ArrayList<>();

        DOWNLOADS_JSON = new ArrayList<>();

        LIKES_JSON = new ArrayList<>();

        SHARES_JSON = new ArrayList<>();

        // Must be built after the session lookup above because it embeds uEmailID; Uri.encode
        // escapes characters such as '@' (to %40) so the email stays one query value.
        HTTP_JSON_URL = "https://videoportal.example/Demo/userVideoUploads.php?email="+Uri.encode(uEmailID);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview1);

        // allow to stablish the size of recycler view.
        recyclerView.setHasFixedSize(true);

        //Space between cards
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

        //Create object for LayoutManager.
        layoutManagerOfrecyclerView = new LinearLayoutManager(UserVideoHistory.this);

        recyclerView.setLayoutManager(layoutManagerOfrecyclerView);

        // JSON Parse Method Call from here.
        JSON_HTTP_CALL();

        // Records which item a single tap lands on without consuming the event.
        // onInterceptTouchEvent always returns false, so touches still reach the item views and
        // the list's scrolling.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // Detects single taps on list items
            GestureDetector gestureDetector = new GestureDetector(UserVideoHistory.this,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onSingleTapUp(MotionEvent motionEvent) {
                            // Returning true marks a completed single tap, which
                            // onInterceptTouchEvent uses to tell a tap from a scroll or long
                            // press.
                            return true;
                        }
                    });

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {

                // Stores the view under the touch point in the field view; it is null when the
                // touch falls in the spacing between cards or below the last item.
                view = Recyclerview.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                // Checking if item touched should not be null and Gesture detector.
                if(view!=null && gestureDetector.onTouchEvent(motionEvent))
                {
                    // Getting clicked item position and position
                    RecyclerViewItemPosition = Recyclerview.getChildAdapterPosition(view);

                }
                return false;
            }
        });
    }

    /**
     * Creates a fresh GetBannerDB for the banner ImageView and runs it; an AsyncTask instance can
     * only be executed once, so each call needs a new one.
     */
    private void loadBanner() {

        mBannerTask = new UserVideoHistory.GetBannerDB(banner_ad);
        mBannerTask.execute((Void) null);

    }// loadBanner

    /**
     * Sends a GET for the JSON array at HTTP_JSON_URL. On success the array goes to
     * ParseJSonResponse; any failure (a network error, an HTTP error, or a body that is not a JSON
     * array) shows the same toast.
     */
    public void JSON_HTTP_CALL(){

        RequestOfJSonArray = new JsonArrayRequest(HTTP_JSON_URL,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray array) {

                        ParseJSonResponse(array);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(getApplicationContext(), "Oops!!! you didn't uploaded any video yet...", Toast.LENGTH_LONG).show();

                    }
                });

        // A new request queue is created on each call and the request is added to it; Volley
        // delivers both callbacks on the main thread.
        requestQueue = Volley.newRequestQueue(UserVideoHistory.this);

        requestQueue.add(RequestOfJSonArray);

    }


    /**
     * Turns each array element into a DataAdapterHistory, appends its fields to the parallel
     * lists, then builds a new adapter over ListOfdataAdapter. An array of two objects gives two
     * list items and two entries in each string list; an empty array still installs an adapter,
     * showing an empty list.
     */
    public void ParseJSonResponse(JSONArray array){

        for(int i = 0; i<array.length(); i++) {

            DataAdapterHistory MainVideosDataHolder = new DataAdapterHistory();

            JSONObject json = null;
            // A missing key throws JSONException at that getString: setters and list adds before
            // it keep their values, the ones after it are skipped, and the holder is still added
            // below.
            try {

                json = array.getJSONObject(i);

                // Adding Image name to DataAdapterHistory JSON list object.
                MainVideosDataHolder.setImageTitle(json.getString(Image_Name_JSON));

                // Adding Image downloads to DataAdapterHistory JSON list object.
                MainVideosDataHolder.setImageDownloads(json.getString(Image_DOWNLOADS_JSON));

                // Adding Image likes to DataAdapterHistory JSON list object.
                MainVideosDataHolder.setImageLikes(json.getString(Image_LIKES_JSON));

                // Adding Image views to DataAdapterHistory JSON list object.
                MainVideosDataHolder.setImageViews(json.getString(Image_VIEWS_JSON));

                // Adding Image serial number to DataAdapterHistory JSON list object.
                MainVideosDataHolder.setImageSlno(json.getString(Image_SLNO_JSON));

                ImageTitleNameArrayListForClick.add(json.getString(Image_Name_JSON));

                VURL_JSON.add(json.getString(Image_VURL_JSON));

                VIEWS_JSON.add(json.getString(Image_VIEWS_JSON));

                SLNO_JSON.add(json.getString(Image_SLNO_JSON));

                THUMB_JSON.add(json.getString(Image_URL_JSON));

                DOWNLOADS_JSON.add(json.getString(Image_DOWNLOADS_JSON));

                LIKES_JSON.add(json.getString(Image_LIKES_JSON));

                SHARES_JSON.add(json.getString(Image_SHARES_JSON));

                // Adding Image thumbnail URL to DataAdapterHistory JSON list object.
                MainVideosDataHolder.setImageURL("http://videoportal.example/AndroidApp/VideoUploads/Thumbnails/"+json.getString(Image_URL_JSON));

            } catch (JSONException e) {

                e.printStackTrace();
            }

            // Adding VideosDataHolder to the ListOfdataAdapter Array List.
            ListOfdataAdapter.add(MainVideosDataHolder);

        }

        // Built once per parse after all items are added, so the whole list appears in one step.
        recyclerViewadapter = new RecyclerViewAdapterUserHistory(ListOfdataAdapter, UserVideoHistory.this);

        recyclerView.setAdapter(recyclerViewadapter);

    }
    /**
     * Up in the action bar is routed to onBackPressed so both paths open MyUploadHistory;
     * returning true marks the event as handled.
     */
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent fullmainIntent = new Intent(UserVideoHistory.this, MyUploadHistory.class);
        // finish() removes this screen from the back stack before MyUploadHistory starts, so Back
        // from there does not return here.
        finish();
        startActivity(fullmainIntent);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {

        super.onConfigurationChanged(config);
    }

    /**
     * True when CheckForConnection reports either mobile data or Wi-Fi as connected; both are
     * queried on every call.
     */
    public boolean checkConnection(){
        boolean wifiStatus = false;
        boolean mobileDataStatus = false;
        CheckForConnection CFC = new CheckForConnection();
        mobileDataStatus = CFC.getMobileDataStatus(UserVideoHistory.this);
        wifiStatus = CFC.getWifiStatus(UserVideoHistory.this);

        if (mobileDataStatus == true || wifiStatus == true) {
            return true;

        } else
            return false;
    }

    /**
     * Fetches banner data off the main thread and applies it on the main thread. The result
     * travels through the outer serverResult field, not through the Boolean, which doInBackground
     * always sets to true.
     */
    public class  GetBannerDB  extends AsyncTask<Void, Void, Boolean> {
        private ImageView bannerAd;

        GetBannerDB(ImageView bannerImg) {
            bannerAd = bannerImg;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            //-------------------------------------coding for getBanners from server---------------------------------
            InputStream is = null;
            List<NameValuePair> httppost_bann = new ArrayList<NameValuePair>();
            // The POST body is a single form field, data=data.
            httppost_bann.add(new BasicNameValuePair("data", "data"));

            try{
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("http://videoportal.example/Demo/callBanner.php");
                httppost.setEntity(new UrlEncodedFormEntity(httppost_bann));
                is = httpclient.execute(httppost).getEntity().getContent();
                // Reads the whole response line by line, adding "\n" after each line; trim() then
                // drops the final newline and any surrounding whitespace.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while((line = reader.readLine())!=null){
                    sb.append(line+"\n");
                }
                reader.close();
                serverResult = sb.toString().trim();
            }catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            //-------------------------------------coding for getBanners from server end---------------------------------

            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            mBannerTask = null;

            // The reply must start with "success" in any case and is split on '^'. For
            // "SUCCESS^<image url>^<target url>", index 1 is the image URL and index 2 the
            // click-through URL.
            if(serverResult != null && serverResult.length() >= 7
                    && serverResult.substring(0, 7).equalsIgnoreCase("success")) {
                String[] splitData = serverResult.split("\\^");
                banner_image = splitData[1];
                banner_redirect = splitData[2];

                // Picasso loads the image asynchronously into the ImageView given to the task's
                // constructor.
                Picasso.with(UserVideoHistory.this).load(banner_image).into(bannerAd);
            }
        }

    }//GetBannerDB

}
