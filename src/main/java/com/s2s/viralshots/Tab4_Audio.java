/*
 * Builds an audio browsing screen from five JSON lists fetched over HTTP with Volley. One list
 * fills an auto-cycling image slider, and four fill horizontal rows, each row paired with a button
 * that opens a fuller listing activity. getViews resets each section's parallel string lists and
 * then queues that section's request. When a response arrives, the matching parse method appends
 * one entry per JSON object to every list of the section, wraps title and thumbnail URL in
 * DataAdapter items and installs a fresh adapter. Taps on a row or a slide look up that index in
 * the same lists and pass the fields as extras to URLMediaPlayerActivity, while a separate
 * AsyncTask fetches a banner whose image and link are kept in fields.
 */
package com.s2s.viralshots;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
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

/**
 * The fragment is its own slider click and page-change listener, which is why ParseJSonResponseS
 * passes this to each slide and to the slider layout.
 */
public class Tab4_Audio extends Fragment implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener{
    /**
     * Endpoints for the four rows in order: HTTP_JSON_URL feeds recyclerView and the unsuffixed
     * lists, HTTP_JSON_URL2 feeds recyclerView2 and the lists ending in 2, and so on;
     * HTTP_JSON_URLS feeds the slider.
     */
    String HTTP_JSON_URL = "http://media.example/Demo/ImageJsonData8.php";
    String HTTP_JSON_URL2 = "http://media.example/Demo/ImageJsonData9.php";
    String HTTP_JSON_URL3 = "http://media.example/Demo/ImageJsonData10.php";
    String HTTP_JSON_URL4 = "http://media.example/Demo/ImageJsonData11.php";
    String HTTP_JSON_URLS = "http://media.example/Demo/ImageJsonData12.php";
    /**
     * The most recent request built for each section; each JSON_HTTP_CALL method overwrites its
     * field before queuing.
     */
    JsonArrayRequest RequestOfJSonArray, RequestOfJSonArray2, RequestOfJSonArray3, RequestOfJSonArray4,
            RequestOfJSonArrayS;
    RecyclerView.LayoutManager layoutManagerOfrecyclerView, layoutManagerOfrecyclerView2,
            layoutManagerOfrecyclerView3, layoutManagerOfrecyclerView4;
    RecyclerView recyclerView, recyclerView2, recyclerView3, recyclerView4;
    /**
     * One Volley queue per section, created lazily on first use and reused on every refresh.
     */
    RequestQueue requestQueue, requestQueue2, requestQueue3, requestQueue4, requestQueueS;

    /**
     * JSON keys read from each element of each response; all five endpoints are parsed with the
     * same keys, so every element is expected to carry all of them, and a missing key raises
     * JSONException during parsing.
     */
    String Image_Name_JSON = "audio_title", Image_Name_JSON2 = "emailid", Image_URL_JSON = "audio_thumb",
            Image_VURL_JSON = "audio_url", Image_VIEWS_JSON = "views",
            Image_SLNO_JSON = "slno", Image_DOWNLOADS_JSON = "downloads", Image_LIKES_JSON = "likes",
            Image_SHARES_JSON = "shares";

    HashMap<String, String> Hash_file_maps;
    /**
     * Parallel lists of the first row: index i of every list describes the same item, the i-th
     * object of that row's response, and a tap on row position i reads all eight lists at that
     * index.
     */
    ArrayList<String> THUMB_JSON, VURL_JSON, ImageTitleNameArrayListForClick,
            VIEWS_JSON, SLNO_JSON, DOWNLOADS_JSON, LIKES_JSON, SHARES_JSON;
    /**
     * Same layout of parallel lists for the second row, indexed by recyclerView2 positions.
     */
    ArrayList<String> THUMB_JSON2, VURL_JSON2, ImageTitleNameArrayListForClick2, VIEWS_JSON2, SLNO_JSON2,
            DOWNLOADS_JSON2, LIKES_JSON2, SHARES_JSON2;
    /**
     * Same layout of parallel lists for the third row, indexed by recyclerView3 positions.
     */
    ArrayList<String> THUMB_JSON3, VURL_JSON3, ImageTitleNameArrayListForClick3, VIEWS_JSON3, SLNO_JSON3,
            DOWNLOADS_JSON3, LIKES_JSON3, SHARES_JSON3;
    /**
     * Same layout of parallel lists for the fourth row, indexed by recyclerView4 positions.
     */
    ArrayList<String> THUMB_JSON4, VURL_JSON4, ImageTitleNameArrayListForClick4, VIEWS_JSON4, SLNO_JSON4,
            DOWNLOADS_JSON4, LIKES_JSON4, SHARES_JSON4;
    /**
     * Parallel lists for the slider; the slide index stored in each slide's bundle points into
     * these.
     */
    ArrayList<String> THUMB_JSONS, VURL_JSONS, ImageTitleNameArrayListForClickS, VIEWS_JSONS, SLNO_JSONS,
            DOWNLOADS_JSONS, LIKES_JSONS, SHARES_JSONS;

