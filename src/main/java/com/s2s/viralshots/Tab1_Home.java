/*
 * Builds the home tab: an auto-cycling slider, five horizontal lists each filled from its own JSON
 * feed, an upload menu behind a floating button, and a banner loaded from a separate endpoint.
 * onCreateView binds the views and listeners, then calls getViews, which resets each section's
 * parallel string lists and sends one Volley request per section. Each response handler appends to
 * those lists and installs a fresh RecyclerViewAdapter. Tap listeners read the lists by adapter
 * position at tap time, so each section's lists must stay index-aligned with what its adapter
 * shows. A pull to refresh runs getViews again, and the banner arrives through an AsyncTask that
 * writes serverResult for onPostExecute to parse.
 */
package com.s2s.viralshots;

import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.widget.LinearLayout;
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
 * The fragment is its own slider click listener and page-change listener, so every slide can pass
 * this. onSliderClick maps a slide back to the slider lists by index; of the three page callbacks,
 * only onPageSelected does anything, and it only logs.
 */
public class Tab1_Home extends Fragment implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    /**
     * Root view of the tab, kept in a field across onCreateView calls. Every findViewById in this
     * class goes through it, including those in getViews, so getViews can only run after it has
     * been inflated.
     */
    private View v;
    /**
     * Child view found under the finger in each section's list. The touch listeners overwrite it
     * on every intercepted event and use it only to read an adapter position.
     */
    View view,view2,view3,view4,view5;
    /**
     * Feed for the slider. Its request fills the lists whose names end in S. The next field feeds
     * the first list (the one tagged Latest Videos), and the numbered fields feed the sections
     * loaded by JSON_HTTP_CALL2 through JSON_HTTP_CALL5.
     */
    String HTTP_JSON_URL = "http://media-host.example/Demo/ImageJsonData.php";
    String HTTP_JSON_URLL = "http://media-host.example/Demo/ImageJsonDataL.php";
    String HTTP_JSON_URL2 = "http://media-host.example/Demo/ImageJsonData2.php";
    String HTTP_JSON_URL3 = "http://media-host.example/Demo/ImageJsonData13.php";
    String HTTP_JSON_URL4 = "http://media-host.example/Demo/ImageJsonData4.php";
    String HTTP_JSON_URL5 = "http://media-host.example/Demo/ImageJsonData14.php";
    /**
     * JSON keys read from each feed object. The video sections read the video title, thumb and url
     * keys. The sections parsed by ParseJSonResponse3 and ParseJSonResponse4 read the audio title,
     * thumb and url keys instead, but store them in the same kinds of lists.
     */
    String Image_Name_JSON = "video_title";
    String Image_Name_JSON2 = "emailid";
    String Image_URL_JSON = "video_thumb";
    String Image_VURL_JSON = "video_url";
    String Image_VIEWS_JSON = "views";
    String Image_SLNO_JSON = "slno";
    String Image_URL_JSON2 = "image_url";
    String Image_Title_JSON = "audio_title";
    String Image_IURL_JSON = "audio_thumb";
    String Image_AURL_JSON = "audio_url";
    String Image_DOWNLOADS_JSON = "downloads";
    String Image_LIKES_JSON = "likes";
    String Image_SHARES_JSON = "shares";
    /**
     * Each section has one request, queue, display list and adapter. The suffix S is the slider,
     * no suffix is the first list, and 2 to 5 are the other lists. Queues are created once, on
     * first use, and are then reused on every refresh.
     */
    JsonArrayRequest RequestOfJSonArray, RequestOfJSonArray2, RequestOfJSonArray3, RequestOfJSonArray4, RequestOfJSonArray5, RequestOfJSonArrayS;
    RequestQueue requestQueue, requestQueue2, requestQueue3, requestQueue4, requestQueue5, requestQueueS;
    List<DataAdapter> ListOfdataAdapter, ListOfdataAdapter2, ListOfdataAdapter3, ListOfdataAdapter4, ListOfdataAdapter5, ListOfdataAdapterS;
    RecyclerView recyclerView, recyclerView2, recyclerView3, recyclerView4, recyclerView5;
    RecyclerView.LayoutManager layoutManagerOfrecyclerView, layoutManagerOfrecyclerView2, layoutManagerOfrecyclerView3, layoutManagerOfrecyclerView4, layoutManagerOfrecyclerView5;
    RecyclerView.Adapter recyclerViewadapter, recyclerViewadapter2, recyclerViewadapter3, recyclerViewadapter4, recyclerViewadapter5;
    /**
     * Parallel lists for each section. Index i in every list of one section describes the same
     * feed item, and it also matches position i in that section's adapter. That shared index is
     * how a tap on a row becomes a set of intent extras.
     */
    ArrayList<String> ImageTitleNameArrayListForClick, ImageTitleNameArrayListForClick2, ImageTitleNameArrayListForClick3, ImageTitleNameArrayListForClick4, ImageTitleNameArrayListForClick5, ImageTitleNameArrayListForClickS;
    ArrayList<String> VURL_JSON, VURL_JSON2, VURL_JSON3, VURL_JSON4, VURL_JSON5,VURL_JSONS;
    ArrayList<String> VIEWS_JSON, VIEWS_JSON2, VIEWS_JSON3, VIEWS_JSON4, VIEWS_JSON5,VIEWS_JSONS;
    ArrayList<String> THUMB_JSON, THUMB_JSON2, THUMB_JSON3, THUMB_JSON4, THUMB_JSON5,THUMB_JSONS;
    ArrayList<String> SLNO_JSON, SLNO_JSON2, SLNO_JSON3, SLNO_JSON4, SLNO_JSON5,SLNO_JSONS;
    ArrayList<String> DOWNLOADS_JSON, DOWNLOADS_JSON2, DOWNLOADS_JSON3, DOWNLOADS_JSON4, DOWNLOADS_JSON5,DOWNLOADS_JSONS;
    ArrayList<String> LIKES_JSON, LIKES_JSON2, LIKES_JSON3, LIKES_JSON4, LIKES_JSON5,LIKES_JSONS;
    ArrayList<String> SHARES_JSON, SHARES_JSON2, SHARES_JSON3, SHARES_JSON4, SHARES_JSON5,SHARES_JSONS;
    /**
     * Adapter position of the last tapped row in each section, set just before that row's values
     * are copied into the play intent.
     */
    int RecyclerViewItemPosition,RecyclerViewItemPosition2,RecyclerViewItemPosition3,RecyclerViewItemPosition4,RecyclerViewItemPosition5;
    /**
     * Pull-to-refresh container. getViews checks its refreshing flag to decide whether to attach
     * touch listeners again.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView moreButton,moreButton2,moreButton3,moreButton4,moreButton5;
    /**
     * Session helper created in onCreateView. The upload buttons ask it on every tap whether a
     * user is logged in; the answer is never cached.
     */
    SessionManager session;
    String uEmailID;
    /**
     * Banner view, the image it shows and the link it opens. banner_image and banner_redirect stay
     * null until GetBannerDB parses a successful reply.
     */
    private ImageView banner_ad;
    String banner_image,banner_redirect;

    // SliderLayout Declaration
    SliderLayout sliderLayout;

    //FloatingActionButton
    private FloatingActionButton fabSettings;
    /**
     * Upload sub-buttons and the rows that hold them. A button and its row start the same upload
     * screen, so tapping either the icon or the row has the same effect.
     */
    private FloatingActionButton fabVideo;
    private FloatingActionButton fabImage;
    private FloatingActionButton fabAudio;
    private FloatingActionButton fabMessage;
    private LinearLayout layoutFabVideo;
    private LinearLayout layoutFabImage;
    private LinearLayout layoutFabAudio;
    private LinearLayout layoutFabMessage;
    private Context context = getActivity();
    /**
     * True while the upload submenu is shown. Only openSubMenusFab and closeSubMenusFab change it,
     * and the main button's click reads it to decide which of the two to call.
     */
    private boolean fabExpanded = false;

    /**
     * Inflates and wires the tab, starts every section load through getViews and the banner load
     * through loadBanner, then returns the root view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If a root view from an earlier call still sits in a parent, it is detached first. A view
        // can have only one parent, and the old view is replaced by the fresh inflation below.
        if (v != null) {
            ViewGroup parent = (ViewGroup) v.getParent();
            if (parent != null)
                parent.removeView(v);
        }
        try {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself. Passing the container still lets the root's layout params resolve
            // against it.
            v = inflater.inflate(R.layout.activity_tab1_home, container, false);
        } catch (InflateException e) {
        }

        // The email is read only for a logged-in session. Otherwise uEmailID keeps its previous
        // value, which is null on first creation.
        session = new SessionManager(getActivity());
        if(session.isLoggedIn()) {
            uEmailID = session.getUserDetails().get("email");
        }

        //SwipeRefreshLayout
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeToRefresh);
        // Colors the refresh spinner with the app's accent color.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        //FloatingActionButton
        fabSettings = (FloatingActionButton) v.findViewById(R.id.fabSetting);

        layoutFabVideo = (LinearLayout) v.findViewById(R.id.layoutFabVideo);
        layoutFabImage = (LinearLayout) v.findViewById(R.id.layoutFabImage);
        layoutFabAudio = (LinearLayout) v.findViewById(R.id.layoutFabAudio);
        layoutFabMessage = (LinearLayout) v.findViewById(R.id.layoutFabMessage);

        fabVideo = (FloatingActionButton) v.findViewById(R.id.fabVideo);
        fabImage = (FloatingActionButton) v.findViewById(R.id.fabImage);
        fabAudio = (FloatingActionButton) v.findViewById(R.id.fabAudio);
        fabMessage = (FloatingActionButton) v.findViewById(R.id.fabMessage);

        //BannerAds
        banner_ad = (ImageView) v.findViewById(R.id.banner_ad);
        // The banner fetch starts before the click listener exists. The listener reads
        // banner_redirect only when tapped, and the fetch result reaches the main thread later.
        loadBanner();

        banner_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until GetBannerDB stores a redirect, a tap on the banner is ignored.
                if (banner_redirect == null) return;
                try {
                    Uri uri = Uri.parse(banner_redirect);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // The intent is limited to browsable view handlers. Clearing the component and
                    // selector makes it resolve only through normal intent-filter matching on the
                    // parsed link.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    // If no installed app can view the link, startActivity throws
                    // ActivityNotFoundException. That exception is caught, so the tap simply does
                    // nothing.
                    startActivity(intent);
                }catch (NullPointerException e){
                }catch (ActivityNotFoundException e){}
            }
        });

        // Starts with the submenu hidden and the upload icon showing, and sets fabExpanded to
        // false before the toggle listener first reads it.
        closeSubMenusFab();

        fabSettings.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap flips the menu: an open submenu is closed, a closed one is opened, and
                // the icon and flag are updated along with it.
                if (fabExpanded) {
                    closeSubMenusFab();
                } else {
                    openSubMenusFab();
                }
            }
        });

        fabVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user goes straight to the video upload screen. Anyone else is passed
                // to the session's login check, and nothing more happens on this tap.
                if(session.isLoggedIn()) {
                    Intent i = new Intent(getActivity(), VideoUploadActivity.class);
                    startActivity(i);
                }
                else{
                    session.checkLogin();
                }
            }
        });

        // Same check and target as the video button, so the whole row responds.
        layoutFabVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(session.isLoggedIn()) {
                    Intent i = new Intent(getActivity(), VideoUploadActivity.class);
                    startActivity(i);
                }
                else{
                    session.checkLogin();
                }
            }
        });

        // Image upload follows the same login gate as video.
        fabImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(session.isLoggedIn()) {
                    Intent i = new Intent(getActivity(), ImageUploadActivity.class);
                    startActivity(i);
                }
                else{
                    session.checkLogin();
                }
            }
        });

        layoutFabImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(session.isLoggedIn()) {
                    Intent i = new Intent(getActivity(), ImageUploadActivity.class);
                    startActivity(i);
                }
                else{
                    session.checkLogin();
                }
            }
        });

        // Audio upload follows the same login gate.
        fabAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(session.isLoggedIn()) {
                    Intent i = new Intent(getActivity(), AudioUploadActivity.class);
                    startActivity(i);
                }
                else{
                    session.checkLogin();
                }
            }
        });

        layoutFabAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(session.isLoggedIn()) {
                    Intent i = new Intent(getActivity(), AudioUploadActivity.class);
                    startActivity(i);
                }
                else{
                    session.checkLogin();
                }
            }
        });

        // Message upload follows the same login gate.
        fabMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(session.isLoggedIn()) {
                    Intent i = new Intent(getActivity(), MessageUploadActivity.class);
                    startActivity(i);
                }
                else{
                    session.checkLogin();
                }
            }
        });

        layoutFabMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(session.isLoggedIn()) {
                    Intent i = new Intent(getActivity(), MessageUploadActivity.class);
                    startActivity(i);
                }
                else{
                    session.checkLogin();
                }
            }
        });

        //RecyclerView
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview1);
        // setHasFixedSize tells the list that adapter changes do not change its own size, so it
        // can skip re-measuring. Turning off nested scrolling keeps the horizontal list out of
        // nested scrolling with any scrolling parent.
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // A horizontal, non-reversed layout. Each list needs its own manager, because a layout
        // manager can serve only one RecyclerView.
        layoutManagerOfrecyclerView = new LinearLayoutManager(getActivity(), LinearLayout.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManagerOfrecyclerView);

        recyclerView2 = (RecyclerView) v.findViewById(R.id.recyclerview2);
        recyclerView2.setHasFixedSize(true);
        recyclerView2.setNestedScrollingEnabled(false);
        layoutManagerOfrecyclerView2 = new LinearLayoutManager(getActivity(), LinearLayout.HORIZONTAL, false);
        recyclerView2.setLayoutManager(layoutManagerOfrecyclerView2);

        recyclerView3 = (RecyclerView) v.findViewById(R.id.recyclerview3);
        recyclerView3.setHasFixedSize(true);
        recyclerView3.setNestedScrollingEnabled(false);
        layoutManagerOfrecyclerView3 = new LinearLayoutManager(getActivity(), LinearLayout.HORIZONTAL, false);
        recyclerView3.setLayoutManager(layoutManagerOfrecyclerView3);

        recyclerView4 = (RecyclerView) v.findViewById(R.id.recyclerview4);
        recyclerView4.setHasFixedSize(true);
        recyclerView4.setNestedScrollingEnabled(false);
        layoutManagerOfrecyclerView4 = new LinearLayoutManager(getActivity(), LinearLayout.HORIZONTAL, false);
        recyclerView4.setLayoutManager(layoutManagerOfrecyclerView4);

        recyclerView5 = (RecyclerView) v.findViewById(R.id.recyclerview5);
        recyclerView5.setHasFixedSize(true);
        recyclerView5.setNestedScrollingEnabled(false);
        layoutManagerOfrecyclerView5 = new LinearLayoutManager(getActivity(), LinearLayout.HORIZONTAL, false);
        recyclerView5.setLayoutManager(layoutManagerOfrecyclerView5);

        // Every list uses the same spacing dimension but gets its own decoration instance.
        // Decorations are added here, once per inflated view, so a refresh through getViews does
        // not stack extra spacing.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

        int spacingInPixels2 = getResources().getDimensionPixelSize(R.dimen.spacing);
        recyclerView2.addItemDecoration(new SpacesItemDecoration(spacingInPixels2));

        int spacingInPixels3 = getResources().getDimensionPixelSize(R.dimen.spacing);
        recyclerView3.addItemDecoration(new SpacesItemDecoration(spacingInPixels3));

        int spacingInPixels4 = getResources().getDimensionPixelSize(R.dimen.spacing);
        recyclerView4.addItemDecoration(new SpacesItemDecoration(spacingInPixels4));

        int spacingInPixels5 = getResources().getDimensionPixelSize(R.dimen.spacing);
        recyclerView5.addItemDecoration(new SpacesItemDecoration(spacingInPixels5));

        //Call getViews
        getViews();

        // On a pull gesture the layout is already refreshing when onRefresh runs, so getViews sees
        // isRefreshing as true and skips adding touch listeners. The spinner is then cleared at
        // once, before any reply arrives; the lists filling in is the only sign that loading has
        // finished.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getViews();
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

        return v;
    }
    /**
     * Resets every section and sends its request, attaching tap listeners and "more" button
     * listeners. Each block creates its empty lists before calling its request method, because the
     * response handlers append to exactly these fields. Replacing the fields also means a listener
     * attached earlier reads the new, empty lists until the reply arrives.
     */
    public void getViews(){
        //Slider setup
        sliderLayout = (SliderLayout) v.findViewById(R.id.slider);
        // Slider lists are recreated before JSON_HTTP_CALLS. Volley delivers the reply on the main
        // thread after this method returns, so the parser appends to these new lists.
        ImageTitleNameArrayListForClickS = new ArrayList<>();
        VURL_JSONS = new ArrayList<>();
        VIEWS_JSONS = new ArrayList<>();
        SLNO_JSONS = new ArrayList<>();
        THUMB_JSONS = new ArrayList<>();
        DOWNLOADS_JSONS = new ArrayList<>();
        LIKES_JSONS = new ArrayList<>();
        SHARES_JSONS = new ArrayList<>();
        ListOfdataAdapterS = new ArrayList<>();
        JSON_HTTP_CALLS();

        //LatestVideos
        ImageTitleNameArrayListForClick = new ArrayList<>();
        VURL_JSON = new ArrayList<>();
        VIEWS_JSON = new ArrayList<>();
        SLNO_JSON = new ArrayList<>();
        THUMB_JSON = new ArrayList<>();
        DOWNLOADS_JSON = new ArrayList<>();
        LIKES_JSON = new ArrayList<>();
        SHARES_JSON = new ArrayList<>();
        ListOfdataAdapter = new ArrayList<>();
        JSON_HTTP_CALL();

        // Touch listeners are attached only when no refresh is under way, which in practice means
        // the call from onCreateView. Without this check, each refresh would add another listener,
        // and one tap would open the play screen once per listener.
        if (!mSwipeRefreshLayout.isRefreshing()) recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // The detector reports true only from onSingleTapUp. Drags, flings and long presses
            // therefore never count as a tap.
            GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;
                }
            });

            @Override public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // Finds the child under the finger. It is null when the touch lands in the spacing
                // between items.
                view = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                // Three conditions must hold: a child is under the finger, the event completes a
                // single tap, and the position lies inside the current lists. The last check
                // matters right after a refresh, when the old adapter still shows rows but
                // VURL_JSON has just become empty. A tap at position 3 with size 0 is then skipped
                // instead of failing.
                if(view != null && gestureDetector.onTouchEvent(motionEvent) && recyclerView.getChildAdapterPosition(view) < VURL_JSON.size()) {
                    RecyclerViewItemPosition = recyclerView.getChildAdapterPosition(view);
                    // Every video section uses the same extra keys. Only FROM_SECTION differs,
                    // naming the list the item came from.
                    Intent intent_play_activity = new Intent(getContext(), VideoListPlay.class);
                    intent_play_activity.putExtra("VURL_JSON", VURL_JSON.get(RecyclerViewItemPosition));
                    intent_play_activity.putExtra("VIEWS_JSON", VIEWS_JSON.get(RecyclerViewItemPosition));
                    intent_play_activity.putExtra("SLNO_JSON", SLNO_JSON.get(RecyclerViewItemPosition));
                    intent_play_activity.putExtra("THUMB_JSON", THUMB_JSON.get(RecyclerViewItemPosition));
                    intent_play_activity.putExtra("FROM_SECTION","Latest Videos");
                    intent_play_activity.putExtra("TITLE_JSON", ImageTitleNameArrayListForClick.get(RecyclerViewItemPosition));
                    intent_play_activity.putExtra("DOWNLOADS_JSON", DOWNLOADS_JSON.get(RecyclerViewItemPosition));
                    intent_play_activity.putExtra("LIKES_JSON", LIKES_JSON.get(RecyclerViewItemPosition));
                    intent_play_activity.putExtra("SHARES_JSON", SHARES_JSON.get(RecyclerViewItemPosition));
                    startActivity(intent_play_activity);

                }
                // Returning false never claims the gesture, so the list keeps scrolling normally,
                // even for a tap that opened an item.
                return false;
            }

            // Interception is always declined, so this callback receives no events.
            @Override public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }

            // Disallow-intercept requests are ignored; nothing in this listener depends on them.
            @Override public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }
        });

        //moreButton for latest videos
        moreButton = (TextView) v.findViewById(R.id.moreButton);
        // Capturing button click event
        moreButton.setOnClickListener(new View.OnClickListener() {
            // Finishes the hosting activity and opens the full grid for this section, so Back from
            // the grid does not return to this activity. setOnClickListener replaces any earlier
            // listener, so running this again on refresh still leaves only one.
            public void onClick(View arg0) {
                Intent Intent = new Intent(getContext(), Tab1GridLatestVideosActivity.class);
                getActivity().finish();
                startActivity(Intent);
            }

        });

        //TopViewedVideos
        ImageTitleNameArrayListForClick2 = new ArrayList<>();
        ListOfdataAdapter2 = new ArrayList<>();
        VURL_JSON2 = new ArrayList<>();
        VIEWS_JSON2 = new ArrayList<>();
        SLNO_JSON2 = new ArrayList<>();
        THUMB_JSON2 = new ArrayList<>();
        DOWNLOADS_JSON2 = new ArrayList<>();
        LIKES_JSON2 = new ArrayList<>();
        SHARES_JSON2 = new ArrayList<>();
        // Lists for the second section are recreated before its request, for the same append
        // reason as the first section.
        JSON_HTTP_CALL2();

        // Same tap handling as the first list. It reads the lists ending in 2, is guarded by
        // VURL_JSON2's size, and tags the intent as Top Viewed.
        if (!mSwipeRefreshLayout.isRefreshing()) recyclerView2.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            GestureDetector gestureDetector2 = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;
                }
            });

            @Override public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                view2 = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                if(view2 != null && gestureDetector2.onTouchEvent(motionEvent) && recyclerView.getChildAdapterPosition(view2) < VURL_JSON2.size()) {
                    RecyclerViewItemPosition2 = recyclerView.getChildAdapterPosition(view2);
                    Intent intent_play_activity2 = new Intent(getContext(), VideoListPlay.class);
                    intent_play_activity2.putExtra("VURL_JSON", VURL_JSON2.get(RecyclerViewItemPosition2));
                    intent_play_activity2.putExtra("VIEWS_JSON", VIEWS_JSON2.get(RecyclerViewItemPosition2));
                    intent_play_activity2.putExtra("SLNO_JSON", SLNO_JSON2.get(RecyclerViewItemPosition2));
                    intent_play_activity2.putExtra("THUMB_JSON", THUMB_JSON2.get(RecyclerViewItemPosition2));
                    intent_play_activity2.putExtra("FROM_SECTION","Top Viewed");
                    intent_play_activity2.putExtra("TITLE_JSON", ImageTitleNameArrayListForClick2.get(RecyclerViewItemPosition2));
                    intent_play_activity2.putExtra("DOWNLOADS_JSON", DOWNLOADS_JSON2.get(RecyclerViewItemPosition2));
                    intent_play_activity2.putExtra("LIKES_JSON", LIKES_JSON2.get(RecyclerViewItemPosition2));
                    intent_play_activity2.putExtra("SHARES_JSON", SHARES_JSON2.get(RecyclerViewItemPosition2));
                    startActivity(intent_play_activity2);

                }
                return false;
            }

            @Override public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }

            @Override public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }
        });

        //moreButton for top viewed
        moreButton2 = (TextView) v.findViewById(R.id.moreButton2);
        // Capturing button click event
        moreButton2.setOnClickListener(new View.OnClickListener() {
            // Finishes the host and opens the full Top Viewed screen.
            public void onClick(View arg0) {
                Intent Intent = new Intent(getContext(), Tab1TopViewedVideosActivity.class);
                getActivity().finish();
                startActivity(Intent);
            }

        });

        //OtherVideos
        ImageTitleNameArrayListForClick5 = new ArrayList<>();
        ListOfdataAdapter5 = new ArrayList<>();
        VURL_JSON5 = new ArrayList<>();
        VIEWS_JSON5 = new ArrayList<>();
        SLNO_JSON5 = new ArrayList<>();
        THUMB_JSON5 = new ArrayList<>();
        DOWNLOADS_JSON5 = new ArrayList<>();
        LIKES_JSON5 = new ArrayList<>();
        SHARES_JSON5 = new ArrayList<>();
        // Fifth-section lists are recreated, then its request is sent; its reply goes to
        // ParseJSonResponse5.
        JSON_HTTP_CALL5();

        // Tap handling for the fifth list, reading the lists ending in 5 and tagging the intent as
        // Other Video.
        if (!mSwipeRefreshLayout.isRefreshing()) recyclerView5.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            GestureDetector gestureDetector5 = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;
                }
            });

            @Override public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                view5 = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                if(view5 != null && gestureDetector5.onTouchEvent(motionEvent) && recyclerView.getChildAdapterPosition(view5) < VURL_JSON5.size()) {
                    RecyclerViewItemPosition5 = recyclerView.getChildAdapterPosition(view5);
                    Intent intent_play_activity5 = new Intent(getContext(), VideoListPlay.class);
                    intent_play_activity5.putExtra("VURL_JSON", VURL_JSON5.get(RecyclerViewItemPosition5));
                    intent_play_activity5.putExtra("VIEWS_JSON", VIEWS_JSON5.get(RecyclerViewItemPosition5));
                    intent_play_activity5.putExtra("SLNO_JSON", SLNO_JSON5.get(RecyclerViewItemPosition5));
                    intent_play_activity5.putExtra("THUMB_JSON", THUMB_JSON5.get(RecyclerViewItemPosition5));
                    intent_play_activity5.putExtra("FROM_SECTION","Other Video");
                    intent_play_activity5.putExtra("TITLE_JSON", ImageTitleNameArrayListForClick5.get(RecyclerViewItemPosition5));
                    intent_play_activity5.putExtra("DOWNLOADS_JSON", DOWNLOADS_JSON5.get(RecyclerViewItemPosition5));
                    intent_play_activity5.putExtra("LIKES_JSON", LIKES_JSON5.get(RecyclerViewItemPosition5));
                    intent_play_activity5.putExtra("SHARES_JSON", SHARES_JSON5.get(RecyclerViewItemPosition5));
                    startActivity(intent_play_activity5);

                }
                return false;
            }

            @Override public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }

            @Override public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }
        });

        //moreButton for other videos
        moreButton5 = (TextView) v.findViewById(R.id.moreButton5);
        // Capturing button click event
        moreButton5.setOnClickListener(new View.OnClickListener() {
            // Finishes the host and opens the full Other Videos screen.
            public void onClick(View arg0) {
                Intent Intent = new Intent(getContext(), Tab1OtherVideosActivity.class);
                getActivity().finish();
                startActivity(Intent);
            }

        });

        //TopFunnyImages
        ImageTitleNameArrayListForClick3 = new ArrayList<>();
        ListOfdataAdapter3 = new ArrayList<>();
        VURL_JSON3 = new ArrayList<>();
        VIEWS_JSON3 = new ArrayList<>();
        SLNO_JSON3 = new ArrayList<>();
        THUMB_JSON3 = new ArrayList<>();
        DOWNLOADS_JSON3 = new ArrayList<>();
        LIKES_JSON3 = new ArrayList<>();
        SHARES_JSON3 = new ArrayList<>();
        // Third-section lists are recreated; ParseJSonResponse3 will fill them from the audio
        // keys.
        JSON_HTTP_CALL3();

        // Tap handling for the third list. It starts URLMediaPlayerActivity rather than
        // VideoListPlay and sends no FROM_SECTION extra.
        if (!mSwipeRefreshLayout.isRefreshing()) recyclerView3.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            GestureDetector gestureDetector3 = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;
                }
            });

            @Override public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                view3 = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                if(view3 != null && gestureDetector3.onTouchEvent(motionEvent) && recyclerView.getChildAdapterPosition(view3) < VURL_JSON3.size()) {
                    RecyclerViewItemPosition3 = recyclerView.getChildAdapterPosition(view3);
                    // The media values go into the same extra keys the video sections use, so
                    // VURL_JSON here carries the value read from the audio url key.
                    Intent intent_play_activity3 = new Intent(getContext(), URLMediaPlayerActivity.class);
                    intent_play_activity3.putExtra("VURL_JSON", VURL_JSON3.get(RecyclerViewItemPosition3));
                    intent_play_activity3.putExtra("VIEWS_JSON", VIEWS_JSON3.get(RecyclerViewItemPosition3));
                    intent_play_activity3.putExtra("SLNO_JSON", SLNO_JSON3.get(RecyclerViewItemPosition3));
                    intent_play_activity3.putExtra("THUMB_JSON", THUMB_JSON3.get(RecyclerViewItemPosition3));
                    intent_play_activity3.putExtra("TITLE_JSON", ImageTitleNameArrayListForClick3.get(RecyclerViewItemPosition3));
                    intent_play_activity3.putExtra("DOWNLOADS_JSON", DOWNLOADS_JSON3.get(RecyclerViewItemPosition3));
                    intent_play_activity3.putExtra("LIKES_JSON", LIKES_JSON3.get(RecyclerViewItemPosition3));
                    intent_play_activity3.putExtra("SHARES_JSON", SHARES_JSON3.get(RecyclerViewItemPosition3));
                    startActivity(intent_play_activity3);

                }
                return false;
            }

            @Override public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }

            @Override public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }
        });

        //moreButton for top funny images
        moreButton3 = (TextView) v.findViewById(R.id.moreButton3);
        // Capturing button click event
        moreButton3.setOnClickListener(new View.OnClickListener() {
            // Finishes the host and opens the full screen for the third section.
            public void onClick(View arg0) {
                Intent Intent = new Intent(getContext(), Tab1TopFunnyImagesActivity.class);
                getActivity().finish();
                startActivity(Intent);
            }

        });

        //TopFunnyAudios
        ImageTitleNameArrayListForClick4 = new ArrayList<>();
        ListOfdataAdapter4 = new ArrayList<>();
        VURL_JSON4 = new ArrayList<>();
        VIEWS_JSON4 = new ArrayList<>();
        SLNO_JSON4 = new ArrayList<>();
        THUMB_JSON4 = new ArrayList<>();
        DOWNLOADS_JSON4 = new ArrayList<>();
        LIKES_JSON4 = new ArrayList<>();
        SHARES_JSON4 = new ArrayList<>();
        // Fourth-section lists are recreated; ParseJSonResponse4 fills them from the audio keys,
        // just as for the third section.
        JSON_HTTP_CALL4();

        // Tap handling for the fourth list, also opening URLMediaPlayerActivity without
        // FROM_SECTION.
        if (!mSwipeRefreshLayout.isRefreshing()) recyclerView4.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            GestureDetector gestureDetector4 = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
                @Override public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return true;
                }
            });

            @Override public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                view4 = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                if(view4 != null && gestureDetector4.onTouchEvent(motionEvent) && recyclerView.getChildAdapterPosition(view4) < VURL_JSON4.size()) {
                    RecyclerViewItemPosition4 = recyclerView.getChildAdapterPosition(view4);
                    Intent intent_play_activity4 = new Intent(getContext(), URLMediaPlayerActivity.class);
                    intent_play_activity4.putExtra("VURL_JSON", VURL_JSON4.get(RecyclerViewItemPosition4));
                    intent_play_activity4.putExtra("VIEWS_JSON", VIEWS_JSON4.get(RecyclerViewItemPosition4));
                    intent_play_activity4.putExtra("SLNO_JSON", SLNO_JSON4.get(RecyclerViewItemPosition4));
                    intent_play_activity4.putExtra("THUMB_JSON", THUMB_JSON4.get(RecyclerViewItemPosition4));
                    intent_play_activity4.putExtra("TITLE_JSON", ImageTitleNameArrayListForClick4.get(RecyclerViewItemPosition4));
                    intent_play_activity4.putExtra("DOWNLOADS_JSON", DOWNLOADS_JSON4.get(RecyclerViewItemPosition4));
                    intent_play_activity4.putExtra("LIKES_JSON", LIKES_JSON4.get(RecyclerViewItemPosition4));
                    intent_play_activity4.putExtra("SHARES_JSON", SHARES_JSON4.get(RecyclerViewItemPosition4));
                    startActivity(intent_play_activity4);

                }
                return false;
            }

            @Override public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }

            @Override public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }
        });

        //moreButton for top funny audio
        moreButton4 = (TextView) v.findViewById(R.id.moreButton4);
        // Capturing button click event
        moreButton4.setOnClickListener(new View.OnClickListener() {
            // Finishes the host and opens the full screen for the fourth section.
            public void onClick(View arg0) {
                Intent Intent = new Intent(getContext(), Tab1TopFunnyAudioActivity.class);
                getActivity().finish();
                startActivity(Intent);
            }

        });
    }

    /**
     * Each call creates a new task, because an AsyncTask instance can be executed only once. The
     * task stays in mBannerTask until onPostExecute clears it.
     */
    private void loadBanner() {
        mBannerTask = new GetBannerDB(banner_ad);
        mBannerTask.execute((Void) null);
    }

    /**
     * Hides all four submenu rows without removing them from the layout, restores the upload icon,
     * and records the closed state.
     */
    private void closeSubMenusFab(){
        layoutFabVideo.setVisibility(View.INVISIBLE);
        layoutFabImage.setVisibility(View.INVISIBLE);
        layoutFabAudio.setVisibility(View.INVISIBLE);
        layoutFabMessage.setVisibility(View.INVISIBLE);
        fabSettings.setImageResource(R.drawable.ic_file_upload_black_24dp);
        fabExpanded = false;
    }

    //Opens FAB submenus
    private void openSubMenusFab(){
        layoutFabVideo.setVisibility(View.VISIBLE);
        layoutFabImage.setVisibility(View.VISIBLE);
        layoutFabAudio.setVisibility(View.VISIBLE);
        layoutFabMessage.setVisibility(View.VISIBLE);
        //Change settings icon to 'X' icon
        fabSettings.setImageResource(R.drawable.ic_close_black_24dp);
        fabExpanded = true;
    }

    @Override
    public void onStart() {
        // Auto-cycling runs only while the fragment is started. sliderLayout is assigned in
        // getViews during onCreateView, which comes before onStart, so it is set by the time this
        // runs.
        super.onStart();
        sliderLayout.startAutoCycle();
    }

    @Override
    public void onStop() {
        //Slider Stop
        sliderLayout.stopAutoCycle();
        // Cycling stops on each onStop and restarts on the next onStart.
        super.onStop();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // The slide's bundle holds its index as a string, written when the slide was built. For
        // the third slide it is "2", which gives i = 2 and selects the third entry of each slider
        // list.
        int i=Integer.valueOf(slider.getBundle().get("extra").toString());
        // A refresh empties the slider lists before the new reply arrives, while the old slides
        // may still be showing. An index at or past the current size is therefore ignored.
        if (i >= VURL_JSONS.size()) return;
        Intent intent = new Intent(getContext(), VideoListPlay.class);
        intent.putExtra("VURL_JSON", VURL_JSONS.get(i));
        intent.putExtra("VIEWS_JSON", VIEWS_JSONS.get(i));
        intent.putExtra("SLNO_JSON", SLNO_JSONS.get(i));
        intent.putExtra("THUMB_JSON", THUMB_JSONS.get(i));
        // Slider items reach the play screen labelled as Latest Videos.
        intent.putExtra("FROM_SECTION","Latest Videos");
        intent.putExtra("TITLE_JSON", ImageTitleNameArrayListForClickS.get(i));
        intent.putExtra("DOWNLOADS_JSON", DOWNLOADS_JSONS.get(i));
        intent.putExtra("LIKES_JSON", LIKES_JSONS.get(i));
        intent.putExtra("SHARES_JSON", SHARES_JSONS.get(i));
        startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only logs the new page index; page changes change no state.
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Builds the slider request and adds it to a queue that is created once and then reused. If an
     * IllegalStateException is thrown along the way, the catch block repeats the same build and
     * enqueue. A second exception from that block propagates to getViews.
     */
    public void JSON_HTTP_CALLS() {
        try {
            RequestOfJSonArrayS = new JsonArrayRequest(HTTP_JSON_URL,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray array) {
                            ParseJSonResponseS(array);
                        }
                    },
                    new Response.ErrorListener() {
                        // On a network or parse failure nothing happens: the section's lists stay
                        // empty, and any adapter or slides from an earlier reply stay on screen.
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }
                    });
            // The queue is built from the activity context on first use and kept for later
            // refreshes.
            if (requestQueueS == null) requestQueueS = Volley.newRequestQueue(getActivity());
            requestQueueS.add(RequestOfJSonArrayS);
        }catch (IllegalStateException e){
            RequestOfJSonArrayS = new JsonArrayRequest(HTTP_JSON_URL,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray array) {
                            ParseJSonResponseS(array);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                        }
                    });
            if (requestQueueS == null) requestQueueS = Volley.newRequestQueue(getActivity());
            requestQueueS.add(RequestOfJSonArrayS);
        }
    }

    /**
     * Fetches the first list's feed and hands the JSON array to ParseJSonResponse. Errors are
     * dropped. The other numbered request methods follow the same pattern with their own URL,
     * queue and parser.
     */
    public void JSON_HTTP_CALL() {
        RequestOfJSonArray = new JsonArrayRequest(HTTP_JSON_URLL,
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
        // Created lazily, so repeated refreshes share one queue for this section.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(RequestOfJSonArray);
    }

    /**
     * Request for the second section; its reply goes to ParseJSonResponse2.
     */
    public void JSON_HTTP_CALL2() {
        RequestOfJSonArray2 = new JsonArrayRequest(HTTP_JSON_URL2,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray array) {
                        ParseJSonResponse2(array);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });
        if (requestQueue2 == null) requestQueue2 = Volley.newRequestQueue(getActivity());
        requestQueue2.add(RequestOfJSonArray2);
    }

    /**
     * Request for the fifth section; its reply goes to ParseJSonResponse5.
     */
    public void JSON_HTTP_CALL5() {
        RequestOfJSonArray5 = new JsonArrayRequest(HTTP_JSON_URL5,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray array) {
                        ParseJSonResponse5(array);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });
        if (requestQueue5 == null) requestQueue5 = Volley.newRequestQueue(getActivity());
        requestQueue5.add(RequestOfJSonArray5);
    }

    /**
     * Request for the third section; its reply goes to ParseJSonResponse3.
     */
    public void JSON_HTTP_CALL3() {
        RequestOfJSonArray3 = new JsonArrayRequest(HTTP_JSON_URL3,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray array) {
                        ParseJSonResponse3(array);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });
        if (requestQueue3 == null) requestQueue3 = Volley.newRequestQueue(getActivity());
        requestQueue3.add(RequestOfJSonArray3);
    }

    /**
     * Request for the fourth section; its reply goes to ParseJSonResponse4.
     */
    public void JSON_HTTP_CALL4() {
        RequestOfJSonArray4 = new JsonArrayRequest(HTTP_JSON_URL4,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray array) {
                        ParseJSonResponse4(array);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });
        if (requestQueue4 == null) requestQueue4 = Volley.newRequestQueue(getActivity());
        requestQueue4.add(RequestOfJSonArray4);
    }

    /**
     * For each feed object, fills a display item and appends every field to the slider lists in a
     * fixed key order, then rebuilds the slider from the first entries. An empty array adds
     * nothing and leaves the slider with no slides.
     */
    public void ParseJSonResponseS(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            DataAdapter GetDataAdapterS = new DataAdapter();
            try {
                JSONObject json = array.getJSONObject(i);
                // If a key is missing, getString throws JSONException, the remaining fields of
                // that object are skipped, and the item is still added below with whatever was
                // already set.
                GetDataAdapterS.setImageTitle(json.getString(Image_Name_JSON));
                GetDataAdapterS.setImageViews(json.getString(Image_VIEWS_JSON));
                ImageTitleNameArrayListForClickS.add(json.getString(Image_Name_JSON));
                VURL_JSONS.add(json.getString(Image_VURL_JSON));
                VIEWS_JSONS.add(json.getString(Image_VIEWS_JSON));
                SLNO_JSONS.add(json.getString(Image_SLNO_JSON));
                THUMB_JSONS.add(json.getString(Image_URL_JSON));
                DOWNLOADS_JSONS.add(json.getString(Image_DOWNLOADS_JSON));
                LIKES_JSONS.add(json.getString(Image_LIKES_JSON));
                SHARES_JSONS.add(json.getString(Image_SHARES_JSON));
                // The thumbnail link is the fixed thumbnail folder followed by the file name from
                // the feed, so a value of clip.jpg becomes that folder plus clip.jpg.
                GetDataAdapterS.setImageUrl("http://media-host.example/AndroidApp/VideoUploads/Thumbnails/" +json.getString(Image_URL_JSON));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ListOfdataAdapterS.add(GetDataAdapterS);
        }

        //Set data to Slider (at most 6 slides)
        sliderLayout.removeAllSliders();
        // removeAllSliders just above clears the old slides, so a refresh replaces them instead of
        // appending. With 4 entries the loop builds 4 slides; with 10 it stops after index 5.
        for (int i = 0; i < 6 && i < THUMB_JSONS.size(); i++) {
            // Each slide shows the title as its description and the same thumbnail link used for
            // list items, cropped to fill. It reports clicks to this fragment.
            TextSliderView textSliderView = new TextSliderView(getActivity());
            textSliderView
                    .description(ImageTitleNameArrayListForClickS.get(i))
                    .image("http://media-host.example/AndroidApp/VideoUploads/Thumbnails/" +THUMB_JSONS.get(i))
                    .setScaleType(BaseSliderView.ScaleType.FitCenterCrop)
                    .setOnSliderClickListener(this);

            //store the slide index for onSliderClick
            textSliderView.bundle(new Bundle());
            // The index is stored as a string because onSliderClick reads it back through toString
            // and Integer.valueOf.
            textSliderView.getBundle()
                    .putString("extra", Integer.toString(i));
            sliderLayout.addSlider(textSliderView);
        }

        try {
            // Sets the transition, a centered bottom indicator, the description animation, a 3000
            // millisecond cycle duration and this fragment as the page listener, all after each
            // response.
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            sliderLayout.setCustomAnimation(new DescriptionAnimation());
            sliderLayout.setDuration(3000);
            sliderLayout.addOnPageChangeListener(this);
            // A fragment's getResources throws IllegalStateException when it is not attached to an
            // activity. In that case the catch repeats the setup and takes the color from the
            // slider view's own resources.
            sliderLayout.setBackgroundColor(getResources().getColor(R.color.timecolor));
        }catch (IllegalStateException e){
            sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            sliderLayout.setCustomAnimation(new DescriptionAnimation());
            sliderLayout.setDuration(3000);
            sliderLayout.addOnPageChangeListener(this);
            sliderLayout.setBackgroundColor(sliderLayout.getResources().getColor(R.color.timecolor));
        }
    }

    /**
     * Parses the first list the same way as the slider, also setting likes on each display item,
     * then wraps all the items in a new adapter.
     */
    public void ParseJSonResponse(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            DataAdapter GetDataAdapter = new DataAdapter();
            try {
                JSONObject json = array.getJSONObject(i);
                GetDataAdapter.setImageTitle(json.getString(Image_Name_JSON));
                GetDataAdapter.setImageViews(json.getString(Image_VIEWS_JSON));
                GetDataAdapter.setImageLikes(json.getString(Image_LIKES_JSON));
                ImageTitleNameArrayListForClick.add(json.getString(Image_Name_JSON));
                VURL_JSON.add(json.getString(Image_VURL_JSON));
                VIEWS_JSON.add(json.getString(Image_VIEWS_JSON));
                SLNO_JSON.add(json.getString(Image_SLNO_JSON));
                THUMB_JSON.add(json.getString(Image_URL_JSON));
                DOWNLOADS_JSON.add(json.getString(Image_DOWNLOADS_JSON));
                LIKES_JSON.add(json.getString(Image_LIKES_JSON));
                SHARES_JSON.add(json.getString(Image_SHARES_JSON));
                GetDataAdapter.setImageUrl("http://media-host.example/AndroidApp/VideoUploads/Thumbnails/" +json.getString(Image_URL_JSON));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ListOfdataAdapter.add(GetDataAdapter);
        }
        // A new adapter replaces the old one instead of notifying it, so the rows shown now match
        // the freshly filled lists position by position.
        recyclerViewadapter = new RecyclerViewAdapter(ListOfdataAdapter, getActivity());
        recyclerView.setAdapter(recyclerViewadapter);
    }

    /**
     * Parsing for the second section, using the same keys and thumbnail folder as the first.
     */
    public void ParseJSonResponse2(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            DataAdapter GetDataAdapter2 = new DataAdapter();
            try {
                JSONObject json = array.getJSONObject(i);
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
                GetDataAdapter2.setImageUrl("http://media-host.example/AndroidApp/VideoUploads/Thumbnails/" +json.getString(Image_URL_JSON));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ListOfdataAdapter2.add(GetDataAdapter2);
        }
        // Installs a fresh adapter over the new items, so the old rows and the replaced lists
        // cannot mix.
        recyclerViewadapter2 = new RecyclerViewAdapter(ListOfdataAdapter2, getActivity());
        recyclerView2.setAdapter(recyclerViewadapter2);
    }

    /**
     * Parsing for the fifth section, identical to the first apart from its target lists.
     */
    public void ParseJSonResponse5(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            DataAdapter GetDataAdapter5 = new DataAdapter();
            try {
                JSONObject json = array.getJSONObject(i);
                GetDataAdapter5.setImageTitle(json.getString(Image_Name_JSON));
                GetDataAdapter5.setImageViews(json.getString(Image_VIEWS_JSON));
                GetDataAdapter5.setImageLikes(json.getString(Image_LIKES_JSON));
                ImageTitleNameArrayListForClick5.add(json.getString(Image_Name_JSON));
                VURL_JSON5.add(json.getString(Image_VURL_JSON));
                VIEWS_JSON5.add(json.getString(Image_VIEWS_JSON));
                SLNO_JSON5.add(json.getString(Image_SLNO_JSON));
                THUMB_JSON5.add(json.getString(Image_URL_JSON));
                DOWNLOADS_JSON5.add(json.getString(Image_DOWNLOADS_JSON));
                LIKES_JSON5.add(json.getString(Image_LIKES_JSON));
                SHARES_JSON5.add(json.getString(Image_SHARES_JSON));
                GetDataAdapter5.setImageUrl("http://media-host.example/AndroidApp/VideoUploads/Thumbnails/" +json.getString(Image_URL_JSON));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ListOfdataAdapter5.add(GetDataAdapter5);
        }
        recyclerViewadapter5 = new RecyclerViewAdapter(ListOfdataAdapter5, getActivity());
        recyclerView5.setAdapter(recyclerViewadapter5);
    }

    /**
     * Parsing for the third section. It reads the audio title, url and thumb keys but stores them
     * in the same lists the video sections use, so the tap handler can send the usual extra keys.
     */
    public void ParseJSonResponse3(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            DataAdapter GetDataAdapter3 = new DataAdapter();
            try {
                JSONObject json = array.getJSONObject(i);
                GetDataAdapter3.setImageTitle(json.getString(Image_Title_JSON));
                GetDataAdapter3.setImageViews(json.getString(Image_VIEWS_JSON));
                GetDataAdapter3.setImageLikes(json.getString(Image_LIKES_JSON));
                ImageTitleNameArrayListForClick3.add(json.getString(Image_Title_JSON));
                VURL_JSON3.add(json.getString(Image_AURL_JSON));
                VIEWS_JSON3.add(json.getString(Image_VIEWS_JSON));
                SLNO_JSON3.add(json.getString(Image_SLNO_JSON));
                THUMB_JSON3.add(json.getString(Image_IURL_JSON));
                DOWNLOADS_JSON3.add(json.getString(Image_DOWNLOADS_JSON));
                LIKES_JSON3.add(json.getString(Image_LIKES_JSON));
                SHARES_JSON3.add(json.getString(Image_SHARES_JSON));
                // Thumbnails for this section come from the audio thumbnail folder, not the video
                // one.
                GetDataAdapter3.setImageUrl("http://media-host.example/AndroidApp/AudioUploads/Thumbnails/" +json.getString(Image_IURL_JSON));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ListOfdataAdapter3.add(GetDataAdapter3);
        }
        // A fresh adapter for the third list, built from the items just parsed.
        recyclerViewadapter3 = new RecyclerViewAdapter(ListOfdataAdapter3, getActivity());
        recyclerView3.setAdapter(recyclerViewadapter3);
    }

    /**
     * Parsing for the fourth section, identical to the third apart from its target lists.
     */
    public void ParseJSonResponse4(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            DataAdapter GetDataAdapter4 = new DataAdapter();
            try {
                JSONObject json = array.getJSONObject(i);
                GetDataAdapter4.setImageTitle(json.getString(Image_Title_JSON));
                GetDataAdapter4.setImageViews(json.getString(Image_VIEWS_JSON));
                GetDataAdapter4.setImageLikes(json.getString(Image_LIKES_JSON));
                ImageTitleNameArrayListForClick4.add(json.getString(Image_Title_JSON));
                VURL_JSON4.add(json.getString(Image_AURL_JSON));
                VIEWS_JSON4.add(json.getString(Image_VIEWS_JSON));
                SLNO_JSON4.add(json.getString(Image_SLNO_JSON));
                THUMB_JSON4.add(json.getString(Image_IURL_JSON));
                DOWNLOADS_JSON4.add(json.getString(Image_DOWNLOADS_JSON));
                LIKES_JSON4.add(json.getString(Image_LIKES_JSON));
                SHARES_JSON4.add(json.getString(Image_SHARES_JSON));
                // Uses the same audio thumbnail folder as the third section.
                GetDataAdapter4.setImageUrl("http://media-host.example/AndroidApp/AudioUploads/Thumbnails/" +json.getString(Image_IURL_JSON));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ListOfdataAdapter4.add(GetDataAdapter4);
        }
        recyclerViewadapter4 = new RecyclerViewAdapter(ListOfdataAdapter4, getActivity());
        recyclerView4.setAdapter(recyclerViewadapter4);
    }

    /* START OF THE BannerAd IMPLEMENTATION */
    public class GetBannerDB extends AsyncTask<Void, Void, Boolean> {
        /**
         * The banner view passed in when the task was created. onPostExecute loads into this view,
         * not into whatever banner_ad holds at that moment.
         */
        private ImageView bannerAd;

        GetBannerDB(ImageView bannerAd) {
            this.bannerAd = bannerAd;
        }

        /**
         * Runs off the main thread. It posts one form field, reads the whole response body as
         * UTF-8 text and stores it, trimmed, in the outer serverResult. It returns true whether or
         * not the request worked, so success is judged from serverResult alone.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            List<NameValuePair> parameter = new ArrayList<NameValuePair>();
            // The form body has a single field named data.
            parameter.add(new BasicNameValuePair("data", "data"));

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("http://media-host.example/Demo/callBanner.php");
                // UrlEncodedFormEntity encodes the pairs as application/x-www-form-urlencoded. Its
                // constructor declares UnsupportedEncodingException, which is caught below.
                httppost.setEntity(new UrlEncodedFormEntity(parameter));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();
                // Reads line by line through an 8-character buffer and adds a newline after each
                // line; the trim below removes the final one.
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        is, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                reader.close();
                // Shuts down the client's connections once the body has been read. If any earlier
                // call throws, execution jumps to a catch block and skips this line and the
                // assignment below.
                httpclient.getConnectionManager().shutdown();
                // When a caught exception skips this assignment, serverResult keeps its earlier
                // value, which is null before the first successful fetch.
                serverResult = sb.toString().trim();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return true;
        }

        /**
         * Runs on the main thread after doInBackground, so it sees the serverResult that
         * doInBackground wrote.
         */
        @Override
        protected void onPostExecute(final Boolean success) {
            // Cleared first, so the finished task is no longer held.
            mBannerTask = null;

            // A null serverResult makes regionMatches throw NullPointerException. It is caught, so
            // a failed fetch leaves the banner blank and its link null.
            try {
                // Response format: success^imageUrl^redirectUrl
                if (serverResult.regionMatches(true, 0, "success", 0, 7)) {
                    // The prefix check ignores case over the first seven characters. split takes a
                    // regex, so the caret is escaped; a reply of success^a.png^page gives three
                    // parts.
                    String[] serverResults = serverResult.split("\\^");
                    // A reply with fewer than three parts leaves the banner fields and the view
                    // unchanged.
                    if (serverResults.length > 2) {
                        banner_image = serverResults[1];
                        banner_redirect = serverResults[2];
                        // Picasso loads the image asynchronously into the captured view.
                        // banner_redirect is already set at this point, so the click listener can
                        // open the link even before the image appears.
                        Picasso.with(bannerAd.getContext()).load(banner_image).into(bannerAd);
                    }
                }
            }catch(NullPointerException e){}
        }
    }

    /**
     * The banner task currently in flight: set by loadBanner, cleared in onPostExecute.
     */
    private GetBannerDB mBannerTask = null;
    /**
     * Raw banner reply, written by doInBackground and parsed by onPostExecute. It stays null until
     * a fetch completes without a caught exception.
     */
    String serverResult = null;
}
