/*
 * Builds a video home screen with an auto-cycling slider, five horizontal rows and a banner image,
 * plus a button that opens the upload screen for logged-in users. Each row and the slider is
 * filled from its own JSON array endpoint through Volley, and the banner comes from a background
 * AsyncTask. onCreateView inflates the layout, configures the rows and calls getViews, which
 * resets each section's lists, queues the requests and attaches the click and tap handlers;
 * swipe-to-refresh calls getViews again. Each response is parsed on the main thread into parallel
 * string lists per section and a list of DataAdapter rows handed to a new RecyclerViewAdapter. A
 * tap on a row or slide reads those lists at one position and starts VideoListPlay with the
 * video's fields as string extras.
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
 * The fragment is its own slider listener: ParseJSonResponseS passes this to every slide and to
 * addOnPageChangeListener, so onSliderClick and the three page callbacks below receive those
 * events.
 */
public class Tab2_Video extends Fragment implements
        BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener {

    /**
     * Endpoint per section: the slider requests HTTP_JSON_URLS, row 1 HTTP_JSON_URLL, and rows 2
     * to 5 HTTP_JSON_URL2, HTTP_JSON_URL3, HTTP_JSON_URL4 and HTTP_JSON_URL5 through their
     * matching JSON_HTTP_CALL methods. Each is fetched with a plain GET whose body must be a JSON
     * array.
     */
    String HTTP_JSON_URL = "http://videohub.example/Demo/ImageJsonData.php";
    String HTTP_JSON_URLL = "http://videohub.example/Demo/ImageJsonDataL.php";
    String HTTP_JSON_URL2 = "http://videohub.example/Demo/ImageJsonData2.php";
    String HTTP_JSON_URL3 = "http://videohub.example/Demo/ImageJsonData5.php";
    String HTTP_JSON_URL4 = "http://videohub.example/Demo/ImageJsonData6.php";
    String HTTP_JSON_URL5 = "http://videohub.example/Demo/ImageJsonData14.php";
    String HTTP_JSON_URLS = "http://videohub.example/Demo/ImageJsonData7.php";

    /**
     * Looked up again from the root view on every getViews call; GetBannerDB keeps its own
     * reference to the instance it was given and loads the image into that one.
     */
    private ImageView banner_ad;
    
    /**
     * The inflated root, kept across view re-creations of this fragment. Because of that it must be
     * detached from its old parent before it is returned again.
     */
    private View v;

    /**
     * The five horizontal rows. The numeric suffix ties each row to the lists, request, adapter
     * and tap listener with the same suffix. In the extras they send, row 1 is labelled Latest
     * Videos, 2 Top Viewed, 3 Top Downloaded, 4 Top Shared and 5 Other Video.
     */
    RecyclerView recyclerView, recyclerView2, recyclerView3, recyclerView4, recyclerView5;
    RecyclerView.LayoutManager layoutManagerOfrecyclerView, layoutManagerOfrecyclerView2, layoutManagerOfrecyclerView3, layoutManagerOfrecyclerView4, layoutManagerOfrecyclerView5;
    RecyclerView.Adapter recyclerViewadapter, recyclerViewadapter2, recyclerViewadapter3, recyclerViewadapter4, recyclerViewadapter5;
    /**
     * Title lists per section, the S set belonging to the slider. Together with the lists below
     * they form parallel columns: for every array element the parse methods append one value to
     * each list of that section, and a tap reads all lists of that section at one index.
     */
    ArrayList<String> ImageTitleNameArrayListForClick, ImageTitleNameArrayListForClick2, ImageTitleNameArrayListForClick3, ImageTitleNameArrayListForClick4, ImageTitleNameArrayListForClick5, ImageTitleNameArrayListForClickS;
    /**
     * Columns for video URL, views, serial number, thumbnail file name, downloads, likes and
     * shares, filled from the JSON keys declared further down. getViews replaces every one of them
     * with a new empty list before each fetch, so a refresh starts every column from zero entries.
     */
    ArrayList<String> VURL_JSON, VIEWS_JSON, SLNO_JSON, THUMB_JSON, DOWNLOADS_JSON, LIKES_JSON, SHARES_JSON;
    ArrayList<String> VURL_JSON2, VIEWS_JSON2, SLNO_JSON2, THUMB_JSON2, DOWNLOADS_JSON2, LIKES_JSON2, SHARES_JSON2;
    ArrayList<String> VURL_JSON3, VIEWS_JSON3, SLNO_JSON3, THUMB_JSON3, DOWNLOADS_JSON3, LIKES_JSON3, SHARES_JSON3;
    ArrayList<String> VURL_JSON4, VIEWS_JSON4, SLNO_JSON4, THUMB_JSON4, DOWNLOADS_JSON4, LIKES_JSON4, SHARES_JSON4;
    ArrayList<String> VURL_JSON5, VIEWS_JSON5, SLNO_JSON5, THUMB_JSON5, DOWNLOADS_JSON5, LIKES_JSON5, SHARES_JSON5;
    ArrayList<String> VURL_JSONS, VIEWS_JSONS, SLNO_JSONS, THUMB_JSONS, DOWNLOADS_JSONS, LIKES_JSONS, SHARES_JSONS;
    /**
     * Created lazily, one per section, on the first fetch and then kept for the fragment's
     * lifetime; the request fields beside them only hold the most recent request built for each
     * section.
     */
    RequestQueue requestQueue, requestQueue2, requestQueue3, requestQueue4, requestQueue5, requestQueueS;
    JsonArrayRequest RequestOfJSonArray, RequestOfJSonArray2, RequestOfJSonArray3, RequestOfJSonArray4, RequestOfJSonArray5, RequestOfJSonArrayS;
    /**
     * Row models handed to RecyclerViewAdapter. A model is added for every array element even when
     * one of its keys is missing, so this list can be longer than the column lists; that is why
     * the tap handlers compare the position with the URL column's size.
     */
    List<DataAdapter> ListOfdataAdapter, ListOfdataAdapter2, ListOfdataAdapter3, ListOfdataAdapter4, ListOfdataAdapter5, ListOfdataAdapterS;

    /**
     * Child views found under the finger by each row's tap listener; they are read only within the
     * same intercept call that set them.
     */
    View view, view2, view3, view4, view5;
    /**
     * Adapter position of the last tapped row per section, used as the index into every column
     * list of that section when building the extras.
     */
    int RecyclerViewItemPosition, RecyclerViewItemPosition2, RecyclerViewItemPosition3, RecyclerViewItemPosition4, RecyclerViewItemPosition5;
    /**
     * Besides driving the pull-to-refresh gesture, its isRefreshing state decides in getViews
     * whether tap listeners are attached again.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    
    /**
     * Rebuilt in every onCreateView; the upload button asks it for the login state at click time.
     */
    SessionManager session;
	/**
	 * Set from the session's "email" entry only when the user is logged in at view creation;
	 * otherwise it keeps its previous value, which is null on the first view.
	 */
	String uEmailID;
	
	private TextView moreButton, moreButton2, moreButton3, moreButton4, moreButton5;
	
	/**
	 * Keys read from every element of every response array. getString throws JSONException when a
	 * key is absent, and the parse loops catch that per element.
	 */
	String Image_Name_JSON = "video_title";
    String Image_Name_JSON2 = "emailid";
    String Image_URL_JSON = "video_thumb";
    String Image_VURL_JSON = "video_url";
    String Image_VIEWS_JSON = "views";
    String Image_SLNO_JSON = "slno";
    String Image_DOWNLOADS_JSON = "downloads";
    String Image_LIKES_JSON = "likes";
    String Image_SHARES_JSON = "shares";
    
    /**
     * Written by GetBannerDB on its background thread and read in onPostExecute on the main
     * thread. It is assigned only when the whole body was read, so after a failed request it still
     * holds the previous response, or null before the first one.
     */
    String serverResult = null;
    
    /**
     * Image and target URL from the last successful banner response; both stay null until then,
     * which the banner click handler checks.
     */
    String banner_image, banner_redirect;

    /**
     * Found again in each getViews call; onStart and onStop act on whichever instance was found
     * last.
     */
    SliderLayout sliderLayout;
    HashMap<String, String> Hash_file_maps;

    @Override
    public void onStop() {
        // Stops slide rotation while the fragment is not started. sliderLayout must already be
        // set, which holds because getViews runs inside onCreateView before the fragment reaches
        // onStart.
        sliderLayout.stopAutoCycle();
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes rotation after super.onStart(), mirroring onStop so the slides cycle only
        // between start and stop.
        sliderLayout.startAutoCycle();
    }

    /**
     * Inflates the layout, reads the logged-in user's email, sets up the five rows and runs the
     * first load through getViews. It also installs the refresh listener that reruns getViews.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The root view is cached in v; detach it from its previous parent first
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null)
                parent.removeView(v);
        }
        // If inflation throws InflateException, the exception is swallowed and v keeps the
        // previous root, already detached above, which is then set up again and returned.
        try {
            v = inflater.inflate(R.layout.activity_tab2_video, container, false);
        } catch (InflateException e) {
        }
        
        // Built from the hosting activity on every view creation and kept for the upload button's
        // click handler.
        session = new SessionManager(getActivity());

        if (session.isLoggedIn()) {
        	HashMap<String, String> user = session.getUserDetails();
        	uEmailID = user.get("email");
        }

        // Only the spinner colour is set here; the refresh behaviour is installed at the end of
        // this method.
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeToRefresh);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview1);
        // Declares that adapter content changes do not alter the RecyclerView's own size, so item
        // inserts and removals need not relayout it.
        recyclerView.setHasFixedSize(true);
        // Disabling nested scrolling stops the row from dispatching nested scroll events to an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        // Horizontal and not reversed: items run left to right in array order, so adapter position
        // 0 is the first element of the response.
        layoutManagerOfrecyclerView = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManagerOfrecyclerView);
        
        recyclerView2 = (RecyclerView) v.findViewById(R.id.recyclerview2);
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setNestedScrollingEnabled(false);
        layoutManagerOfrecyclerView2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView2.setLayoutManager(layoutManagerOfrecyclerView2);
        
        recyclerView3 = (RecyclerView) v.findViewById(R.id.recyclerview3);
        recyclerView3.setHasFixedSize(true);
        recyclerView3.setNestedScrollingEnabled(false);
        layoutManagerOfrecyclerView3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView3.setLayoutManager(layoutManagerOfrecyclerView3);
        
        recyclerView4 = (RecyclerView) v.findViewById(R.id.recyclerview4);
        recyclerView4.setHasFixedSize(true);
        recyclerView4.setNestedScrollingEnabled(false);
        layoutManagerOfrecyclerView4 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView4.setLayoutManager(layoutManagerOfrecyclerView4);
        
        recyclerView5 = (RecyclerView) v.findViewById(R.id.recyclerview5);
        recyclerView5.setHasFixedSize(true);
        recyclerView5.setNestedScrollingEnabled(false);
        layoutManagerOfrecyclerView5 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView5.setLayoutManager(layoutManagerOfrecyclerView5);

        // Adds spacing between the item views
        int spacingInPixels1 = getResources().getDimensionPixelSize(R.dimen.spacing);
        // All five rows use the same spacing dimension. Decorations are added here, once per
        // onCreateView, and not in getViews, so a refresh does not add another one.
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels1));

        int spacingInPixels2 = getResources().getDimensionPixelSize(R.dimen.spacing);
        recyclerView2.addItemDecoration(new SpacesItemDecoration(spacingInPixels2));

        int spacingInPixels3 = getResources().getDimensionPixelSize(R.dimen.spacing);
        recyclerView3.addItemDecoration(new SpacesItemDecoration(spacingInPixels3));

        int spacingInPixels4 = getResources().getDimensionPixelSize(R.dimen.spacing);
        recyclerView4.addItemDecoration(new SpacesItemDecoration(spacingInPixels4));

        int spacingInPixels5 = getResources().getDimensionPixelSize(R.dimen.spacing);
        recyclerView5.addItemDecoration(new SpacesItemDecoration(spacingInPixels5));
        
        // First load. mSwipeRefreshLayout is not refreshing yet, so this call attaches the tap
        // listeners to the freshly inflated rows.
        getViews();

        /**
         * Setting an action listener for the swipe-to-refresh layout.
         */
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

         	   // reload all sections
         	   getViews();
         	   
         	   // Hides the spinner as soon as the requests are queued, not when they finish,
         	   // because responses arrive later on the main thread. It must come after getViews:
         	   // while the layout still reports refreshing, getViews skips adding tap listeners,
         	   // so each row keeps the single listener from the first load.
         	   mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        // Returns the root that was just inflated, or the previous one if inflation failed.
        return v;
    }

    /**
     * Rebuilds every section: it resets the lists, starts the requests and wires the click
     * handlers. The sections load in the order slider, 1, 2, 5, 3, 4, and each request finishes on
     * its own. Refresh calls this again, but the row tap listeners are added only on the first call.
     */
    public void getViews(){
    	
    	Hash_file_maps = new HashMap<String, String>();

        // Re-fetched from the current root so that the slider filled by ParseJSonResponseS and
        // driven by onStart and onStop belongs to the layout on screen.
        sliderLayout = (SliderLayout) v.findViewById(R.id.slider2);

        // Slider columns are reset before its request is queued. The response is delivered on the
        // main thread after getViews has returned, so it appends into these new lists.
        ImageTitleNameArrayListForClickS = new ArrayList<>();
        VURL_JSONS = new ArrayList<>();
        VIEWS_JSONS = new ArrayList<>();
        SLNO_JSONS = new ArrayList<>();
        THUMB_JSONS = new ArrayList<>();
        DOWNLOADS_JSONS = new ArrayList<>();
        LIKES_JSONS = new ArrayList<>();
        SHARES_JSONS = new ArrayList<>();        
        ListOfdataAdapterS = new ArrayList<>();

        // Queues the slider request. Nothing changes on screen until ParseJSonResponseS runs, and
        // a failed request leaves the existing slides in place because its error listener is
        // empty.
        JSON_HTTP_CALLS();
        
        // Resetting the lists of the first section. //
        ImageTitleNameArrayListForClick = new ArrayList<>();
        VURL_JSON = new ArrayList<>();
        VIEWS_JSON = new ArrayList<>();
        SLNO_JSON = new ArrayList<>();
        THUMB_JSON = new ArrayList<>();
        DOWNLOADS_JSON = new ArrayList<>();
        LIKES_JSON = new ArrayList<>();
        SHARES_JSON = new ArrayList<>();        
        ListOfdataAdapter = new ArrayList<>();

        banner_ad = (ImageView) v.findViewById(R.id.banner_ad);

        // Starts the banner download on a background thread; the image appears later, in
        // onPostExecute.
        loadBanner();
        
        banner_ad.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// banner_redirect is null until a banner response has been parsed, so a tap before
				// then, or after only failed responses, does nothing.
				if (banner_redirect == null) return;
				
				Uri uri=Uri.parse(banner_redirect);
	        	Intent intent=new Intent(Intent.ACTION_VIEW,uri);
	        	// Opens the redirect with ACTION_VIEW; CATEGORY_BROWSABLE restricts matching to
	        	// activities that declare the browsable category.
	        	intent.addCategory(Intent.CATEGORY_BROWSABLE);
	        	startActivity(intent);
			}
		});
        // calling method to parse JSON and load it into the list. //
        JSON_HTTP_CALL();

        // Implementing onItemTouchListener on RecyclerView.
        if (!mSwipeRefreshLayout.isRefreshing()) recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // The listener claims only single taps, so gestureDetector.onTouchEvent returns true
            // on the ACTION_UP that ends a tap and false for drags, flings and long presses. That
            // keeps horizontal scrolling from opening a video.
            GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {

                    return true;
                }

            });

            // Not called for this row, since RecyclerView routes events here only after
            // onInterceptTouchEvent returns true, which it never does below.
            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            // Starts the player as a side effect of a completed tap and still returns false, so
            // the RecyclerView keeps receiving every event and scrolling works normally.
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

                view = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                // Three checks in order: a child lies under the finger, the event completes a
                // single tap, and the position is below the URL column's size. Because of
                // short-circuiting, the detector only sees events that land on a child. Example:
                // with 10 rows but only 8 URLs parsed, tapping position 8 fails the last check and
                // nothing opens.
                if (view != null && gestureDetector.onTouchEvent(motionEvent) && recyclerView.getChildAdapterPosition(view) < VURL_JSON.size()) {

                    //Getting RecyclerView Clicked Item value.
                    RecyclerViewItemPosition = recyclerView.getChildAdapterPosition(view);

                    // getContext() is read at tap time. Every section sends its column values as
                    // strings under the same extra keys, so VideoListPlay reads them the same way
                    // for each row.
                    Intent intent = new Intent(getContext(), VideoListPlay.class);

                    //Sending the video details using intent.
                    intent.putExtra("VURL_JSON", VURL_JSON.get(RecyclerViewItemPosition));
                    intent.putExtra("VIEWS_JSON", VIEWS_JSON.get(RecyclerViewItemPosition));
                    intent.putExtra("SLNO_JSON", SLNO_JSON.get(RecyclerViewItemPosition));
                    intent.putExtra("THUMB_JSON", THUMB_JSON.get(RecyclerViewItemPosition));
                    // Section label the player receives for row 1; the slider sends this same
                    // label.
                    intent.putExtra("FROM_SECTION", "Latest Videos");
                    intent.putExtra("TITLE_JSON", ImageTitleNameArrayListForClick.get(RecyclerViewItemPosition));
                    intent.putExtra("DOWNLOADS_JSON", DOWNLOADS_JSON.get(RecyclerViewItemPosition));
                    intent.putExtra("LIKES_JSON", LIKES_JSON.get(RecyclerViewItemPosition));
                    intent.putExtra("SHARES_JSON", SHARES_JSON.get(RecyclerViewItemPosition));

                    startActivity(intent);

                }

                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }

        });
        
        // setOnClickListener replaces any earlier listener, so rerunning getViews on refresh
        // leaves one click handler per button. The tap listeners need the isRefreshing guard
        // instead because addOnItemTouchListener adds to a list.
        moreButton = (TextView) v.findViewById(R.id.moreButton);
        moreButton.setOnClickListener(new View.OnClickListener() {
        	
			@Override
            public void onClick(View v) {
				// Opens a separate activity with no extras; none of this row's lists are passed
				// along.
				Intent intent = new Intent(getContext(), Tab2GridLatestVideosActivity.class);
                startActivity(intent);
            }
        });

        // Resetting the lists of the second section.
        ImageTitleNameArrayListForClick2 = new ArrayList<>();
        // Row 2 columns are reset the same way before JSON_HTTP_CALL2 queues its request.
        ListOfdataAdapter2 = new ArrayList<>();
        VURL_JSON2 = new ArrayList<>();
        VIEWS_JSON2 = new ArrayList<>();
        SLNO_JSON2 = new ArrayList<>();
        THUMB_JSON2 = new ArrayList<>();
        DOWNLOADS_JSON2 = new ArrayList<>();
        LIKES_JSON2 = new ArrayList<>();
        SHARES_JSON2 = new ArrayList<>();        
        
        // calling method to parse JSON and load it into the list. //
        JSON_HTTP_CALL2();

        // Implementing onItemTouchListener on RecyclerView.
        if (!mSwipeRefreshLayout.isRefreshing()) recyclerView2.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // Each row has its own detector instance, so the tap tracking of one row never mixes
            // with another row's event stream.
            GestureDetector gestureDetector2 = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {

                    return true;
                }

            });

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

                view2 = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                // Same guard as row 1, bounded by the size of VURL_JSON2.
                if (view2 != null && gestureDetector2.onTouchEvent(motionEvent) && recyclerView.getChildAdapterPosition(view2) < VURL_JSON2.size()) {

                    //Getting RecyclerView Clicked Item value.
                    RecyclerViewItemPosition2 = recyclerView.getChildAdapterPosition(view2);

                    Intent intent = new Intent(getContext(), VideoListPlay.class);

                    //Sending the video details using intent.
                    intent.putExtra("VURL_JSON", VURL_JSON2.get(RecyclerViewItemPosition2));
                    intent.putExtra("VIEWS_JSON", VIEWS_JSON2.get(RecyclerViewItemPosition2));
                    intent.putExtra("SLNO_JSON", SLNO_JSON2.get(RecyclerViewItemPosition2));
                    intent.putExtra("THUMB_JSON", THUMB_JSON2.get(RecyclerViewItemPosition2));
                    // Row 2 reports itself to the player as "Top Viewed".
                    intent.putExtra("FROM_SECTION", "Top Viewed");
                    intent.putExtra("TITLE_JSON", ImageTitleNameArrayListForClick2.get(RecyclerViewItemPosition2));
                    intent.putExtra("DOWNLOADS_JSON", DOWNLOADS_JSON2.get(RecyclerViewItemPosition2));
                    intent.putExtra("LIKES_JSON", LIKES_JSON2.get(RecyclerViewItemPosition2));
                    intent.putExtra("SHARES_JSON", SHARES_JSON2.get(RecyclerViewItemPosition2));

                    startActivity(intent);

                }

                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }

        });
        
        // Opens the list activity for the second section, again without extras.
        moreButton2 = (TextView) v.findViewById(R.id.moreButton2);
        moreButton2.setOnClickListener(new View.OnClickListener() {
        	
			@Override
            public void onClick(View v) {
				Intent intent = new Intent(getContext(), Tab2TopViewedVideosActivity.class);
                startActivity(intent);
            }
        });

        // Resetting the lists of the "Other Video" section.
        ImageTitleNameArrayListForClick5 = new ArrayList<>();
        // Row 5 columns, read by recyclerView5's tap listener below and filled by
        // ParseJSonResponse5.
        ListOfdataAdapter5 = new ArrayList<>();
        VURL_JSON5 = new ArrayList<>();
        VIEWS_JSON5 = new ArrayList<>();
        SLNO_JSON5 = new ArrayList<>();
        THUMB_JSON5 = new ArrayList<>();
        DOWNLOADS_JSON5 = new ArrayList<>();
        LIKES_JSON5 = new ArrayList<>();
        SHARES_JSON5 = new ArrayList<>();        

        // calling method to parse JSON and load it into the list. //
        JSON_HTTP_CALL5();

        // Implementing onItemTouchListener on RecyclerView.
        if (!mSwipeRefreshLayout.isRefreshing()) recyclerView5.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // Row 5's own detector, fed only by events that land on a child of recyclerView5.
            GestureDetector gestureDetector5 = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {

                    return true;
                }

            });

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

                view5 = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                // Same guard as row 1, bounded by the size of VURL_JSON5.
                if (view5 != null && gestureDetector5.onTouchEvent(motionEvent) && recyclerView.getChildAdapterPosition(view5) < VURL_JSON5.size()) {

                    //Getting RecyclerView Clicked Item value.
                    RecyclerViewItemPosition5 = recyclerView.getChildAdapterPosition(view5);

                    Intent intent = new Intent(getContext(), VideoListPlay.class);

                    //Sending the video details using intent.
                    intent.putExtra("VURL_JSON", VURL_JSON5.get(RecyclerViewItemPosition5));
                    intent.putExtra("VIEWS_JSON", VIEWS_JSON5.get(RecyclerViewItemPosition5));
                    intent.putExtra("SLNO_JSON", SLNO_JSON5.get(RecyclerViewItemPosition5));
                    intent.putExtra("THUMB_JSON", THUMB_JSON5.get(RecyclerViewItemPosition5));
                    // Row 5 reports itself to the player as "Other Video".
                    intent.putExtra("FROM_SECTION", "Other Video");
                    intent.putExtra("TITLE_JSON", ImageTitleNameArrayListForClick5.get(RecyclerViewItemPosition5));
                    intent.putExtra("DOWNLOADS_JSON", DOWNLOADS_JSON5.get(RecyclerViewItemPosition5));
                    intent.putExtra("LIKES_JSON", LIKES_JSON5.get(RecyclerViewItemPosition5));
                    intent.putExtra("SHARES_JSON", SHARES_JSON5.get(RecyclerViewItemPosition5));

                    startActivity(intent);

                }

                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }

        });
        
        // Opens the list activity for row 5's section, without extras.
        moreButton5 = (TextView) v.findViewById(R.id.moreButton5);
        moreButton5.setOnClickListener(new View.OnClickListener() {
        	
			@Override
            public void onClick(View v) {
				Intent intent = new Intent(getContext(), Tab2OtherVideosActivity.class);
                startActivity(intent);
            }
        });

        // Resetting the lists of the "Top Downloaded" section.
        ImageTitleNameArrayListForClick3 = new ArrayList<>();
        // Row 3 columns, reset before JSON_HTTP_CALL3 and filled by ParseJSonResponse3.
        ListOfdataAdapter3 = new ArrayList<>();
        VURL_JSON3 = new ArrayList<>();
        VIEWS_JSON3 = new ArrayList<>();
        SLNO_JSON3 = new ArrayList<>();
        THUMB_JSON3 = new ArrayList<>();
        DOWNLOADS_JSON3 = new ArrayList<>();
        LIKES_JSON3 = new ArrayList<>();
        SHARES_JSON3 = new ArrayList<>();        

        // calling method to parse JSON and load it into the list. //
        JSON_HTTP_CALL3();

        // Implementing onItemTouchListener on RecyclerView.
        if (!mSwipeRefreshLayout.isRefreshing()) recyclerView3.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // Row 3's own detector; only a completed single tap makes it return true.
            GestureDetector gestureDetector3 = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {

                    return true;
                }

            });

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

                view3 = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                // Same guard as row 1, bounded by the size of VURL_JSON3.
                if (view3 != null && gestureDetector3.onTouchEvent(motionEvent) && recyclerView.getChildAdapterPosition(view3) < VURL_JSON3.size()) {

                    //Getting RecyclerView Clicked Item value.
                    RecyclerViewItemPosition3 = recyclerView.getChildAdapterPosition(view3);

                    Intent intent = new Intent(getContext(), VideoListPlay.class);

                    //Sending the video details using intent.
                    intent.putExtra("VURL_JSON", VURL_JSON3.get(RecyclerViewItemPosition3));
                    intent.putExtra("VIEWS_JSON", VIEWS_JSON3.get(RecyclerViewItemPosition3));
                    intent.putExtra("SLNO_JSON", SLNO_JSON3.get(RecyclerViewItemPosition3));
                    intent.putExtra("THUMB_JSON", THUMB_JSON3.get(RecyclerViewItemPosition3));
                    // Row 3 reports itself to the player as "Top Downloaded".
                    intent.putExtra("FROM_SECTION", "Top Downloaded");
                    intent.putExtra("TITLE_JSON", ImageTitleNameArrayListForClick3.get(RecyclerViewItemPosition3));
                    intent.putExtra("DOWNLOADS_JSON", DOWNLOADS_JSON3.get(RecyclerViewItemPosition3));
                    intent.putExtra("LIKES_JSON", LIKES_JSON3.get(RecyclerViewItemPosition3));
                    intent.putExtra("SHARES_JSON", SHARES_JSON3.get(RecyclerViewItemPosition3));

                    startActivity(intent);

                }

                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }

        });
        
        // Opens the list activity for row 3's section, without extras.
        moreButton3 = (TextView) v.findViewById(R.id.moreButton3);
        moreButton3.setOnClickListener(new View.OnClickListener() {
        	
			@Override
            public void onClick(View v) {
				Intent intent = new Intent(getContext(), Tab2TopDownloadedActivity.class);
                startActivity(intent);
            }
        });

        // Resetting the lists of the "Top Shared" section.
        ImageTitleNameArrayListForClick4 = new ArrayList<>();
        // Row 4 columns, reset before JSON_HTTP_CALL4 and filled by ParseJSonResponse4.
        ListOfdataAdapter4 = new ArrayList<>();
        VURL_JSON4 = new ArrayList<>();
        VIEWS_JSON4 = new ArrayList<>();
        SLNO_JSON4 = new ArrayList<>();
        THUMB_JSON4 = new ArrayList<>();
        DOWNLOADS_JSON4 = new ArrayList<>();
        LIKES_JSON4 = new ArrayList<>();
        SHARES_JSON4 = new ArrayList<>();        

        // calling method to parse JSON and load it into the list. //
        JSON_HTTP_CALL4();

        // Implementing onItemTouchListener on RecyclerView.
        if (!mSwipeRefreshLayout.isRefreshing()) recyclerView4.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // Row 4's own detector; only a completed single tap makes it return true.
            GestureDetector gestureDetector4 = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {

                    return true;
                }

            });

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

                view4 = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                // Same guard as row 1, bounded by the size of VURL_JSON4.
                if (view4 != null && gestureDetector4.onTouchEvent(motionEvent) && recyclerView.getChildAdapterPosition(view4) < VURL_JSON4.size()) {

                    //Getting RecyclerView Clicked Item value.
                    RecyclerViewItemPosition4 = recyclerView.getChildAdapterPosition(view4);

                    Intent intent = new Intent(getContext(), VideoListPlay.class);

                    //Sending the video details using intent.
                    intent.putExtra("VURL_JSON", VURL_JSON4.get(RecyclerViewItemPosition4));
                    intent.putExtra("VIEWS_JSON", VIEWS_JSON4.get(RecyclerViewItemPosition4));
                    intent.putExtra("SLNO_JSON", SLNO_JSON4.get(RecyclerViewItemPosition4));
                    intent.putExtra("THUMB_JSON", THUMB_JSON4.get(RecyclerViewItemPosition4));
                    // Row 4 reports itself to the player as "Top Shared".
                    intent.putExtra("FROM_SECTION", "Top Shared");
                    intent.putExtra("TITLE_JSON", ImageTitleNameArrayListForClick4.get(RecyclerViewItemPosition4));
                    intent.putExtra("DOWNLOADS_JSON", DOWNLOADS_JSON4.get(RecyclerViewItemPosition4));
                    intent.putExtra("LIKES_JSON", LIKES_JSON4.get(RecyclerViewItemPosition4));
                    intent.putExtra("SHARES_JSON", SHARES_JSON4.get(RecyclerViewItemPosition4));

                    startActivity(intent);

                }

                return false;
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }

        });
        
        // Opens the list activity for row 4's section, without extras.
        moreButton4 = (TextView) v.findViewById(R.id.moreButton4);
        moreButton4.setOnClickListener(new View.OnClickListener() {
        	
			@Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Tab2TopSharedActivity.class);
                startActivity(intent);
            }
        });
        
        // Found again on every getViews call; its listener is replaced each time, so it keeps one
        // handler.
        FloatingActionButton fab_bupload = (FloatingActionButton) v.findViewById(R.id.tab2_vupload);
        fab_bupload.setOnClickListener(new View.OnClickListener() {
        	
			@Override
			public void onClick(View v) {
				// Login state is checked at click time, not when the view was built, so logging in
				// after the tab was shown still opens the upload screen.
				if (session.isLoggedIn()) {

					Intent intent = new Intent(getActivity(), VideoUploadActivity.class);
					
					startActivity(intent);
				
				} else {
					// When not logged in, the upload screen is not opened and the session's
					// checkLogin is called instead.
					session.checkLogin();

				}
			}
        });
    }
    
    /**
     * Starts a new GetBannerDB for the current banner view each time getViews runs, so a refresh
     * fetches the banner again. The running task is remembered in mBannerTask until it finishes.
     */
    private void loadBanner() {

		mBannerTask = new GetBannerDB(banner_ad);
		mBannerTask.execute((Void) null);

	}
    
    /**
     * The running banner task, or null once its onPostExecute has run.
     */
    private GetBannerDB mBannerTask = null;
	
    /**
     * Fetches the banner text off the main thread, then loads the image on the main thread. The
     * raw response travels through the outer serverResult field rather than through the task's
     * result value.
     */
    public class GetBannerDB extends AsyncTask<Void, Void, Boolean> {
    	
    	/**
    	 * Captured at construction, so a later getViews that finds a new banner view does not
    	 * change where this task loads its image.
    	 */
    	private ImageView bannerAd;

		GetBannerDB(ImageView bannerAd) {
			
			this.bannerAd = bannerAd;
			
		}

		/**
		 * Posts a form with the single field data=data and reads the whole response body as text
		 * into serverResult. It runs on a background thread; protocol, encoding and I/O errors are
		 * printed and leave serverResult as it was.
		 */
		@Override
		protected Boolean doInBackground(Void... params) {
			
			HttpClient httpClient;
        	HttpPost httpPost;
        	List<NameValuePair> nameValuePairs;

				nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("data", "data"));
				
				try {
					httpClient = new DefaultHttpClient();
					httpPost = new HttpPost("http://videohub.example/Demo/callBanner.php");
					// UrlEncodedFormEntity sends the pair as an application/x-www-form-urlencoded
					// body.
					httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse httpResponse = httpClient.execute(httpPost);
					HttpEntity httpEntity = httpResponse.getEntity();
					InputStream is = httpEntity.getContent();
		            
							// Decodes the body as UTF-8; the 8 is the BufferedReader's buffer size
							// in characters.
							BufferedReader reader = new BufferedReader(new InputStreamReader(
		                    is, "UTF-8"), 8);
		            StringBuilder sb = new StringBuilder();
		            String line = null;
					// readLine drops line terminators, so each line gets a newline back; the final
					// trim removes the trailing one along with any surrounding whitespace.
					while ((line = reader.readLine()) != null) {
					    sb.append(line + "\n");
					}
					reader.close();
					// Releases the client's connections once the body has been read; this step is
					// skipped when an exception is thrown above.
					httpClient.getConnectionManager().shutdown();

		
		            // Example: a body of "success^img^page" followed by a newline is stored as
		            // "success^img^page".
		            serverResult = sb.toString().trim();
		            
		        } catch (ClientProtocolException cpe) {
		             cpe.printStackTrace();
		        } catch (UnsupportedEncodingException uee) {
		             uee.printStackTrace();
		        } catch (IOException ioe) {
		             ioe.printStackTrace();
		        }

			// Returns true in every case; onPostExecute ignores the value and relies on
			// serverResult instead.
			return true;
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			// Clearing mBannerTask marks the task as finished.
			mBannerTask = null;

			// A null serverResult, meaning no banner body has ever been read, throws
			// NullPointerException at regionMatches. The catch swallows it and the banner stays
			// empty.
			try{
				// Response format: success^imageUrl^redirectUrl
				if (serverResult.regionMatches(true, 0, "success", 0, 7)) {
					
					// The caret is escaped because split takes a regular expression, in which ^ is
					// an anchor. Example: "Success^img^page" passes the case-insensitive
					// seven-character prefix test and splits into three parts, giving banner_image
					// "img" and banner_redirect "page".
					String[] split = serverResult.trim().split("\\^");
					
					banner_image = split[1];
					
					banner_redirect = split[2];
					
					// Picasso loads the image asynchronously into the view held by this task,
					// using that view's context.
					Picasso.with(bannerAd.getContext()).load(banner_image).into(bannerAd);
				}
        
			}catch(NullPointerException e){
		    
			}
		}
    }

    /**
     * Maps a slide back to its video: the slide's bundle carries its index as text, and that index
     * selects the matching entries of the slider columns.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {

        // The index was stored as a string by ParseJSonResponseS, so a bundle value of "3" becomes
        // 3 here.
        int clickedposition = Integer.valueOf(slider.getBundle().get("extra").toString());
        // After a refresh the slider columns are empty again while the old slides stay visible
        // until the new response replaces them; this check turns clicks on those slides into
        // no-ops. Example: an old slide with index 3 and an empty VURL_JSONS returns here.
        if (clickedposition >= VURL_JSONS.size()) return;

        // Sending the details of the clicked slider item to the player activity.
        String VURL = VURL_JSONS.get(clickedposition);
        String VIEW = VIEWS_JSONS.get(clickedposition);
        String VNO = SLNO_JSONS.get(clickedposition);
        String VTHUMB = THUMB_JSONS.get(clickedposition);
        // Slides are reported to the player as "Latest Videos", the same label row 1 sends.
        String SECTION = "Latest Videos";
        String TITLE = ImageTitleNameArrayListForClickS.get(clickedposition);
        String DOWNLOADS = DOWNLOADS_JSONS.get(clickedposition);
        String LIKES = LIKES_JSONS.get(clickedposition);
        String SHARES = SHARES_JSONS.get(clickedposition);


        // Same extra keys as the row taps, so VideoListPlay receives slider and row launches in
        // one format.
        Intent intent = new Intent(getContext(), VideoListPlay.class);

        //Sending the video details using intent.
        intent.putExtra("VURL_JSON", VURL);
        intent.putExtra("VIEWS_JSON", VIEW);
        intent.putExtra("SLNO_JSON", VNO);
        intent.putExtra("THUMB_JSON", VTHUMB);
        intent.putExtra("FROM_SECTION", SECTION);
        intent.putExtra("TITLE_JSON", TITLE);
        intent.putExtra("DOWNLOADS_JSON", DOWNLOADS);
        intent.putExtra("LIKES_JSON", LIKES);
        intent.putExtra("SHARES_JSON", SHARES);

        startActivity(intent);
    }

    /**
     * No-op; only page selection is used, and only for logging.
     */
    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {

        // Logs the newly selected slide index under the "Slider Demo" tag.
        Log.d("Slider Demo", "Page Changed: " + i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Queues the slider's GET request; the response is parsed into the slider columns and slides,
     * and errors are ignored. The catch branch repeats the same steps when an
     * IllegalStateException escapes the first attempt.
     */
    public void JSON_HTTP_CALLS(){
    	try{
           RequestOfJSonArrayS = new JsonArrayRequest(HTTP_JSON_URLS,
                   new Response.Listener<JSONArray>() {
                       @Override
                       public void onResponse(JSONArray response) {
                           try {
                               ParseJSonResponseS(response);
                           } catch (IllegalStateException e) {
                               ParseJSonResponseS(response);
                           }
                       }
                   },
                   new Response.ErrorListener() {
                       // Errors are ignored, so the slider keeps its current slides while the
                       // columns stay as getViews left them.
                       @Override
                       public void onErrorResponse(VolleyError error) {

                       }
                   });

           // The Volley queue is created on the first call and reused by every refresh.
           if (requestQueueS == null) requestQueueS = Volley.newRequestQueue(getActivity());

           // Volley runs the request on its own threads and delivers onResponse on the main
           // thread, so parsing and view updates happen there.
           requestQueueS.add(RequestOfJSonArrayS);
       } catch (IllegalStateException e) {
           
       	RequestOfJSonArrayS = new JsonArrayRequest(HTTP_JSON_URLS,
                   new Response.Listener<JSONArray>() {
                       @Override
                       public void onResponse(JSONArray response) {
                           try {
                               ParseJSonResponseS(response);
                           } catch (IllegalStateException e) {
                               ParseJSonResponseS(response);
                           }
                       }
                   },
                   new Response.ErrorListener() {
                       @Override
                       public void onErrorResponse(VolleyError error) {

                       }
                   });

           if (requestQueueS == null) requestQueueS = Volley.newRequestQueue(getActivity());

           requestQueueS.add(RequestOfJSonArrayS);
       }
   }
    /**
     * Queues row 1's GET request; onResponse fills row 1's columns and sets a new adapter on
     * recyclerView. Like the other row fetches, a failure is dropped. After a refresh the old
     * adapter then stays on screen while the reset columns stay empty, and the size check ignores
     * taps on it.
     */
    public void JSON_HTTP_CALL(){

        RequestOfJSonArray = new JsonArrayRequest(HTTP_JSON_URLL,
            new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                	
                            ParseJSonResponse(response);
                            
                        }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        // A separate queue is created per section, once, and reused on later calls.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());

            requestQueue.add(RequestOfJSonArray);

    }

    /**
     * Row 2's fetch follows the same pattern, feeding ParseJSonResponse2 and recyclerView2 from
     * HTTP_JSON_URL2 through its own queue.
     */
    public void JSON_HTTP_CALL2(){

        RequestOfJSonArray2 = new JsonArrayRequest(HTTP_JSON_URL2,
            new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {

                            ParseJSonResponse2(response);
                            
                        }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        if (requestQueue2 == null) requestQueue2 = Volley.newRequestQueue(getActivity());

            requestQueue2.add(RequestOfJSonArray2);

    }

    /**
     * Row 5's fetch from HTTP_JSON_URL5 into ParseJSonResponse5. getViews queues it before rows 3
     * and 4, but each row has its own queue, so the responses can arrive in any order.
     */
    public void JSON_HTTP_CALL5(){

        RequestOfJSonArray5 = new JsonArrayRequest(HTTP_JSON_URL5,
            new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                	
                            ParseJSonResponse5(response);
                            
                        }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        if (requestQueue5 == null) requestQueue5 = Volley.newRequestQueue(getActivity());

            requestQueue5.add(RequestOfJSonArray5);

    }

    /**
     * Row 3's fetch from HTTP_JSON_URL3 into ParseJSonResponse3, using requestQueue3.
     */
    public void JSON_HTTP_CALL3(){

        RequestOfJSonArray3 = new JsonArrayRequest(HTTP_JSON_URL3,
            new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                	
                            ParseJSonResponse3(response);
                            
                        }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        if (requestQueue3 == null) requestQueue3 = Volley.newRequestQueue(getActivity());

            requestQueue3.add(RequestOfJSonArray3);

    }

    /**
     * Row 4's fetch from HTTP_JSON_URL4 into ParseJSonResponse4, using requestQueue4.
     */
    public void JSON_HTTP_CALL4(){

        RequestOfJSonArray4 = new JsonArrayRequest(HTTP_JSON_URL4,
            new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                	
                            ParseJSonResponse4(response);
                            
                        }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

        if (requestQueue4 == null) requestQueue4 = Volley.newRequestQueue(getActivity());

            requestQueue4.add(RequestOfJSonArray4);

    }

    /**
     * Turns the slider response into the slider columns and rebuilds the slides from them. It runs
     * on the main thread as Volley's response callback, after getViews has reset the columns.
     */
    public void ParseJSonResponseS(JSONArray array) {

        // One pass per array element in response order. An element missing a key is logged, and
        // the rest of its keys are skipped.
        for (int i = 0; i < array.length(); i++) {

            DataAdapter GetDataAdapter2 = new DataAdapter();

            JSONObject json = null;
            try {

                json = array.getJSONObject(i);

                GetDataAdapter2.setImageTitle(json.getString(Image_Name_JSON));

                ImageTitleNameArrayListForClickS.add(json.getString(Image_Name_JSON));
                VURL_JSONS.add(json.getString(Image_VURL_JSON));
                VIEWS_JSONS.add(json.getString(Image_VIEWS_JSON));
                SLNO_JSONS.add(json.getString(Image_SLNO_JSON));
                THUMB_JSONS.add(json.getString(Image_URL_JSON));
                DOWNLOADS_JSONS.add(json.getString(Image_DOWNLOADS_JSON));
                LIKES_JSONS.add(json.getString(Image_LIKES_JSON));
                SHARES_JSONS.add(json.getString(Image_SHARES_JSON));

                // The thumbnail URL is a fixed folder prefix plus the file name from video_thumb;
                // THUMB_JSONS keeps the bare name.
                GetDataAdapter2.setImageUrl("http://videohub.example/AndroidApp/VideoUploads/Thumbnails/" + json.getString(Image_URL_JSON));
            } catch (JSONException e) {

                e.printStackTrace();
            }
            // The slides below are built from the columns, not from these models.
            ListOfdataAdapterS.add(GetDataAdapter2);
        }

        // The slider shows at most the first six videos
        sliderLayout.removeAllSliders();
        // Old slides were removed first, so a refresh replaces them instead of appending. Example:
        // a 10-element response gives slides 0 to 5, a 4-element one slides 0 to 3. The bound uses
        // THUMB_JSONS because titles are appended before thumbnails, so any index below its size
        // also exists in the title list.
        for (int i = 0; i < 6 && i < THUMB_JSONS.size(); i++) {

            // Each slide takes the activity as context, the video title as its description and the
            // full thumbnail URL as its image, scaled with FitCenterCrop.
            TextSliderView textSliderView = new TextSliderView(getActivity());

            // set up the slide
            textSliderView
                    .description(ImageTitleNameArrayListForClickS.get(i))
                    .image("http://videohub.example/AndroidApp/VideoUploads/Thumbnails/" + THUMB_JSONS.get(i))
                    .setScaleType(BaseSliderView.ScaleType.FitCenterCrop)
                    .setOnSliderClickListener(this);

            // store the slide's position for onSliderClick
            textSliderView.bundle(new Bundle());

            // Slide 2, for example, carries "2", which onSliderClick turns back into index 2.
            textSliderView.getBundle()
                    .putString("extra", Integer.toString(i));

            sliderLayout.addSlider(textSliderView);
        }
        // Applies the accordion transformer, a centred bottom indicator, DescriptionAnimation and
        // setDuration(3000). Fragment.getResources() throws IllegalStateException when the
        // fragment is no longer attached to an activity, which can happen because this runs when
        // the response arrives; the catch then repeats the setup and takes the colour from the
        // slider view's own resources.
        try {
        	sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        	sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        	sliderLayout.setCustomAnimation(new DescriptionAnimation());
        	sliderLayout.setDuration(3000);
        	sliderLayout.addOnPageChangeListener(this);

        	sliderLayout.setBackgroundColor(getResources().getColor(R.color.timecolor));
            
        } catch (IllegalStateException e) {

        	sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        	sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        	sliderLayout.setCustomAnimation(new DescriptionAnimation());
        	sliderLayout.setDuration(3000);
        	sliderLayout.addOnPageChangeListener(this);

        	sliderLayout.setBackgroundColor(sliderLayout.getResources().getColor(R.color.timecolor));
        }

    }

    /**
     * Parses row 1's response: one row model per element with title, views, likes and thumbnail
     * URL, row 1's columns filled alongside, then the row's adapter replaced. Example: a 3-element
     * array with all keys present yields 3 rows, and tapping position 1 sends the second element's
     * fields.
     */
    public void ParseJSonResponse(JSONArray array) {

        for (int i = 0; i < array.length(); i++) {

            DataAdapter GetDataAdapter2 = new DataAdapter();

            JSONObject json = null;
            try {

                json = array.getJSONObject(i);

                // A missing key throws JSONException here or on a later line; the catch only logs
                // it, so the model keeps whatever setters had already run.
                GetDataAdapter2.setImageTitle(json.getString(Image_Name_JSON));
                GetDataAdapter2.setImageViews(json.getString(Image_VIEWS_JSON));
                GetDataAdapter2.setImageLikes(json.getString(Image_LIKES_JSON));
                
                ImageTitleNameArrayListForClick.add(json.getString(Image_Name_JSON));
                VURL_JSON.add(json.getString(Image_VURL_JSON));
                VIEWS_JSON.add(json.getString(Image_VIEWS_JSON));
                SLNO_JSON.add(json.getString(Image_SLNO_JSON));
                THUMB_JSON.add(json.getString(Image_URL_JSON));
                DOWNLOADS_JSON.add(json.getString(Image_DOWNLOADS_JSON));
                LIKES_JSON.add(json.getString(Image_LIKES_JSON));
                SHARES_JSON.add(json.getString(Image_SHARES_JSON));
                

                // The image URL joins the fixed thumbnail folder with the video_thumb file name.
                GetDataAdapter2.setImageUrl("http://videohub.example/AndroidApp/VideoUploads/Thumbnails/" + json.getString(Image_URL_JSON));
            } catch (JSONException e) {

                e.printStackTrace();
            }
            // Added outside the try, so every element yields a row even when parsing it failed.
            ListOfdataAdapter.add(GetDataAdapter2);
        }

        // A new adapter is built from the filled list on every response instead of notifying the
        // old one; setAdapter swaps it in and the row redraws with the new items.
        recyclerViewadapter = new RecyclerViewAdapter(ListOfdataAdapter, getActivity());

        recyclerView.setAdapter(recyclerViewadapter);

    }

    /**
     * Row 2 counterpart of ParseJSonResponse, with the same fields and URL rule, writing to the
     * 2-suffixed columns and recyclerView2.
     */
    public void ParseJSonResponse2(JSONArray array) {

        for (int i = 0; i < array.length(); i++) {

            DataAdapter GetDataAdapter2 = new DataAdapter();

            JSONObject json = null;
            try {

                json = array.getJSONObject(i);

                GetDataAdapter2.setImageTitle(json.getString(Image_Name_JSON));
                GetDataAdapter2.setImageViews(json.getString(Image_VIEWS_JSON));
                GetDataAdapter2.setImageLikes(json.getString(Image_LIKES_JSON));
                
                ImageTitleNameArrayListForClick2.add(json.getString(Image_Name_JSON));
                VURL_JSON2.add(json.getString(Image_VURL_JSON));
                VIEWS_JSON2.add(json.getString(Image_VIEWS_JSON));
                SLNO_JSON2.add(json.getString(Image_SLNO_JSON));
                THUMB_JSON2.add(json.getString(Image_URL_JSON));
                DOWNLOADS_JSON2.add(json.getString(Image_DOWNLOADS_JSON));
                LIKES_JSON2.add(json.getString(Image_LIKES_JSON));
                SHARES_JSON2.add(json.getString(Image_SHARES_JSON));
                

                GetDataAdapter2.setImageUrl("http://videohub.example/AndroidApp/VideoUploads/Thumbnails/" + json.getString(Image_URL_JSON));
            } catch (JSONException e) {

                e.printStackTrace();
            }
            // The row count equals array.length(), including elements with missing keys.
            ListOfdataAdapter2.add(GetDataAdapter2);
        }

        recyclerViewadapter2 = new RecyclerViewAdapter(ListOfdataAdapter2, getActivity());

        recyclerView2.setAdapter(recyclerViewadapter2);

    }

    /**
     * Row 5 counterpart of ParseJSonResponse, writing to the 5-suffixed columns and recyclerView5.
     */
    public void ParseJSonResponse5(JSONArray array) {

        for (int i = 0; i < array.length(); i++) {

            DataAdapter GetDataAdapter2 = new DataAdapter();

            JSONObject json = null;
            try {

                json = array.getJSONObject(i);

                GetDataAdapter2.setImageTitle(json.getString(Image_Name_JSON));
                GetDataAdapter2.setImageViews(json.getString(Image_VIEWS_JSON));
                GetDataAdapter2.setImageLikes(json.getString(Image_LIKES_JSON));
                
                ImageTitleNameArrayListForClick5.add(json.getString(Image_Name_JSON));
                VURL_JSON5.add(json.getString(Image_VURL_JSON));
                VIEWS_JSON5.add(json.getString(Image_VIEWS_JSON));
                SLNO_JSON5.add(json.getString(Image_SLNO_JSON));
                THUMB_JSON5.add(json.getString(Image_URL_JSON));
                DOWNLOADS_JSON5.add(json.getString(Image_DOWNLOADS_JSON));
                LIKES_JSON5.add(json.getString(Image_LIKES_JSON));
                SHARES_JSON5.add(json.getString(Image_SHARES_JSON));
                

                GetDataAdapter2.setImageUrl("http://videohub.example/AndroidApp/VideoUploads/Thumbnails/" + json.getString(Image_URL_JSON));
            } catch (JSONException e) {

                e.printStackTrace();
            }
            ListOfdataAdapter5.add(GetDataAdapter2);
        }

        recyclerViewadapter5 = new RecyclerViewAdapter(ListOfdataAdapter5, getActivity());

        // From here row 5 shows the new items, and its taps resolve against the columns filled
        // above.
        recyclerView5.setAdapter(recyclerViewadapter5);

    }

    /**
     * Row 3 counterpart of ParseJSonResponse, writing to the 3-suffixed columns and recyclerView3.
     */
    public void ParseJSonResponse3(JSONArray array) {

        for (int i = 0; i < array.length(); i++) {

            DataAdapter GetDataAdapter2 = new DataAdapter();

            JSONObject json = null;
            try {

                json = array.getJSONObject(i);

                GetDataAdapter2.setImageTitle(json.getString(Image_Name_JSON));
                GetDataAdapter2.setImageViews(json.getString(Image_VIEWS_JSON));
                GetDataAdapter2.setImageLikes(json.getString(Image_LIKES_JSON));

                ImageTitleNameArrayListForClick3.add(json.getString(Image_Name_JSON));
                VURL_JSON3.add(json.getString(Image_VURL_JSON));
                VIEWS_JSON3.add(json.getString(Image_VIEWS_JSON));
                SLNO_JSON3.add(json.getString(Image_SLNO_JSON));
                THUMB_JSON3.add(json.getString(Image_URL_JSON));
                DOWNLOADS_JSON3.add(json.getString(Image_DOWNLOADS_JSON));
                LIKES_JSON3.add(json.getString(Image_LIKES_JSON));
                SHARES_JSON3.add(json.getString(Image_SHARES_JSON));


                GetDataAdapter2.setImageUrl("http://videohub.example/AndroidApp/VideoUploads/Thumbnails/" + json.getString(Image_URL_JSON));
            } catch (JSONException e) {

                e.printStackTrace();
            }
            ListOfdataAdapter3.add(GetDataAdapter2);
        }

        recyclerViewadapter3 = new RecyclerViewAdapter(ListOfdataAdapter3, getActivity());

        // From here row 3 shows the new items, and its taps resolve against the columns filled
        // above.
        recyclerView3.setAdapter(recyclerViewadapter3);

    }

    /**
     * Row 4 counterpart of ParseJSonResponse, writing to the 4-suffixed columns and recyclerView4.
     */
    public void ParseJSonResponse4(JSONArray array) {

        for (int i = 0; i < array.length(); i++) {

            DataAdapter GetDataAdapter2 = new DataAdapter();

            JSONObject json = null;
            try {

                json = array.getJSONObject(i);

                GetDataAdapter2.setImageTitle(json.getString(Image_Name_JSON));
                GetDataAdapter2.setImageViews(json.getString(Image_VIEWS_JSON));
                GetDataAdapter2.setImageLikes(json.getString(Image_LIKES_JSON));

                ImageTitleNameArrayListForClick4.add(json.getString(Image_Name_JSON));
                VURL_JSON4.add(json.getString(Image_VURL_JSON));
                VIEWS_JSON4.add(json.getString(Image_VIEWS_JSON));
                SLNO_JSON4.add(json.getString(Image_SLNO_JSON));
                THUMB_JSON4.add(json.getString(Image_URL_JSON));
                DOWNLOADS_JSON4.add(json.getString(Image_DOWNLOADS_JSON));
                LIKES_JSON4.add(json.getString(Image_LIKES_JSON));
                SHARES_JSON4.add(json.getString(Image_SHARES_JSON));


                GetDataAdapter2.setImageUrl("http://videohub.example/AndroidApp/VideoUploads/Thumbnails/" + json.getString(Image_URL_JSON));
            } catch (JSONException e) {

                e.printStackTrace();
            }
            ListOfdataAdapter4.add(GetDataAdapter2);
        }

        recyclerViewadapter4 = new RecyclerViewAdapter(ListOfdataAdapter4, getActivity());

        // From here row 4 shows the new items, and its taps resolve against the columns filled
        // above.
        recyclerView4.setAdapter(recyclerViewadapter4);

    }

}
