/*
 * Shows search results for one query as two horizontal lists, videos and audio clips, with a
 * server-supplied banner above them. A search intent reaches handleIntent, which resets the
 * per-section lists, sets up both RecyclerViews and fires two Volley GET requests. Each response
 * is turned into DataAdapter rows plus a set of parallel string lists, and a tapped row is looked
 * up in those lists by adapter position to fill the extras for the player screen. The banner comes
 * from an AsyncTask that posts to its own endpoint and stores the image and redirect URLs in
 * fields that the banner's click listener reads. Menu items open other screens or sign out through
 * SessionManager.
 */
package com.s2s.viralshots;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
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

public class SearchResultsActivity extends AppCompatActivity
{
    private static final String NEW_NOTIFICATION = "new_notification";
    /**
     * Video search endpoint; JSON_HTTP_CALL appends the encoded query to it. The strings that
     * follow are the JSON keys read from each result object, and several of them are also used for
     * the audio results.
     */
    String HTTP_JSON_URL = "http://media-host.example/Demo/searchVideoData.php";
    String Image_Name_JSON = "video_title";
    String Image_VIEWS_JSON = "views";
    String Image_URL_JSON = "video_thumb";
    String Image_VURL_JSON = "video_url";
    String Image_DOWNLOADS_JSON = "downloads";
    String Image_LIKES_JSON = "likes";
    String Image_SHARES_JSON = "shares";
    String Image_Name_JSON2 = "emailid";
    String Image_SLNO_JSON = "slno";
    /**
     * Audio search endpoint, used by JSON_HTTP_CALLA the same way as the video one. The three keys
     * below are the audio-only fields.
     */
    String HTTP_JSON_URLA = "http://media-host.example/Demo/searchAudioData.php";
    String Image_Title_JSON = "audio_title";
    String Image_AURL_JSON = "audio_url";
    String Image_IURL_JSON = "audio_thumb";

    /**
     * Both stay null until GetBannerDB gets a well-formed response, and the banner click handler
     * ignores taps while banner_redirect is null.
     */
    String banner_image;
    String banner_redirect;

    /**
     * Parallel lists, one set for videos and one (suffix A) for audio. Index i in every list of a
     * set holds a field of result i, in response order, so a RecyclerView adapter position can
     * index all of them at once.
     */
    ArrayList<String> ImageTitleNameArrayListForClick;
    ArrayList<String> ImageTitleNameArrayListForClickA;
    ArrayList<String> VURL_JSON;
    ArrayList<String> VURL_JSONA;
    ArrayList<String> SLNO_JSON;
    ArrayList<String> SLNO_JSONA;
    ArrayList<String> VIEWS_JSON;
    ArrayList<String> VIEWS_JSONA;
    ArrayList<String> THUMB_JSON;
    ArrayList<String> THUMB_JSONA;
    ArrayList<String> DOWNLOADS_JSON;
    ArrayList<String> DOWNLOADS_JSONA;
    ArrayList<String> LIKES_JSON;
    ArrayList<String> LIKES_JSONA;
    ArrayList<String> SHARES_JSON;
    ArrayList<String> SHARES_JSONA;

    /**
     * A new adapter is built and set after each parsed response.
     */
    RecyclerView.Adapter recyclerViewadapter;
    RecyclerView.Adapter recyclerViewadapterA;
    List<DataAdapter> ListOfdataAdapter;
    List<DataAdapter> ListOfdataAdapterA;
    RecyclerView.LayoutManager layoutManagerOfrecyclerView;
    RecyclerView.LayoutManager layoutManagerOfrecyclerViewA;
    private RecyclerView recyclerview1;
    private RecyclerView recyclerviewA;
    RequestQueue requestQueue;
    RequestQueue requestQueueA;
    JsonArrayRequest RequestOfJSonArray;
    JsonArrayRequest RequestOfJSonArrayA;
    /**
     * Adapter position of the last tapped row in each list. It is written by the touch listeners
     * just before the extras are read.
     */
    int RecyclerViewItemPosition;
    int RecyclerViewItemPositionA;
    View view;
    View viewA;