    /**
     * Items handed to RecyclerViewAdapter, one per JSON element in response order, so adapter
     * position i lines up with index i of the section's string lists.
     */
    List<DataAdapter> ListOfdataAdapter, ListOfdataAdapter2, ListOfdataAdapter3, ListOfdataAdapter4,
            ListOfdataAdapterS;

    SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView moreButton, moreButton2, moreButton3, moreButton4;

    /**
     * Adapters are recreated on every response rather than updated, so these fields always hold
     * the adapter set by the latest parse of each row.
     */
    RecyclerView.Adapter recyclerViewadapter, recyclerViewadapter2, recyclerViewadapter3, recyclerViewadapter4;

    /**
     * Last child view found under a touch in each row; written and read only inside that row's
     * touch interceptor.
     */
    View view, view2, view3, view4;

    /**
     * Adapter position of the last tapped item in each row, set just before the extras are read
     * from the lists.
     */
    int RecyclerViewItemPosition, RecyclerViewItemPosition2, RecyclerViewItemPosition3, RecyclerViewItemPosition4;

    /**
     * Root view of the fragment, kept across onCreateView calls; getViews and the parse methods
     * find every widget through it, so getViews must run after onCreateView assigns it.
     */
    private View v;

    SessionManager session;
    /**
     * Filled from the session only when a user is logged in at view creation; otherwise it keeps
     * its previous value.
     */
    String uEmailID;

    private ImageView banner_ad;
    /**
     * Image address and link from the last successful banner reply; banner_redirect stays null
     * until such a reply arrives.
     */
    String banner_image;
    String banner_redirect;
    /**
     * Trimmed body of the banner reply, written on the background thread and read in onPostExecute
     * after that thread finishes.
     */
    String serverResult = null;
    /**
     * Handle to the banner task in flight; onPostExecute resets it to null when the task
     * completes.
     */
    private GetBannerDB mBannerTask = null;
    SliderLayout sliderLayout;

