/*
 * Shows the logged-in user's image uploads in a vertical list, with a tappable banner above it.
 * onCreate checks connectivity, reads the session email, starts GetBannerDB for the banner and
 * sends a Volley request for a JSON array of uploads keyed by that email. ParseJSonResponse turns
 * each array element into a DataAdapterHistory, fills the parallel string lists, and hands the
 * list to RecyclerViewAdapterUserHistoryImage. A touch listener records the position of a tapped
 * row without consuming the event. Both the back key and the action bar's up arrow leave for
 * MyUploadHistory.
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

public class UserImageHistory extends AppCompatActivity {

    /**
     * These parallel lists get one entry per JSON field for each parsed element; if a field is
     * missing, the lists filled before the failing read are one longer than the later ones.
     */
    ArrayList<String> ImageTitleNameArrayListForClick;
    ArrayList<String> VURL_JSON;
    ArrayList<String> VIEWS_JSON;
    ArrayList<String> SLNO_JSON;
    ArrayList<String> THUMB_JSON;
    ArrayList<String> DOWNLOADS_JSON;
    ArrayList<String> LIKES_JSON;
    ArrayList<String> SHARES_JSON;

    JsonArrayRequest RequestOfJSonArray;
    RequestQueue requestQueue;
    RecyclerView.LayoutManager layoutManagerOfrecyclerView;
    RecyclerView recyclerView;
    /**
     * JSON keys read from each element; the "URL" and "VURL" keys are both "image_url", so
     * THUMB_JSON and VURL_JSON end up holding the same values.
     */
    String Image_Name_JSON = "image_title";
    String Image_URL_JSON = "image_url";
    String Image_VURL_JSON = "image_url";
    String Image_VIEWS_JSON = "views";
    String Image_SLNO_JSON = "slno";
    String Image_DOWNLOADS_JSON = "downloads";
    String Image_LIKES_JSON = "likes";
    String Image_SHARES_JSON = "shares";


    RecyclerView.Adapter recyclerViewadapter;
    List<DataAdapterHistory> ListOfdataAdapter;

    View view;
    /**
     * Adapter position of the last row tapped; it is only written by the touch listener below.
     */
    int RecyclerViewItemPosition;
    String HTTP_JSON_URL;
    SessionManager session;
    String uEmailID;

    String banner_image;
    String banner_redirect;
    private ImageView banner_ad;

    /**
     * Trimmed reply of the banner request; it stays null if the request throws, and then no banner
     * is loaded.
     */
    String serverResult = null;
    private GetBannerDB mBannerTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myimage);
        ActionBar ab = getSupportActionBar();
        // OR-ing in the current options adds custom view display without dropping flags already
        // set.
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ab.getDisplayOptions());
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Image Upload History");

        if (checkConnection()) {
            Log.d("Status", "You are connected");
        } else {
            View dialogLayout = getLayoutInflater().inflate(R.layout.custom_title, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(UserImageHistory.this);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setCustomTitle(dialogLayout)
                    .setMessage("Oops!!! No internet connection...")
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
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

        session = new SessionManager(UserImageHistory.this);
        // uEmailID is only set for a logged-in session and is otherwise left null when the upload
        // URL is built below.
        if (session.isLoggedIn()) {
            HashMap<String, String> user = session.getUserDetails();
            uEmailID = user.get("email");
        }

        banner_ad = (ImageView) findViewById(R.id.banner_ad);
        // The banner request runs asynchronously, so banner_redirect stays null until its reply is
        // parsed, and the click handler below ignores taps until then.
        loadBanner();
        banner_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (banner_redirect == null) return;
                Uri uriUrl = Uri.parse(banner_redirect);
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);
            }
        });

        ImageTitleNameArrayListForClick = new ArrayList<String>();
        ListOfdataAdapter = new ArrayList<DataAdapterHistory>();
        VURL_JSON = new ArrayList<String>();
        VIEWS_JSON = new ArrayList<String>();
        SLNO_JSON = new ArrayList<String>();
        THUMB_JSON = new ArrayList<String>();
        DOWNLOADS_JSON = new ArrayList<String>();
        LIKES_JSON = new ArrayList<String>();
        SHARES_JSON = new ArrayList<String>();
        // Encoding escapes characters such as '@' and '+' so the address survives as a single
        // query value.
        HTTP_JSON_URL = "https://backend.example/Demo/userImageUploads.php?email=" + Uri.encode(uEmailID);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview1);
        recyclerView.setHasFixedSize(true);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        layoutManagerOfrecyclerView = new LinearLayoutManager(UserImageHistory.this);
        recyclerView.setLayoutManager(layoutManagerOfrecyclerView);
        // Starts the upload list request; the adapter is set only after its reply is parsed.
        JSON_HTTP_CALL();
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // Returning true only on a completed single tap makes onInterceptTouchEvent record a
            // position on a tap, not on the drag or fling of a scroll.
            GestureDetector gestureDetector = new GestureDetector(UserImageHistory.this, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {

                    return true;

                }

            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {

                view = Recyclerview.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                if (view != null && gestureDetector.onTouchEvent(motionEvent)) {

                    RecyclerViewItemPosition = Recyclerview.getChildAdapterPosition(view);
                }
                // Returning false never claims the gesture, so scrolling and the rows' own click
                // handling still work.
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

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow takes the same route as the back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {

        // Back always opens MyUploadHistory and finishes this screen, instead of returning to
        // whatever screen came before.
        Intent myIntent = new Intent(UserImageHistory.this, MyUploadHistory.class);
        UserImageHistory.this.finish();
        startActivity(myIntent);

    }

    private void loadBanner() {
        // The banner view is passed in so that onPostExecute can load the image into it.
        mBannerTask = new GetBannerDB(banner_ad);
        mBannerTask.execute((Void) null);
    }

    public class GetBannerDB extends AsyncTask<Void, Void, Boolean> {

        private ImageView bannerAd;

        GetBannerDB(ImageView bannerImg) {
            this.bannerAd = bannerImg;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The body carries one fixed pair, with no user data.
            nameValuePairs.add(new BasicNameValuePair("data", "data"));

            try {

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("http://backend.example/Demo/callBanner.php");
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                reader.close();

                serverResult = sb.toString().trim();

            } catch (ClientProtocolException e) {

                e.printStackTrace();
            } catch (final UnsupportedEncodingException e) {

                e.printStackTrace();
            } catch (final IOException e) {

                e.printStackTrace();
            }

            // Always true; onPostExecute decides from serverResult alone.
            return true;

        }

        @Override
        protected void onPostExecute(final Boolean success) {

            mBannerTask = null;

            // The reply must start with "success" in any case; its second '^' piece is the image
            // address and its third the click-through address, e.g. "success^img^link", so it
            // needs at least three pieces.
            if (serverResult != null && serverResult.length() >= 7 && serverResult.substring(0, 7).equalsIgnoreCase("success")) {
                final String serverResult_message[] = serverResult.split("\\^");
                banner_image = serverResult_message[1];
                banner_redirect = serverResult_message[2];
                // Picasso loads the image into the banner view asynchronously, off the UI thread.
                Picasso.with(UserImageHistory.this).load(banner_image).into(bannerAd);
            }

        }
    }

    public void JSON_HTTP_CALL() {


        // Volley delivers both callbacks on the main thread, which is why ParseJSonResponse can
        // set the adapter directly.
        RequestOfJSonArray = new JsonArrayRequest(HTTP_JSON_URL,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        ParseJSonResponse(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Any failure, whether a network error, a server error or a reply that is
                        // not a JSON array, shows this same message.
                        Toast.makeText(getApplicationContext(), "Oops!!! you didn't uploaded any image yet...", Toast.LENGTH_LONG).show();
                    }
                });

        // A new request queue is created on every call.
        requestQueue = Volley.newRequestQueue(UserImageHistory.this);

        requestQueue.add(RequestOfJSonArray);

    }

    public void ParseJSonResponse(JSONArray array) {

        // Each element becomes one row; if a read throws JSONException, the partly filled object
        // is still added, so an element missing "downloads" shows only its title.
        for (int i = 0; i < array.length(); i++) {

            DataAdapterHistory GetDataAdapter2 = new DataAdapterHistory();

            JSONObject json = null;
            try {

                json = array.getJSONObject(i);

                GetDataAdapter2.setImageTitle(json.getString(Image_Name_JSON));
                GetDataAdapter2.setImageDownloads(json.getString(Image_DOWNLOADS_JSON));
                GetDataAdapter2.setImageLikes(json.getString(Image_LIKES_JSON));
                GetDataAdapter2.setImageViews(json.getString(Image_VIEWS_JSON));
                GetDataAdapter2.setImageSlno(json.getString(Image_SLNO_JSON));

                ImageTitleNameArrayListForClick.add(json.getString(Image_Name_JSON));
                VURL_JSON.add(json.getString(Image_VURL_JSON));
                VIEWS_JSON.add(json.getString(Image_VIEWS_JSON));
                SLNO_JSON.add(json.getString(Image_SLNO_JSON));
                THUMB_JSON.add(json.getString(Image_URL_JSON));
                DOWNLOADS_JSON.add(json.getString(Image_DOWNLOADS_JSON));
                LIKES_JSON.add(json.getString(Image_LIKES_JSON));
                SHARES_JSON.add(json.getString(Image_SHARES_JSON));

                // The stored value is relative, so the full image address is built by adding it
                // after the uploads folder path.
                GetDataAdapter2.setImageURL("http://backend.example/AndroidApp/ImageUploads/" + json.getString(Image_URL_JSON));
            } catch (JSONException e) {

                e.printStackTrace();
            }
            ListOfdataAdapter.add(GetDataAdapter2);
        }

        // A fresh adapter is built from the complete list and attached after the whole array has
        // been parsed.
        recyclerViewadapter = new RecyclerViewAdapterUserHistoryImage(ListOfdataAdapter, this);
        recyclerView.setAdapter(recyclerViewadapter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * True when either mobile data or Wi-Fi is reported connected; onCreate uses it to decide
     * whether to show the offline dialog.
     */
    public boolean checkConnection() {
        //creating class object
        CheckForConnection connection = new CheckForConnection();
        //checking for mobile network connection
        boolean mobileDataStatus = connection.getMobileDataStatus(UserImageHistory.this);
        //checking for wifi network connection
        boolean wifiStatus = connection.getWifiStatus(UserImageHistory.this);
        //returning network status
        return mobileDataStatus || wifiStatus;

    }
}