    /**
     * Trimmed body of the banner response, written on the background thread and read in
     * onPostExecute. It stays null if the request threw.
     */
    String serverResult=null;

    SessionManager session;
    String uEmailID;

    FirebaseRemoteConfig mRemoteConfig;

    private TextView linearText;
    private TextView linearTextA;

    private LinearLayout linear;
    private LinearLayout linearA;

    private ImageView banner_ad;
    /**
     * Running banner task; onPostExecute sets it back to null.
     */
    private GetBannerDB mBannerTask = null;

    /**
     * Current search text, set by handleIntent and read when the two request URLs are built.
     */
    private String query;
    private TextView search_result;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_result);

        // Setup below goes on whether or not a connection was found, so both searches and the
        // banner request are still sent while the dialog is up.
        if(checkConnection())
        {
            Log.d("Status", "You are connected");
        }
        else
        {
            LayoutInflater inflater = getLayoutInflater();

            View alertLayout = inflater.inflate(R.layout.custom_title,null);

            AlertDialog.Builder alert = new AlertDialog.Builder(
                    SearchResultsActivity.this);
            alert.setIcon(android.R.drawable.ic_dialog_alert)
                    .setCustomTitle(alertLayout)
                    .setMessage("Oops!!! No internet connection...")
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // Retry finishes this instance and starts a new one with the same
                            // intent, so the search and banner load run again from onCreate.
                            finish();
                            startActivity(getIntent());
                        }
                    })
                    .setNegativeButton("Exit", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int id)
                        {
                            System.exit(0);
                        }
                    })
                    .show();
        }

        search_result = (TextView) findViewById(R.id.search_result);

        linear = (LinearLayout)findViewById(R.id.linear);
        linearText = (TextView)findViewById(R.id.linearText);
        recyclerview1 = (RecyclerView) findViewById(R.id.recyclerview1);
        recyclerview1.setHasFixedSize(true);
        // Each section stays hidden until its own response is parsed. A failed request leaves its
        // section invisible because the error listeners do nothing.
        linear.setVisibility(View.GONE);
        linearText.setVisibility(View.GONE);
        recyclerview1.setVisibility(View.GONE);

        linearA = (LinearLayout)findViewById(R.id.linearA);
        linearTextA = (TextView)findViewById(R.id.linearTextA);
        recyclerviewA = (RecyclerView) findViewById(R.id.recyclerviewA);
        recyclerviewA.setHasFixedSize(true);
        linearA.setVisibility(View.GONE);
        linearTextA.setVisibility(View.GONE);
        recyclerviewA.setVisibility(View.GONE);

        banner_ad = (ImageView)findViewById(R.id.banner_ad);

        // The banner fetch starts before the click listener is attached, but a tap cannot follow
        // the target until onPostExecute fills banner_redirect.
        loadBanner();

        banner_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The redirect target is only known once the banner has loaded
                if (banner_redirect == null) {
                    return;
                }
                Uri uri = Uri.parse(banner_redirect);
                String scheme = uri.getScheme();
                // Only http and https targets are opened. A value with any other scheme, or no
                // scheme, makes the tap do nothing.
                if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);
            }
        });

        // Runs the search carried by the launch intent, and later searches arrive through
        // onNewIntent.
        handleIntent(getIntent());

        // onCreateOptionsMenu reads session, so it must be set here in onCreate, before the menu
        // is built.
        session = new SessionManager(this);
        if (session.isLoggedIn())
        {
            HashMap<String, String> user = session.getUserDetails();
            uEmailID = user.get("email");
        }
    }

    private void loadBanner()
    {
        mBannerTask = new GetBannerDB(banner_ad);
        mBannerTask.execute((Void) null);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        // Both branches set up the same search view and suggestions and differ only in the menu
        // resource inflated (menu_main when logged in, menu_main2 otherwise).
        if(session.isLoggedIn()==true)
        {
            getMenuInflater().inflate(R.menu.menu_main, menu);

            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

            final SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
            // The searchable info points at this activity, so a submitted query comes back here as
            // an ACTION_SEARCH intent and is read by handleIntent.
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

            final SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
            searchAutoComplete.setBackgroundColor(Color.BLACK);
            searchAutoComplete.setTextColor(Color.RED);
            searchAutoComplete.setDropDownBackgroundResource(android.R.color.white);
            // Fixed suggestion words shown in the drop-down; they do not come from the server.
            String[] str = new String[]{"super","dance","prank","laugh","fun","funny"};
            ArrayAdapter<String> Mainadapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_dropdown_item_1line, str);
            searchAutoComplete.setAdapter(Mainadapter);

            searchAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // Choosing a suggestion only fills the text field. The search itself starts
                    // when the user submits.
                    String queryString = (String) parent.getItemAtPosition(position);
                    searchAutoComplete.setText("" + queryString);
                    searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                }
            });
        }
        else
        {
            getMenuInflater().inflate(R.menu.menu_main2, menu);

            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

            final SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

            final SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(android.support.v7.appcompat.R.id.search_src_text);
            searchAutoComplete.setBackgroundColor(Color.BLACK);
            searchAutoComplete.setTextColor(Color.RED);
            searchAutoComplete.setDropDownBackgroundResource(android.R.color.white);
            String[] str = new String[]{"super","dance","prank","laugh","fun","funny"};
            ArrayAdapter<String> Mainadapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_dropdown_item_1line, str);
            searchAutoComplete.setAdapter(Mainadapter);

            searchAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    String queryString = (String) parent.getItemAtPosition(position);
                    searchAutoComplete.setText("" + queryString);
                    searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                }
            });
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The checks are independent ifs, but the ids are distinct, so at most one branch runs.
        // Control always ends in the superclass call.
        int id = item.getItemId();

        if (id == R.id.action_profile)
        {
            Intent launchNewIntent = new Intent(SearchResultsActivity.this, MyProfileActivity.class);
            startActivity(launchNewIntent);
        }

        if (id == R.id.action_myuploads)
        {
            Intent launchNewIntent = new Intent(SearchResultsActivity.this, MyUploadHistory.class);
            startActivity(launchNewIntent);
        }

        if (id == R.id.action_password)
        {
            Intent launchNewIntent = new Intent(SearchResultsActivity.this, MyPasswordActivity.class);
            startActivity(launchNewIntent);
        }

        if (id == R.id.action_update)
        {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.s2s.viralshots");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

        if (id == R.id.action_signout)
        {
            LayoutInflater inflater = getLayoutInflater();

            View alertLayout = inflater.inflate(R.layout.custom_title, null);

            AlertDialog.Builder alert = new AlertDialog.Builder(
                    SearchResultsActivity.this);
            alert.setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("Sure to Sign Out?")
                    .setCustomTitle(alertLayout)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // Logout is left to SessionManager; this screen stays open after the
                            // call.
                            session.logoutUser();
                        }
                    })

                    .setNegativeButton("No", null)
                    .show();
        }

        if (id == R.id.action_help)
        {
            Intent launchNewIntent = new Intent(SearchResultsActivity.this, HelpActivity.class);
            startActivity(launchNewIntent);
        }

        // Both the terms item and the policy item open PolicyActivity.
        if (id == R.id.action_use_terms)
        {
            Intent launchNewIntent = new Intent(SearchResultsActivity.this, PolicyActivity.class);
            startActivity(launchNewIntent);
        }

        if (id == R.id.action_policy)
        {
            Intent launchNewIntent = new Intent(SearchResultsActivity.this, PolicyActivity.class);
            startActivity(launchNewIntent);
        }

        if (id == R.id.action_referral)
        {
            Intent launchNewIntent = new Intent(SearchResultsActivity.this, ReferralActivity.class);
            startActivity(launchNewIntent);
        }

        if (id == R.id.action_signin)
        {
            Intent launchNewIntent = new Intent(SearchResultsActivity.this, LoginActivity.class);
            startActivity(launchNewIntent);
        }

        if(id==R.id.notification)
        {
            // The icon is swapped and the session flag updated before the notification screen
            // opens.
            item.setIcon(R.drawable.ic_action_mail);
            session.updateNotiSession("1");

            Intent launchNewIntent = new Intent(SearchResultsActivity.this, NotificationActivity.class);
            startActivity(launchNewIntent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // setIntent is not called, so getIntent() still returns the launch intent. handleIntent
        // uses that to tell a later search apart from the first one.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent)
    {
        // Intents with any other action are ignored, so no lists are reset and no request is sent.
        if (Intent.ACTION_SEARCH.equals(intent.getAction()))
        {
            query = intent.getStringExtra(SearchManager.QUERY);

            // The label shows only the current query.
            search_result.setText("Search results for: "+query);

            // Fresh lists for each search keep results from a previous query from piling up with
            // the new ones. The new adapter is set only when the response arrives.
            ImageTitleNameArrayListForClick = new ArrayList<>();
            VURL_JSON = new ArrayList<>();
            VIEWS_JSON = new ArrayList<>();
            SLNO_JSON = new ArrayList<>();
            THUMB_JSON = new ArrayList<>();
            DOWNLOADS_JSON = new ArrayList<>();
            LIKES_JSON = new ArrayList<>();
            SHARES_JSON = new ArrayList<>();
            ListOfdataAdapter = new ArrayList<>();

            layoutManagerOfrecyclerView = new LinearLayoutManager(SearchResultsActivity.this, LinearLayoutManager.HORIZONTAL, false);

            recyclerview1.setLayoutManager(layoutManagerOfrecyclerView);

            // Must come after the lists above are replaced, because the response listener appends
            // to whatever lists the fields point to at that moment.
            JSON_HTTP_CALL();

            // The listener is added only for the launch intent, so repeated searches do not stack
            // more listeners. It reads the list fields on every tap, so it always sees the latest
            // search.
            if (intent == getIntent()) recyclerview1.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

                GestureDetector gestureDetector = new GestureDetector(SearchResultsActivity.this, new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onSingleTapUp(MotionEvent motionEvent) {

                        // Returning true makes the detector report only a finished single tap.
                        // Scrolls and flings open nothing.
                        return true;
                    }

                });

                @Override
                public boolean onInterceptTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {

                    // Null when the touch lands between rows, and then the tap is ignored.
                    view = Recyclerview.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                    if (view != null && gestureDetector.onTouchEvent(motionEvent))
                    {
                        RecyclerViewItemPosition = Recyclerview.getChildAdapterPosition(view);

                        // Every extra is read from the parallel lists at the tapped adapter
                        // position. For example, tapping the third card (position 2) sends
                        // VURL_JSON.get(2), THUMB_JSON.get(2) and so on.
                        Intent intent = new Intent(SearchResultsActivity.this, VideoListPlay.class);
                        intent.putExtra("VURL_JSON", VURL_JSON.get(RecyclerViewItemPosition));
                        intent.putExtra("VIEWS_JSON", VIEWS_JSON.get(RecyclerViewItemPosition));
                        intent.putExtra("SLNO_JSON", SLNO_JSON.get(RecyclerViewItemPosition));
                        intent.putExtra("THUMB_JSON", THUMB_JSON.get(RecyclerViewItemPosition));
                        intent.putExtra("FROM_SECTION","Latest Videos");
                        intent.putExtra("TITLE_JSON", ImageTitleNameArrayListForClick.get(RecyclerViewItemPosition));
                        intent.putExtra("DOWNLOADS_JSON", DOWNLOADS_JSON.get(RecyclerViewItemPosition));
                        intent.putExtra("LIKES_JSON", LIKES_JSON.get(RecyclerViewItemPosition));
                        intent.putExtra("SHARES_JSON", SHARES_JSON.get(RecyclerViewItemPosition));
                        startActivity(intent);
                    }
                    // Always false, so the RecyclerView still handles the gesture itself and
                    // horizontal scrolling keeps working.
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                }
            });

            // Same reset for the audio section, done separately so the two requests fill
            // independent lists.
            ImageTitleNameArrayListForClickA = new ArrayList<>();
            VURL_JSONA = new ArrayList<>();
            VIEWS_JSONA = new ArrayList<>();
            SLNO_JSONA = new ArrayList<>();
            THUMB_JSONA = new ArrayList<>();
            DOWNLOADS_JSONA = new ArrayList<>();
            LIKES_JSONA = new ArrayList<>();
            SHARES_JSONA = new ArrayList<>();
            ListOfdataAdapterA = new ArrayList<>();

            layoutManagerOfrecyclerViewA = new LinearLayoutManager(SearchResultsActivity.this, LinearLayoutManager.HORIZONTAL, false);

            recyclerviewA.setLayoutManager(layoutManagerOfrecyclerViewA);

            JSON_HTTP_CALLA();

            // Same once-only rule as the video listener.
            if (intent == getIntent()) recyclerviewA.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

                GestureDetector gestureDetector = new GestureDetector(SearchResultsActivity.this, new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onSingleTapUp(MotionEvent motionEvent) {

                        return true;
                    }

                });

                @Override
                public boolean onInterceptTouchEvent(RecyclerView RecyclerviewA, MotionEvent motionEvent) {

                    viewA = RecyclerviewA.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                    if (viewA != null && gestureDetector.onTouchEvent(motionEvent)) {

                        RecyclerViewItemPositionA = RecyclerviewA.getChildAdapterPosition(viewA);

                        // The audio player gets the same extra keys as the video player. VURL_JSON
                        // here carries the audio URL, and no FROM_SECTION extra is added.
                        Intent intent = new Intent(SearchResultsActivity.this, URLMediaPlayerActivity.class);
                        intent.putExtra("VURL_JSON", VURL_JSONA.get(RecyclerViewItemPositionA));
                        intent.putExtra("VIEWS_JSON", VIEWS_JSONA.get(RecyclerViewItemPositionA));
                        intent.putExtra("SLNO_JSON", SLNO_JSONA.get(RecyclerViewItemPositionA));
                        intent.putExtra("THUMB_JSON", THUMB_JSONA.get(RecyclerViewItemPositionA));
                        intent.putExtra("TITLE_JSON", ImageTitleNameArrayListForClickA.get(RecyclerViewItemPositionA));
                        intent.putExtra("DOWNLOADS_JSON", DOWNLOADS_JSONA.get(RecyclerViewItemPositionA));
                        intent.putExtra("LIKES_JSON", LIKES_JSONA.get(RecyclerViewItemPositionA));
                        intent.putExtra("SHARES_JSON", SHARES_JSONA.get(RecyclerViewItemPositionA));
                        startActivity(intent);
                    }
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView RecyclerviewA, MotionEvent motionEvent) {
                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                }
            });
        }
    }

    public void JSON_HTTP_CALL() {

        // Cancelling the previous request stops its response from being delivered, so a late
        // answer to an old query cannot append into the lists just reset for the new one.
        if (RequestOfJSonArray != null) RequestOfJSonArray.cancel();
        // The query is percent-encoded, so "funny dogs" becomes "?query=funny%20dogs". A null
        // query produces no value after "=".
        RequestOfJSonArray = new JsonArrayRequest(HTTP_JSON_URL+ "?query=" + Uri.encode(query),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray array) {

                        ParseJSonResponse(array);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });

        // The Volley queue is created on the first call and reused. The request runs off the UI
        // thread, and its listener runs on the main thread.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(SearchResultsActivity.this);

        requestQueue.add(RequestOfJSonArray);
    }

    public void JSON_HTTP_CALLA() {

        // Same cancel-then-replace step as the video request, tracked in its own field.
        if (RequestOfJSonArrayA != null) RequestOfJSonArrayA.cancel();
        RequestOfJSonArrayA = new JsonArrayRequest(HTTP_JSON_URLA+"?query="+Uri.encode(query),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray array) {

                        ParseJSonResponseA(array);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                });

        // The audio section keeps its own queue, created on the first call and reused afterwards.
        if (requestQueueA == null) requestQueueA = Volley.newRequestQueue(SearchResultsActivity.this);

        requestQueueA.add(RequestOfJSonArrayA);
    }

    public void ParseJSonResponse(JSONArray array) {

        // Called on the main thread by the Volley listener. The section is shown even for an empty
        // array, in which case the list stays empty.
        linear.setVisibility(View.VISIBLE);
        linearText.setVisibility(View.VISIBLE);
        recyclerview1.setVisibility(View.VISIBLE);

        for (int i = 0; i < array.length(); i++) {

            DataAdapter GetDataAdapter2 = new DataAdapter();

            JSONObject json = null;
            try {
                // A missing key throws JSONException, which is printed. Lists already appended to
                // for this item keep their entries, the rest are skipped, and the loop moves on to
                // the next item.
                json = array.getJSONObject(i);

                GetDataAdapter2.setImageTitle(json.getString(Image_Name_JSON));
                GetDataAdapter2.setImageViews(json.getString(Image_VIEWS_JSON));
                ImageTitleNameArrayListForClick.add(json.getString(Image_Name_JSON));
                VURL_JSON.add(json.getString(Image_VURL_JSON));
                VIEWS_JSON.add(json.getString(Image_VIEWS_JSON));
                SLNO_JSON.add(json.getString(Image_SLNO_JSON));
                THUMB_JSON.add(json.getString(Image_URL_JSON));
                DOWNLOADS_JSON.add(json.getString(Image_DOWNLOADS_JSON));
                LIKES_JSON.add(json.getString(Image_LIKES_JSON));
                SHARES_JSON.add(json.getString(Image_SHARES_JSON));
                // The thumb value is a file name appended to a fixed folder, so "abc.jpg" loads
                // from .../VideoUploads/Thumbnails/abc.jpg. THUMB_JSON keeps the bare name for the
                // player screen.
                GetDataAdapter2.setImageUrl("http://media-host.example/AndroidApp/VideoUploads/Thumbnails/" + json.getString(Image_URL_JSON));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The row is added even when parsing threw, with whatever setters ran before the
            // exception.
            ListOfdataAdapter.add(GetDataAdapter2);

        }

        // A new adapter is built over the filled list instead of notifying the old one.
        recyclerViewadapter = new RecyclerViewAdapter(ListOfdataAdapter, SearchResultsActivity.this);

        recyclerview1.setAdapter(recyclerViewadapter);

    }

    public void ParseJSonResponseA(JSONArray array) {

        // Mirrors ParseJSonResponse, but reads audio_title, audio_url and audio_thumb in place of
        // the video keys.
        linearA.setVisibility(View.VISIBLE);
        linearTextA.setVisibility(View.VISIBLE);
        recyclerviewA.setVisibility(View.VISIBLE);

        for (int i = 0; i < array.length(); i++) {

            DataAdapter GetDataAdapter2 = new DataAdapter();

            JSONObject json = null;
            try {
                json = array.getJSONObject(i);

                GetDataAdapter2.setImageTitle(json.getString(Image_Title_JSON));
                GetDataAdapter2.setImageViews(json.getString(Image_VIEWS_JSON));
                ImageTitleNameArrayListForClickA.add(json.getString(Image_Title_JSON));
                VURL_JSONA.add(json.getString(Image_AURL_JSON));
                VIEWS_JSONA.add(json.getString(Image_VIEWS_JSON));
                SLNO_JSONA.add(json.getString(Image_SLNO_JSON));
                THUMB_JSONA.add(json.getString(Image_IURL_JSON));
                DOWNLOADS_JSONA.add(json.getString(Image_DOWNLOADS_JSON));
                LIKES_JSONA.add(json.getString(Image_LIKES_JSON));
                SHARES_JSONA.add(json.getString(Image_SHARES_JSON));
                // Audio thumbnails come from their own folder, so "abc.jpg" becomes
                // .../AudioUploads/Thumbnails/abc.jpg.
                GetDataAdapter2.setImageUrl("http://media-host.example/AndroidApp/AudioUploads/Thumbnails/" + json.getString(Image_IURL_JSON));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            ListOfdataAdapterA.add(GetDataAdapter2);

        }

        recyclerViewadapterA = new RecyclerViewAdapter(ListOfdataAdapterA, SearchResultsActivity.this);

        recyclerviewA.setAdapter(recyclerViewadapterA);

    }

    @Override
    public void onBackPressed()
    {
        // Back always finishes this screen and starts MainActivity, so it never returns to
        // whatever screen launched the search.
        finish();
        Intent launchNewIntent = new Intent(SearchResultsActivity.this, MainActivity.class);
        startActivity(launchNewIntent);
    }

    public boolean checkConnection()
    {
        CheckForConnection connection = new CheckForConnection();

        boolean is3gOn = connection.getMobileDataStatus(SearchResultsActivity.this);

        boolean isWifiOn = connection.getWifiStatus(SearchResultsActivity.this);

        // True when either mobile data or Wi-Fi is reported on by CheckForConnection.
        return (is3gOn || isWifiOn);
    }

    /**
     * Loads the banner in two steps: doInBackground posts the form and keeps the raw reply in
     * serverResult, then onPostExecute on the main thread parses it and hands the image URL to
     * Picasso.
     */
    public class GetBannerDB extends AsyncTask<Void, Void, Boolean>
    {
        private ImageView bannerAd;

        GetBannerDB(ImageView bannerAd)
        {
            this.bannerAd = bannerAd;
        }

        @Override
        protected Boolean doInBackground(Void... params)
        {
            InputStream is = null;
            StringBuilder sb=null;

            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            // The form carries a single field, data=data.
            nameValuePairs.add(new BasicNameValuePair("data", "data"));

            try
            {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("http://media-host.example/Demo/callBanner.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                is = entity.getContent();
                // Reads the whole body line by line and joins the lines with "\n". The trailing
                // newline and any outer whitespace are then removed by trim().
                BufferedReader reader = new BufferedReader(new InputStreamReader(is,"UTF-8"),8);
                sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null)
                {
                    sb.append(line + "\n");
                }
                reader.close();
                // On any exception above, serverResult keeps its earlier value, which is null on a
                // first load.
                serverResult = sb.toString().trim();
            }
            catch (ClientProtocolException e)
            {
                e.printStackTrace();
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            // Returns true whatever happened; onPostExecute looks only at serverResult.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success)
        {
            mBannerTask = null;

            // Response format: success^<image url>^<redirect url>
            if(serverResult != null && serverResult.regionMatches(true, 0, "success", 0, 7))
            {
                String[] texts = serverResult.split("\\^");
                // A bare "success" or one with a single ^ has fewer than three parts and sets
                // nothing, so taps on the banner stay ignored.
                if (texts.length < 3) {
                    return;
                }

                banner_image = texts[1];
                banner_redirect = texts[2];

                // Picasso loads the image asynchronously into the view passed to the task's
                // constructor.
                Picasso.with(SearchResultsActivity.this).load(banner_image).into(bannerAd);
            }
        }
    }
}