    /**
     * Inflates the layout, configures the four rows once, triggers the first load and wires
     * pull-to-refresh to reload everything.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        if(v != null){
            // The inflated view is kept in a field across view re-creations of this fragment. A
            // view may have only one parent, so it is detached from the old container before being
            // returned again.
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null)
                parent.removeView(v);
        }
        try{

            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            v = inflater.inflate(R.layout.activity_tab4_audio, container, false);

        } catch (InflateException e){

            /* view is already there, keep it as it is */
        }

        session = new SessionManager(getActivity());
        // The email is read once here; logging in later does not update uEmailID until the view is
        // created again.
        if (session.isLoggedIn()) {
            HashMap<String, String> userDetails = session.getUserDetails();
            uEmailID = userDetails.get("email");
        }

        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeToRefresh);
        // The refresh spinner uses the app's accent color.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview1);
        // Tells the RecyclerView that adapter changes don't alter its own size, so it can skip
        // re-measuring itself when data changes.
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, this row does not pass its scroll to a nested-scrolling
        // parent; each row is a horizontal, non-reversed list.
        recyclerView.setNestedScrollingEnabled(false);
        layoutManagerOfrecyclerView = new LinearLayoutManager(getActivity(), OrientationHelper.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManagerOfrecyclerView);

        recyclerView2 = (RecyclerView) v.findViewById(R.id.recyclerview2);
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setNestedScrollingEnabled(false);
        layoutManagerOfrecyclerView2 = new LinearLayoutManager(getActivity(), OrientationHelper.HORIZONTAL, false);
        recyclerView2.setLayoutManager(layoutManagerOfrecyclerView2);

        recyclerView3 = (RecyclerView) v.findViewById(R.id.recyclerview3);
        recyclerView3.setHasFixedSize(true);
        recyclerView3.setNestedScrollingEnabled(false);
        layoutManagerOfrecyclerView3 = new LinearLayoutManager(getActivity(), OrientationHelper.HORIZONTAL, false);
        recyclerView3.setLayoutManager(layoutManagerOfrecyclerView3);

        recyclerView4 = (RecyclerView) v.findViewById(R.id.recyclerview4);
        recyclerView4.setHasFixedSize(true);
        recyclerView4.setNestedScrollingEnabled(false);
        layoutManagerOfrecyclerView4 = new LinearLayoutManager(getActivity(), OrientationHelper.HORIZONTAL, false);
        recyclerView4.setLayoutManager(layoutManagerOfrecyclerView4);

        // All four rows use the same spacing dimension, converted to pixels and given to
        // SpacesItemDecoration for that row.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

        int spacingInPixels2 = getResources().getDimensionPixelSize(R.dimen.spacing);
        recyclerView2.addItemDecoration(new SpacesItemDecoration(spacingInPixels2));

        int spacingInPixels3 = getResources().getDimensionPixelSize(R.dimen.spacing);
        recyclerView3.addItemDecoration(new SpacesItemDecoration(spacingInPixels3));

        int spacingInPixels4 = getResources().getDimensionPixelSize(R.dimen.spacing);
        recyclerView4.addItemDecoration(new SpacesItemDecoration(spacingInPixels4));

        // Initial load: queues every request and registers the row tap listeners while the swipe
        // layout is not refreshing.
        getViews();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads all five lists and the banner; because the swipe layout is still
                // refreshing during this call, tap listeners are not added a second time.
                getViews();
                // The spinner is hidden as soon as requests are queued, not when data arrives,
                // since every request and the banner task complete asynchronously.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        return v;

    }

    /**
     * Rebuilds every section. Each group of parallel lists is replaced with empty lists before its
     * request is queued, so a refresh starts from empty rather than appending to old data. A list
     * must exist before its request is sent, because the response handler appends to it. Row tap
     * listeners are registered only on the first call, not on a refresh.
     */
    public void getViews(){

        Hash_file_maps = new HashMap<>();

        // The slider must be looked up before its request is queued, because ParseJSonResponseS
        // and onStart/onStop use sliderLayout.
        sliderLayout = (SliderLayout) v.findViewById(R.id.slider4);

        ImageTitleNameArrayListForClickS = new ArrayList<>();
        VURL_JSONS = new ArrayList<>();
        VIEWS_JSONS = new ArrayList<>();
        SLNO_JSONS = new ArrayList<>();
        THUMB_JSONS = new ArrayList<>();
        DOWNLOADS_JSONS = new ArrayList<>();
        LIKES_JSONS = new ArrayList<>();
        SHARES_JSONS = new ArrayList<>();
        ListOfdataAdapterS = new ArrayList<>();

        // The slider lists above must already be fresh when this is queued, since the response
        // handler appends into them.
        JSON_HTTP_CALLS();

        ImageTitleNameArrayListForClick = new ArrayList<>();
        VURL_JSON = new ArrayList<>();
        VIEWS_JSON = new ArrayList<>();
        SLNO_JSON = new ArrayList<>();
        THUMB_JSON = new ArrayList<>();
        DOWNLOADS_JSON = new ArrayList<>();
        LIKES_JSON = new ArrayList<>();
        SHARES_JSON = new ArrayList<>();
        ListOfdataAdapter = new ArrayList<>();

        // banner_ad is resolved before loadBanner because the task captures the view in its
        // constructor.
        banner_ad = (ImageView)v.findViewById(R.id.banner_ad);

        loadBanner();

        banner_ad.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Until a banner reply succeeds there is no link, so a tap does nothing.
                if (banner_redirect == null) {
                    return;
                }
                Uri uri = Uri.parse(banner_redirect);
                String scheme = uri.getScheme();
                // Only http and https links are opened; a link with no scheme or another scheme
                // such as mailto returns without starting anything.
                if (scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https"))) {
                    return;
                }
                // ACTION_VIEW with CATEGORY_BROWSABLE asks the system for an activity that accepts
                // links opened from a browsable context.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);
            }
        });

        JSON_HTTP_CALL();

        // Listener for taps on the first row; it inspects events but never consumes them.
        if (!mSwipeRefreshLayout.isRefreshing()) recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // Returning true from onSingleTapUp makes gestureDetector.onTouchEvent report true on
            // the up event of a tap; the SimpleOnGestureListener defaults return false for down,
            // scroll and fling, so drags do not count as taps.
            GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

                // The child under the finger is looked up on every event, including the up event
                // that completes the tap.
                view = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                // A launch needs a child under the touch, a completed single tap and a position
                // inside the loaded lists; VURL_JSON's size serves as the bound for all eight
                // lists because they are appended together.
                if(view != null && gestureDetector.onTouchEvent(motionEvent) && recyclerView.getChildAdapterPosition(view) < VURL_JSON.size()){
                    RecyclerViewItemPosition = recyclerView.getChildAdapterPosition(view);
                    Intent intent = new Intent(getContext(), URLMediaPlayerActivity.class);
                    // The extra keys are the same for all four rows and the slider, so
                    // URLMediaPlayerActivity reads one set of keys wherever the tap came from.
                    intent.putExtra("VURL_JSON", VURL_JSON.get(RecyclerViewItemPosition));
                    intent.putExtra("VIEWS_JSON", VIEWS_JSON.get(RecyclerViewItemPosition));
                    intent.putExtra("SLNO_JSON", SLNO_JSON.get(RecyclerViewItemPosition));
                    intent.putExtra("THUMB_JSON", THUMB_JSON.get(RecyclerViewItemPosition));
                    intent.putExtra("TITLE_JSON", ImageTitleNameArrayListForClick.get(RecyclerViewItemPosition));
                    intent.putExtra("DOWNLOADS_JSON",DOWNLOADS_JSON.get(RecyclerViewItemPosition));
                    intent.putExtra("LIKES_JSON", LIKES_JSON.get(RecyclerViewItemPosition));
                    intent.putExtra("SHARES_JSON",SHARES_JSON.get(RecyclerViewItemPosition));
                    startActivity(intent);
                }

                // Returning false leaves the gesture to RecyclerView's normal handling, so the row
                // still scrolls and its item views still get touches.
                return false;
            }

            // Nothing to do here because onInterceptTouchEvent never claims a gesture.
            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });

        // The first row's button opens Tab4GridLatestAudioActivity without extras.
        moreButton = (TextView) v.findViewById(R.id.moreButton);
        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Tab4GridLatestAudioActivity.class);
                startActivity(intent);
            }
        });

        // The second row's lists are reset before JSON_HTTP_CALL2 queues the request that fills
        // them.
        ImageTitleNameArrayListForClick2 = new ArrayList<>();
        ListOfdataAdapter2 = new ArrayList<>();
        VURL_JSON2 = new ArrayList<>();
        VIEWS_JSON2 = new ArrayList<>();
        SLNO_JSON2 = new ArrayList<>();
        THUMB_JSON2 = new ArrayList<>();
        DOWNLOADS_JSON2 = new ArrayList<>();
        LIKES_JSON2 = new ArrayList<>();
        SHARES_JSON2 = new ArrayList<>();

        JSON_HTTP_CALL2();

        // Tap handling for the second row, identical to the first row's but reading the lists
        // suffixed 2.
        if (!mSwipeRefreshLayout.isRefreshing()) recyclerView2.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            GestureDetector gestureDetector2 = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

                view2 = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                // Same three conditions as the first row, with VURL_JSON2's size as the bound for
                // the second row's lists.
                if(view2 != null && gestureDetector2.onTouchEvent(motionEvent) && recyclerView.getChildAdapterPosition(view2) < VURL_JSON2.size()){
                    RecyclerViewItemPosition2 = recyclerView.getChildAdapterPosition(view2);
                    Intent intent = new Intent(getContext(), URLMediaPlayerActivity.class);
                    intent.putExtra("VURL_JSON", VURL_JSON2.get(RecyclerViewItemPosition2));
                    intent.putExtra("VIEWS_JSON", VIEWS_JSON2.get(RecyclerViewItemPosition2));
                    intent.putExtra("SLNO_JSON", SLNO_JSON2.get(RecyclerViewItemPosition2));
                    intent.putExtra("THUMB_JSON", THUMB_JSON2.get(RecyclerViewItemPosition2));
                    intent.putExtra("TITLE_JSON", ImageTitleNameArrayListForClick2.get(RecyclerViewItemPosition2));
                    intent.putExtra("DOWNLOADS_JSON",DOWNLOADS_JSON2.get(RecyclerViewItemPosition2));
                    intent.putExtra("LIKES_JSON", LIKES_JSON2.get(RecyclerViewItemPosition2));
                    intent.putExtra("SHARES_JSON",SHARES_JSON2.get(RecyclerViewItemPosition2));
                    startActivity(intent);
                }

                // Not consuming the event keeps horizontal scrolling working in this row.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });

        // The second row's button opens Tab4TopStreamedAudioActivity.
        moreButton2 = (TextView) v.findViewById(R.id.moreButton2);
        moreButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Tab4TopStreamedAudioActivity.class);
                startActivity(intent);
            }
        });

        // The third row's lists are reset before JSON_HTTP_CALL3 queues the request that fills
        // them.
        ImageTitleNameArrayListForClick3 = new ArrayList<>();
        ListOfdataAdapter3 = new ArrayList<>();
        VURL_JSON3 = new ArrayList<>();
        VIEWS_JSON3 = new ArrayList<>();
        SLNO_JSON3 = new ArrayList<>();
        THUMB_JSON3 = new ArrayList<>();
        DOWNLOADS_JSON3 = new ArrayList<>();
        LIKES_JSON3 = new ArrayList<>();
        SHARES_JSON3 = new ArrayList<>();

        JSON_HTTP_CALL3();

        // Tap handling for the third row, reading the lists suffixed 3.
        if (!mSwipeRefreshLayout.isRefreshing()) recyclerView3.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            GestureDetector gestureDetector3 = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

                view3 = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                // Same three conditions, with VURL_JSON3's size bounding the third row's lists.
                if(view3 != null && gestureDetector3.onTouchEvent(motionEvent) && recyclerView.getChildAdapterPosition(view3) < VURL_JSON3.size()){
                    RecyclerViewItemPosition3 = recyclerView.getChildAdapterPosition(view3);
                    Intent intent = new Intent(getContext(), URLMediaPlayerActivity.class);
                    intent.putExtra("VURL_JSON", VURL_JSON3.get(RecyclerViewItemPosition3));
                    intent.putExtra("VIEWS_JSON", VIEWS_JSON3.get(RecyclerViewItemPosition3));
                    intent.putExtra("SLNO_JSON", SLNO_JSON3.get(RecyclerViewItemPosition3));
                    intent.putExtra("THUMB_JSON", THUMB_JSON3.get(RecyclerViewItemPosition3));
                    intent.putExtra("TITLE_JSON", ImageTitleNameArrayListForClick3.get(RecyclerViewItemPosition3));
                    intent.putExtra("DOWNLOADS_JSON",DOWNLOADS_JSON3.get(RecyclerViewItemPosition3));
                    intent.putExtra("LIKES_JSON", LIKES_JSON3.get(RecyclerViewItemPosition3));
                    intent.putExtra("SHARES_JSON",SHARES_JSON3.get(RecyclerViewItemPosition3));
                    startActivity(intent);
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });

        // The third row's button opens Tab4TopDownloadedAudioActivity.
        moreButton3 = (TextView) v.findViewById(R.id.moreButton3);
        moreButton3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Tab4TopDownloadedAudioActivity.class);
                startActivity(intent);
            }
        });

        // The fourth row's lists are reset before JSON_HTTP_CALL4 queues the request that fills
        // them.
        ImageTitleNameArrayListForClick4 = new ArrayList<>();
        ListOfdataAdapter4 = new ArrayList<>();
        VURL_JSON4 = new ArrayList<>();
        VIEWS_JSON4 = new ArrayList<>();
        SLNO_JSON4 = new ArrayList<>();
        THUMB_JSON4 = new ArrayList<>();
        DOWNLOADS_JSON4 = new ArrayList<>();
        LIKES_JSON4 = new ArrayList<>();
        SHARES_JSON4 = new ArrayList<>();

        JSON_HTTP_CALL4();

        // Tap handling for the fourth row, reading the lists suffixed 4.
        if (!mSwipeRefreshLayout.isRefreshing()) recyclerView4.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            GestureDetector gestureDetector4 = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;
                }
            });

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

                view4 = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                // Same three conditions, with VURL_JSON4's size bounding the fourth row's lists.
                if(view4 != null && gestureDetector4.onTouchEvent(motionEvent) && recyclerView.getChildAdapterPosition(view4) < VURL_JSON4.size()){
                    RecyclerViewItemPosition4 = recyclerView.getChildAdapterPosition(view4);
                    Intent intent = new Intent(getContext(), URLMediaPlayerActivity.class);
                    intent.putExtra("VURL_JSON", VURL_JSON4.get(RecyclerViewItemPosition4));
                    intent.putExtra("VIEWS_JSON", VIEWS_JSON4.get(RecyclerViewItemPosition4));
                    intent.putExtra("SLNO_JSON", SLNO_JSON4.get(RecyclerViewItemPosition4));
                    intent.putExtra("THUMB_JSON", THUMB_JSON4.get(RecyclerViewItemPosition4));
                    intent.putExtra("TITLE_JSON", ImageTitleNameArrayListForClick4.get(RecyclerViewItemPosition4));
                    intent.putExtra("DOWNLOADS_JSON",DOWNLOADS_JSON4.get(RecyclerViewItemPosition4));
                    intent.putExtra("LIKES_JSON", LIKES_JSON4.get(RecyclerViewItemPosition4));
                    intent.putExtra("SHARES_JSON",SHARES_JSON4.get(RecyclerViewItemPosition4));
                    startActivity(intent);
                }

                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });

        // The fourth row's button opens Tab4TopSharedAudioActivity.
        moreButton4 = (TextView) v.findViewById(R.id.moreButton4);
        moreButton4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), Tab4TopSharedAudioActivity.class);
                startActivity(intent);
            }
        });

        FloatingActionButton fabUpload = (FloatingActionButton)v.findViewById(R.id.tab4_aupload);

        fabUpload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Login is checked at tap time, not at view creation, so a login made after the
                // screen opened is honored here.
                if (session.isLoggedIn()) {
                    Intent intent = new Intent(getActivity(), AudioUploadActivity.class);
                    startActivity(intent);
                } else {
                    // When no user is logged in, the upload screen is not opened and control goes
                    // to the session's checkLogin.
                    session.checkLogin();
                }
            }
        });

    }

    /**
     * Starts a fresh banner task on each getViews call; mBannerTask then refers to the newest
     * task.
     */
    private void loadBanner() {

        mBannerTask = new GetBannerDB(banner_ad);
        mBannerTask.execute((Void) null);

    }

    /**
     * Fetches the banner description off the main thread and, on a success reply, loads the image
     * into the given view and stores the link in the fragment's fields.
     */
    public class GetBannerDB extends AsyncTask<Void, Void, Boolean> {
        private ImageView bannerAd;
        /**
         * The target view is captured at construction, so the task loads into the view that
         * existed when getViews ran.
         */
        GetBannerDB(ImageView bannerAd) {
            this.bannerAd = bannerAd;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The request carries a single form field named data whose value is also data.
            nameValuePairs.add(new BasicNameValuePair("data", "data"));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("http://media.example/Demo/callBanner.php");
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();
                // The body is decoded as UTF-8 through an 8-character buffer and rebuilt line by
                // line with a newline after each.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                reader.close();
                // Shutting down the connection manager releases the connection held by this
                // one-off client.
                httpClient.getConnectionManager().shutdown();
                // Trimming drops the trailing newline added in the loop, so the last ^ field
                // carries no line break; on any caught exception this assignment is skipped and
                // serverResult keeps its earlier value.
                serverResult = sb.toString().trim();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e){
                e.printStackTrace();
            }

            // Every path returns true, so onPostExecute decides by the content of serverResult
            // rather than by this flag.
            return true;    }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Runs on the main thread after doInBackground, which allows the view and the
            // fragment's fields to be updated directly.
            mBannerTask = null;
            // response format: success^imageUrl^redirectUrl
            if(serverResult != null && serverResult.length() >= 7
                    && serverResult.substring(0, 7).equalsIgnoreCase("success")){
                String[] split = serverResult.split("\\^");
                banner_image = split[1];
                banner_redirect = split[2];
                // Picasso fetches the image asynchronously, using a context taken from the banner
                // view.
                Picasso.with(bannerAd.getContext()).load(banner_image).into(bannerAd);

            }
        }
    }

    @Override
    public void onStop() {

        // Auto-cycling of the slider is paused while the fragment is not visible and resumed in
        // onStart.
        sliderLayout.stopAutoCycle();

        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The slider is resumed after the base class has started the fragment.
        sliderLayout.startAutoCycle();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        int mpos;
        // The "extra" string is the slide index stored in ParseJSonResponseS; for the third slide
        // "2" parses to 2, which indexes the slider lists.
        mpos = Integer.valueOf(slider.getBundle().get("extra").toString());
        // After a refresh empties the slider lists, old slides stay on screen until the new reply
        // arrives; an index past the list size ends the method here.
        if (mpos >= VURL_JSONS.size()) return;
        Intent intent = new Intent(getContext(), URLMediaPlayerActivity.class);
        intent.putExtra("VURL_JSON", VURL_JSONS.get(mpos));
        intent.putExtra("VIEWS_JSON", VIEWS_JSONS.get(mpos));
        intent.putExtra("SLNO_JSON", SLNO_JSONS.get(mpos));
        intent.putExtra("THUMB_JSON", THUMB_JSONS.get(mpos));
        intent.putExtra("TITLE_JSON", ImageTitleNameArrayListForClickS.get(mpos));

        intent.putExtra("DOWNLOADS_JSON",DOWNLOADS_JSONS.get(mpos));
        intent.putExtra("LIKES_JSON", LIKES_JSONS.get(mpos));
        intent.putExtra("SHARES_JSON",SHARES_JSONS.get(mpos));

        startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only logs the newly shown page index; no state changes on page selection.
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Queues the slider request on the slider's queue. Both branches build and send the same request.
     * Errors are ignored, which leaves the slider empty.
     */
    public void JSON_HTTP_CALLS(){

        try {
            // Volley delivers onResponse on the main thread, so ParseJSonResponseS can change
            // views directly.
            RequestOfJSonArrayS = new JsonArrayRequest(HTTP_JSON_URLS, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray array) {
                    ParseJSonResponseS(array);
                }
            }, new Response.ErrorListener() {
                // An error leaves the slider lists empty after a refresh, while the slides from
                // the previous load stay until a later successful reply.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            // The request queue is created on the first call and reused by later calls.
            if (requestQueueS == null) requestQueueS = Volley.newRequestQueue(getActivity());
            requestQueueS.add(RequestOfJSonArrayS);

        } catch (IllegalStateException e){
            RequestOfJSonArrayS = new JsonArrayRequest(HTTP_JSON_URLS, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray array) {
                    ParseJSonResponseS(array);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            if (requestQueueS == null) requestQueueS = Volley.newRequestQueue(getActivity());
            requestQueueS.add(RequestOfJSonArrayS);
        }

    }

    /**
     * Queues the first row's request; its reply is appended to the lists getViews just reset. If
     * the request fails, the row keeps its old adapter while its lists are empty, so taps fail the
     * size bound and do nothing.
     */
    public void JSON_HTTP_CALL(){
        RequestOfJSonArray = new JsonArrayRequest(HTTP_JSON_URL, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray array) {
                ParseJSonResponse(array);

            }
        }, new Response.ErrorListener() {
            // Errors are ignored without retrying or notifying the user.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // The queue is created on the first call and reused, as in the other request methods.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(RequestOfJSonArray);
    }

    /**
     * Queues the second row's request; the reply goes to ParseJSonResponse2, and failures are
     * ignored.
     */
    public void JSON_HTTP_CALL2(){
        RequestOfJSonArray2 = new JsonArrayRequest(HTTP_JSON_URL2, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray array) {
                ParseJSonResponse2(array);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        if (requestQueue2 == null) requestQueue2 = Volley.newRequestQueue(getActivity());
        requestQueue2.add(RequestOfJSonArray2);
    }

    /**
     * Queues the third row's request; the reply goes to ParseJSonResponse3, and failures are
     * ignored.
     */
    public void JSON_HTTP_CALL3(){
        RequestOfJSonArray3 = new JsonArrayRequest(HTTP_JSON_URL3, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray array) {
                ParseJSonResponse3(array);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        if (requestQueue3 == null) requestQueue3 = Volley.newRequestQueue(getActivity());
        requestQueue3.add(RequestOfJSonArray3);
    }

    /**
     * Queues the fourth row's request; the reply goes to ParseJSonResponse4, and failures are
     * ignored.
     */
    public void JSON_HTTP_CALL4(){
        RequestOfJSonArray4 = new JsonArrayRequest(HTTP_JSON_URL4, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray array) {
                ParseJSonResponse4(array);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        if (requestQueue4 == null) requestQueue4 = Volley.newRequestQueue(getActivity());
        requestQueue4.add(RequestOfJSonArray4);
    }

    /**
     * Appends each reply element to the slider lists, then rebuilds the slider from at most the
     * first six items.
     */
    public void ParseJSonResponseS(JSONArray array){

        for(int i = 0; i < array.length(); i++) {

            DataAdapter GetDataAdapter = new DataAdapter();

            try {
                // Each element must be a JSON object; otherwise getJSONObject throws and that
                // element adds nothing to the string lists.
                JSONObject json = array.getJSONObject(i);

                // Fields are read in a fixed order; if one key is missing, the lists appended
                // before it keep that element's values while the later lists miss it.
                GetDataAdapter.setImageTitle(json.getString(Image_Name_JSON));

                ImageTitleNameArrayListForClickS.add(json.getString(Image_Name_JSON));

                VURL_JSONS.add(json.getString(Image_VURL_JSON));
                VIEWS_JSONS.add(json.getString(Image_VIEWS_JSON));
                SLNO_JSONS.add(json.getString(Image_SLNO_JSON));
                THUMB_JSONS.add(json.getString(Image_URL_JSON));
                DOWNLOADS_JSONS.add(json.getString(Image_DOWNLOADS_JSON));
                LIKES_JSONS.add(json.getString(Image_LIKES_JSON));
                SHARES_JSONS.add(json.getString(Image_SHARES_JSON));

                // Thumbnail URLs are the fixed folder plus the audio_thumb filename, so "a1.jpg"
                // becomes the folder path ending in a1.jpg; THUMB_JSONS keeps only the bare
                // filename.
                GetDataAdapter.setImageUrl("http://media.example/AndroidApp/AudioUploads/Thumbnails/" + json.getString(Image_URL_JSON));

            } catch (JSONException e) {

                e.printStackTrace();
            }

            // The DataAdapter item is added even when parsing this element threw, carrying only
            // the fields set before the failure.
            ListOfdataAdapterS.add(GetDataAdapter);

        }

        // Clearing first keeps a reload from stacking new slides after the old ones.
        sliderLayout.removeAllSliders();
        // At most six slides are built: ten items give slides 0 to 5, three items give slides 0 to
        // 2, and an empty reply leaves the slider empty.
        for(int i = 0; i < 6 && i < THUMB_JSONS.size(); i++){
            TextSliderView textSliderView = new TextSliderView(getActivity());

            textSliderView
                    .description(ImageTitleNameArrayListForClickS.get(i))
                    .image("http://media.example/AndroidApp/AudioUploads/Thumbnails/"+THUMB_JSONS.get(i))
                    .setScaleType(BaseSliderView.ScaleType.FitCenterCrop)
                    .setOnSliderClickListener(this);

            // store the position for onSliderClick
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle()
                    .putString("extra",Integer.toString(i));

            // Slides are added in list order, so slide position matches the index saved in its
            // bundle.
            sliderLayout.addSlider(textSliderView);
        }
        // Slider settings: Accordion page transformer, indicator at bottom center, animated
        // description and 3000 milliseconds per slide.
        try {
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            sliderLayout.setCustomAnimation(new DescriptionAnimation());
            sliderLayout.setDuration(3000);
            sliderLayout.addOnPageChangeListener(this);
            // Fragment.getResources throws IllegalStateException when the fragment is not
            // attached, for example when the reply arrives after leaving the screen; the catch
            // repeats the setup using the slider view's own resources instead.
            sliderLayout.setBackgroundColor(getResources().getColor(R.color.timecolor));
        } catch (IllegalStateException e){

            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            sliderLayout.setCustomAnimation(new DescriptionAnimation());
            sliderLayout.setDuration(3000);
            sliderLayout.addOnPageChangeListener(this);
            sliderLayout.setBackgroundColor(sliderLayout.getResources().getColor(R.color.timecolor));
        }

    }

    /**
     * Appends each reply element to the first row's lists and DataAdapter items, then shows them
     * through a new adapter.
     */
    public void ParseJSonResponse(JSONArray array){

        for(int i = 0; i < array.length(); i++) {

            DataAdapter GetDataAdapter = new DataAdapter();

            try {
                JSONObject json = array.getJSONObject(i);

                // Title, link, counters and thumbnail are read with the shared keys; a missing key
                // stops reading the rest of this element.
                GetDataAdapter.setImageTitle(json.getString(Image_Name_JSON));

                ImageTitleNameArrayListForClick.add(json.getString(Image_Name_JSON));

                VURL_JSON.add(json.getString(Image_VURL_JSON));
                VIEWS_JSON.add(json.getString(Image_VIEWS_JSON));
                SLNO_JSON.add(json.getString(Image_SLNO_JSON));
                THUMB_JSON.add(json.getString(Image_URL_JSON));
                DOWNLOADS_JSON.add(json.getString(Image_DOWNLOADS_JSON));
                LIKES_JSON.add(json.getString(Image_LIKES_JSON));
                SHARES_JSON.add(json.getString(Image_SHARES_JSON));

                // The row adapter gets the full thumbnail URL, while THUMB_JSON keeps the bare
                // filename that is passed on as an extra.
                GetDataAdapter.setImageUrl("http://media.example/AndroidApp/AudioUploads/Thumbnails/" + json.getString(Image_URL_JSON));

            } catch (JSONException e) {

                e.printStackTrace();
            }

            // One DataAdapter item is added per element, including elements whose parsing threw.
            ListOfdataAdapter.add(GetDataAdapter);

        }

        // A new adapter wraps the whole list on each reply, and setAdapter replaces whatever the
        // row showed before, including the previous load's adapter.
        recyclerViewadapter = new RecyclerViewAdapter(ListOfdataAdapter, getActivity());

        recyclerView.setAdapter(recyclerViewadapter);

    }

    /**
     * Same parsing as ParseJSonResponse, filling the second row's lists and adapter items.
     */
    public void ParseJSonResponse2(JSONArray array){

        for(int i = 0; i < array.length(); i++) {

            DataAdapter GetDataAdapter2 = new DataAdapter();

            try {
                JSONObject json = array.getJSONObject(i);

                GetDataAdapter2.setImageTitle(json.getString(Image_Name_JSON));

                ImageTitleNameArrayListForClick2.add(json.getString(Image_Name_JSON));

                VURL_JSON2.add(json.getString(Image_VURL_JSON));
                VIEWS_JSON2.add(json.getString(Image_VIEWS_JSON));
                SLNO_JSON2.add(json.getString(Image_SLNO_JSON));
                THUMB_JSON2.add(json.getString(Image_URL_JSON));
                DOWNLOADS_JSON2.add(json.getString(Image_DOWNLOADS_JSON));
                LIKES_JSON2.add(json.getString(Image_LIKES_JSON));
                SHARES_JSON2.add(json.getString(Image_SHARES_JSON));

                GetDataAdapter2.setImageUrl("http://media.example/AndroidApp/AudioUploads/Thumbnails/" + json.getString(Image_URL_JSON));

            } catch (JSONException e) {

                e.printStackTrace();
            }

            // The item is added after the try block, so a failed element still takes a position in
            // the second row.
            ListOfdataAdapter2.add(GetDataAdapter2);

        }

        // Replaces the second row's adapter with one over the freshly filled list.
        recyclerViewadapter2 = new RecyclerViewAdapter(ListOfdataAdapter2, getActivity());

        recyclerView2.setAdapter(recyclerViewadapter2);

    }

    /**
     * Same parsing as ParseJSonResponse, filling the third row's lists and adapter items.
     */
    public void ParseJSonResponse3(JSONArray array){

        for(int i = 0; i < array.length(); i++) {

            DataAdapter GetDataAdapter3 = new DataAdapter();

            try {
                JSONObject json = array.getJSONObject(i);

                GetDataAdapter3.setImageTitle(json.getString(Image_Name_JSON));

                ImageTitleNameArrayListForClick3.add(json.getString(Image_Name_JSON));

                VURL_JSON3.add(json.getString(Image_VURL_JSON));
                VIEWS_JSON3.add(json.getString(Image_VIEWS_JSON));
                SLNO_JSON3.add(json.getString(Image_SLNO_JSON));
                THUMB_JSON3.add(json.getString(Image_URL_JSON));
                DOWNLOADS_JSON3.add(json.getString(Image_DOWNLOADS_JSON));
                LIKES_JSON3.add(json.getString(Image_LIKES_JSON));
                SHARES_JSON3.add(json.getString(Image_SHARES_JSON));

                GetDataAdapter3.setImageUrl("http://media.example/AndroidApp/AudioUploads/Thumbnails/" + json.getString(Image_URL_JSON));

            } catch (JSONException e) {

                e.printStackTrace();
            }

            ListOfdataAdapter3.add(GetDataAdapter3);

        }

        // Replaces the third row's adapter with one over the freshly filled list.
        recyclerViewadapter3 = new RecyclerViewAdapter(ListOfdataAdapter3, getActivity());

        recyclerView3.setAdapter(recyclerViewadapter3);

    }

    /**
     * Same parsing as ParseJSonResponse, filling the fourth row's lists and adapter items.
     */
    public void ParseJSonResponse4(JSONArray array){

        for(int i = 0; i < array.length(); i++) {

            DataAdapter GetDataAdapter4 = new DataAdapter();

            try {
                JSONObject json = array.getJSONObject(i);

                GetDataAdapter4.setImageTitle(json.getString(Image_Name_JSON));

                ImageTitleNameArrayListForClick4.add(json.getString(Image_Name_JSON));

                VURL_JSON4.add(json.getString(Image_VURL_JSON));
                VIEWS_JSON4.add(json.getString(Image_VIEWS_JSON));
                SLNO_JSON4.add(json.getString(Image_SLNO_JSON));
                THUMB_JSON4.add(json.getString(Image_URL_JSON));
                DOWNLOADS_JSON4.add(json.getString(Image_DOWNLOADS_JSON));
                LIKES_JSON4.add(json.getString(Image_LIKES_JSON));
                SHARES_JSON4.add(json.getString(Image_SHARES_JSON));

                GetDataAdapter4.setImageUrl("http://media.example/AndroidApp/AudioUploads/Thumbnails/" + json.getString(Image_URL_JSON));

            } catch (JSONException e) {

                e.printStackTrace();
            }

            ListOfdataAdapter4.add(GetDataAdapter4);

        }

        // Replaces the fourth row's adapter with one over the freshly filled list.
        recyclerViewadapter4 = new RecyclerViewAdapter(ListOfdataAdapter4, getActivity());

        recyclerView4.setAdapter(recyclerViewadapter4);

    }
}
