/*
 * Shows a three-column grid of videos fetched as a JSON array through Volley, and opens a player
 * screen when a cell is tapped. onCreate checks connectivity, starts a background banner fetch,
 * builds the grid and sends the list request. The response fills one DataAdapter list for display
 * plus parallel string lists indexed by grid position, and the touch listener reads those lists to
 * build the player intent's extras. The banner task posts to a server, keeps the raw reply in
 * serverResult and, back on the main thread, splits a caret-separated reply into an image URL and
 * a redirect URL. The options menu differs by login state and routes each item to another screen.
 */
package com.s2s.viralshots;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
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
import java.util.List;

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

public class Tab2TopSharedActivity extends AppCompatActivity {

  /**
   * Backing list for the grid adapter, with one entry appended per element of the JSON array.
   */
  List<DataAdapter> ListOfdataAdapter;
  RecyclerView recyclerView;
  RecyclerView.LayoutManager layoutManagerOfrecyclerView;
  RecyclerView.Adapter recyclerViewadapter;

  /**
   * Together with the lists declared with VURL_JSON, these hold per-video strings at the same
   * index as the grid cell, so a tapped position reads each list directly.
   */
  ArrayList<String> ImageTitleNameArrayListForClick;
  String HTTP_JSON_URL = "http://media-host.example/Demo/ImageJsonDataGrid6.php";
  /**
   * Keys read from every JSON element; getString throws JSONException when a key is absent.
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
   * TITLE becomes the action bar title and SECTION is sent to the player as the FROM_SECTION
   * extra.
   */
  protected String TITLE = "Top Shared Videos", SECTION = "Top Shared";
  /**
   * Prefixed to the thumbnail value only for the grid image; THUMB_JSON keeps the unprefixed value
   * that is passed to the player.
   */
  protected String THUMB_BASE = "http://media-host.example/AndroidApp/VideoUploads/Thumbnails/";
  /**
   * Activity classes launched by a grid tap and by the upload button.
   */
  protected Class<?> PLAYER = VideoListPlay.class, UPLOAD = VideoUploadActivity.class;

  ArrayList<String> VURL_JSON, VIEWS_JSON, SLNO_JSON, THUMB_JSON, DOWNLOADS_JSON, LIKES_JSON, SHARES_JSON;

  JsonArrayRequest RequestOfJSonArray;
  RequestQueue requestQueue;//http call request

  /**
   * Written on every intercepted touch, so these hold the last hit-tested child and its adapter
   * position.
   */
  int RecyclerViewItemPosition;
  View view ;

  SessionManager session ;
  String uEmailID;
  /**
   * Written by the banner task on its background thread and read in onPostExecute on the main
   * thread.
   */
  String serverResult = null;

  /**
   * Holds the running banner task and is reset to null once it finishes.
   */
  private GetBannerDB mBannerTask = null;
  private ImageView banner_ad;
  /**
   * banner_redirect stays null until a banner reply is parsed, and the banner click listener
   * ignores taps until then.
   */
  String banner_image,banner_redirect;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tab2gridlatestvideos);

    session = new SessionManager(this);

    ActionBar actionBar = getSupportActionBar();
    int options = actionBar.getDisplayOptions();
    // OR-ing keeps the existing display options and adds the custom view flag.
    actionBar.setDisplayOptions(options | ActionBar.DISPLAY_SHOW_CUSTOM);
    actionBar.setDisplayHomeAsUpEnabled(true);

    actionBar.setTitle(TITLE);

    // The check only warns: the rest of onCreate still runs, so the list request is sent anyway
    // and its error listener shows a toast if it fails.
    if (checkConnection()) {
      Log.d("Status", "You are connected");
    } else {
      LayoutInflater inflater = getLayoutInflater();
      View alertLayout = inflater.inflate(R.layout.custom_title, null);
      new AlertDialog.Builder(this)
      .setIcon(android.R.drawable.ic_dialog_alert)
      .setCustomTitle(alertLayout)
      .setMessage("Oops!!! No internet connection...")
      .setPositiveButton("Retry", new DialogInterface.OnClickListener() {

        public void onClick(DialogInterface dialog, int which) {
          // Finishing and restarting with the same intent reruns onCreate, including this
          // connectivity check.
          finish();
          startActivity(getIntent());
        }

      })
      .setNegativeButton("Exit", new DialogInterface.OnClickListener() {

        public void onClick(DialogInterface dialog, int which) {
          // Exit ends the whole process, not just this activity.
          System.exit(0);
        }

      }).show();
    }

    //Banner Start
    banner_ad=(ImageView)findViewById(R.id.banner_ad);
    // Runs before the click listener is attached; the null check inside that listener covers taps
    // made before the reply arrives.
    loadBanner();

    banner_ad.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (banner_redirect == null) return;
        Uri uri = Uri.parse(banner_redirect);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
      }
    });
    //Banner End

    ImageTitleNameArrayListForClick = new ArrayList<>();
    // All lists must exist before JSON_HTTP_CALL, because its response callback appends to them.
    ListOfdataAdapter = new ArrayList<>();
    VURL_JSON = new ArrayList<String>();
    VIEWS_JSON = new ArrayList<String>();
    SLNO_JSON = new ArrayList<String>();
    THUMB_JSON = new ArrayList<String>();
    DOWNLOADS_JSON=new ArrayList<String>();
    LIKES_JSON=new ArrayList<String>();
    SHARES_JSON=new ArrayList<String>();

    recyclerView = (RecyclerView) findViewById(R.id.recyclerview1);
    recyclerView.setHasFixedSize(true);

    // Three columns, so positions 0 to 2 form the first row, 3 to 5 the second, and so on.
    int mNoOfColumns = 3;
    int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing);
    recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

    layoutManagerOfrecyclerView = new GridLayoutManager(this,mNoOfColumns);
    recyclerView.setLayoutManager(layoutManagerOfrecyclerView);

    // The request is asynchronous; its response is delivered on the main thread after onCreate has
    // returned.
    JSON_HTTP_CALL();

    recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
      // onSingleTapUp returns true only when a tap completes, so scrolls and flings do not count
      // as taps.
      GestureDetector gestureDetector = new GestureDetector(Tab2TopSharedActivity.this, new GestureDetector.SimpleOnGestureListener() {
        @Override public boolean onSingleTapUp(MotionEvent e) {
          return true;
        }
      });

      @Override
      public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) { }
      @Override
      public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        view = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        // Every touch event is fed to the detector, which reports true only on the up event that
        // ends a tap over a child.
        if(view != null && gestureDetector.onTouchEvent(motionEvent)) {
          // The adapter position is the index into all parallel lists filled in ParseJSonResponse.
          RecyclerViewItemPosition = recyclerView.getChildAdapterPosition(view);
          Intent in = new Intent(Tab2TopSharedActivity.this, PLAYER);
          in.putExtra("VURL_JSON", VURL_JSON.get(RecyclerViewItemPosition));
          in.putExtra("VIEWS_JSON", VIEWS_JSON.get(RecyclerViewItemPosition));
          in.putExtra("SLNO_JSON", SLNO_JSON.get(RecyclerViewItemPosition));
          in.putExtra("THUMB_JSON", THUMB_JSON.get(RecyclerViewItemPosition));
          in.putExtra("FROM_SECTION", SECTION);
          in.putExtra("TITLE_JSON", ImageTitleNameArrayListForClick.get(RecyclerViewItemPosition));
          in.putExtra("DOWNLOADS_JSON", DOWNLOADS_JSON.get(RecyclerViewItemPosition));
          in.putExtra("LIKES_JSON", LIKES_JSON.get(RecyclerViewItemPosition));
          in.putExtra("SHARES_JSON", SHARES_JSON.get(RecyclerViewItemPosition));

          startActivity(in);
        }
        // Returning false never claims the gesture, so the grid keeps scrolling and its children
        // still receive events.
        return false;
      }

      @Override
      public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
    });

    FloatingActionButton tab2gridupload = (FloatingActionButton) findViewById(R.id.tab2_gridupload);
    tab2gridupload.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Logged-out users are handed to session.checkLogin instead of the upload screen.
        if (session.isLoggedIn()) {
          Intent intent1 = new Intent(Tab2TopSharedActivity.this, UPLOAD);
          startActivity(intent1);
        } else {
          session.checkLogin();
        }
      }
    });

  } //END OF ONCREATE


  private void loadBanner() {
    mBannerTask = new GetBannerDB(banner_ad);
    // The single null argument satisfies the Void varargs; doInBackground ignores it.
    mBannerTask.execute((Void) null);
  }

  public void JSON_HTTP_CALL(){
    // Built with only a URL, so the request is a GET and the whole reply must parse as a JSON
    // array.
    RequestOfJSonArray = new JsonArrayRequest(HTTP_JSON_URL,
    new Response.Listener<JSONArray>() {
      @Override
      public void onResponse(JSONArray array) {
        ParseJSonResponse(array);
      }
    },
    new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        Toast.makeText(getApplicationContext(), "Oops!!! the list could not be loaded...", Toast.LENGTH_LONG).show();
      }     });
    // A new request queue is created on each call rather than reused.
    requestQueue = Volley.newRequestQueue(this);
    requestQueue.add(RequestOfJSonArray);
  }

  public void ParseJSonResponse(JSONArray array){
    // Each element yields one DataAdapter; on JSONException the stack trace is printed and the
    // partly filled DataAdapter is still added to the list.
    for(int i = 0; i<array.length(); i++) {
      DataAdapter GetDataAdapter = new DataAdapter();
      JSONObject jsonObject = null;
      try {
        jsonObject = array.getJSONObject(i);
        GetDataAdapter.setImageTitle(jsonObject.getString(Image_Name_JSON));
        GetDataAdapter.setImageViews(jsonObject.getString(Image_VIEWS_JSON));
        GetDataAdapter.setImageLikes(jsonObject.getString(Image_LIKES_JSON));
        ImageTitleNameArrayListForClick.add(jsonObject.getString(Image_Name_JSON));
        VURL_JSON.add(jsonObject.getString(Image_VURL_JSON));
        VIEWS_JSON.add(jsonObject.getString(Image_VIEWS_JSON));
        SLNO_JSON.add(jsonObject.getString(Image_SLNO_JSON));
        THUMB_JSON.add(jsonObject.getString(Image_URL_JSON));

        DOWNLOADS_JSON.add(jsonObject.getString(Image_DOWNLOADS_JSON));
        LIKES_JSON.add(jsonObject.getString(Image_LIKES_JSON));
        SHARES_JSON.add(jsonObject.getString(Image_SHARES_JSON));

        // For example, a thumb value of "a.jpg" becomes THUMB_BASE followed by "a.jpg" as the URL
        // the grid loads.
        GetDataAdapter.setImageUrl(THUMB_BASE+jsonObject.getString(Image_URL_JSON));
      } catch (JSONException e) {
        e.printStackTrace();
      }
      ListOfdataAdapter.add(GetDataAdapter);
    }
    // The adapter is rebuilt from the whole list once parsing ends; a second response would append
    // to the existing lists rather than replace them.
    recyclerViewadapter = new RecyclerViewAdapter(ListOfdataAdapter, this);
    recyclerView.setAdapter(recyclerViewadapter);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {

    // Logged-in and logged-out users get different menu resources; both branches then look up
    // menu_search in the inflated menu.
    if(session.isLoggedIn() ) {
      // Inflate the menu; this adds items to the action bar if it is present.
      getMenuInflater().inflate(R.menu.menu_main, menu);

      //Searchview - search suggestion Panel - Logged In Condition - With menu_main
      SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
      final SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
      searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

      // The inner text field of the SearchView is looked up by id so that its colours and
      // suggestion dropdown can be set.
      final SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
      searchAutoComplete.setBackgroundColor(Color.BLACK);
      searchAutoComplete.setTextColor(Color.RED);
      searchAutoComplete.setDropDownBackgroundResource(android.R.color.white);

      // Fixed suggestion words offered in the search dropdown.
      String[] sugtags = new String[]{"super","dance","prank","laugh","fun","funny"};
      ArrayAdapter<String> suggestionAdapter = new ArrayAdapter<>(this,android.R.layout.simple_dropdown_item_1line, sugtags);
      searchAutoComplete.setAdapter(suggestionAdapter);
      searchAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int itemIndex, long id) {
          // Picking a suggestion only fills the text box; the query is not submitted here.
          String queryString=(String)parent.getItemAtPosition(itemIndex);
          searchAutoComplete.setText("" + queryString);
          searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        }
      });
    } else {
      // Same search setup as the logged-in branch, applied to the logged-out menu.
      getMenuInflater().inflate(R.menu.menu_main2, menu);

      //Searchview - search suggestion Panel - Not Logged In Condition - With menu_main2
      SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
      final SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
      searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

      final SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
      /* You can set any color which best suits you... */
      searchAutoComplete.setBackgroundColor(Color.BLACK);
      searchAutoComplete.setTextColor(Color.RED);
      searchAutoComplete.setDropDownBackgroundResource(android.R.color.white);

      /* ways to assign data to searchview*/
      String[] sugtags= new String[]{"super","dance","prank","laugh","fun","funny"};
      ArrayAdapter<String> suggestionAdapter = new ArrayAdapter<>(this,android.R.layout.simple_dropdown_item_1line, sugtags);
      searchAutoComplete.setAdapter(suggestionAdapter);
      searchAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int itemIndex, long id) {
          String queryString=(String)parent.getItemAtPosition(itemIndex);
          searchAutoComplete.setText("" + queryString);
          searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        }
      });
    }
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {

    int id = item.getItemId();
    // Each id is checked in its own if statement, with no else-if chain.
    if (id == R.id.action_profile) {
      Intent intent = new Intent(this, MyProfileActivity.class);
      startActivity(intent);
    }

    if (id == R.id.action_myuploads) {
      Intent intent = new Intent(this, MyUploadHistory.class);
      startActivity(intent);
    }

    if (id == R.id.action_password) {
      Intent intent = new Intent(this, MyPasswordActivity.class);
      startActivity(intent);
    }

    if (id == R.id.action_update) {
      // Opens the app's Play Store listing through a view intent.
      Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.s2s.viralshots");
      Intent it = new Intent(Intent.ACTION_VIEW, uri);
      startActivity(it);
    }

    if (id == R.id.action_signout) {

      LayoutInflater inflater = getLayoutInflater();
      View alertLayout = inflater.inflate(R.layout.custom_title, null);
      new AlertDialog.Builder(this)
      .setIcon(android.R.drawable.ic_dialog_alert)
      .setCustomTitle(alertLayout)
      .setMessage("Sure to Sign Out?")
      .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

        public void onClick(DialogInterface dialog, int which) {
          // Logout happens only after the user confirms; "No" just dismisses the dialog.
          session.logoutUser();
        }

      })
      .setNegativeButton("No", null).show();
    }

    if (id == R.id.action_help) {
      Intent intent = new Intent(this, HelpActivity.class);
      startActivity(intent);
    }
    // Terms and policy items both open PolicyActivity.
    if (id == R.id.action_use_terms) {
      Intent intent = new Intent(this, PolicyActivity.class);
      startActivity(intent);
    }

    if (id == R.id.action_policy) {
      Intent intent = new Intent(this, PolicyActivity.class);
      startActivity(intent);
    }

    if (id == R.id.action_referral) {
      Intent intent = new Intent(this, ReferralActivity.class);
      startActivity(intent);
    }

    if (id == R.id.action_signin) {
      Intent intent = new Intent(this, LoginActivity.class);
      startActivity(intent);
    }

    // The notification icon is changed and "1" is stored in the session before the notification
    // screen opens.
    if (item.getItemId() == R.id.notification) {

      item.setIcon(R.drawable.ic_action_mail);
      session.updateNotiSession("1");
      Intent intent = new Intent(this, NotificationActivity.class);
      startActivity(intent);

    }

    // Every item, handled or not, is also passed to the superclass, and its result is returned.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onSupportNavigateUp() {
    // Up navigation goes through onBackPressed, which here just finishes the activity.
    onBackPressed();
    return true;
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Configuration changes are passed to the superclass with no extra handling.
    super.onConfigurationChanged(newConfig);
  }

  /**
   * True when either mobile data or Wi-Fi is reported connected; false only when both are off.
   */
  public boolean checkConnection() {
    boolean isMobileData = CheckForConnection.getMobileDataStatus(this);
    boolean isWiFi = CheckForConnection.getWifiStatus(this);
    return (isMobileData || isWiFi);
  }

  /**
   * Fetches the banner off the main thread and loads its image into the ImageView given to the
   * constructor.
   */
  public class GetBannerDB extends AsyncTask<Void, Void, Boolean> {
    private ImageView bannerAd;
    GetBannerDB(ImageView img) {
      bannerAd = img;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
      List<NameValuePair> params1 = new ArrayList<NameValuePair>();
      // The POST body carries a single form field.
      params1.add(new BasicNameValuePair("data", "data"));

      InputStream is = null;
      try {
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("http://media-host.example/Demo/callBanner.php");
        httppost.setEntity(new UrlEncodedFormEntity(params1));
        HttpResponse response = httpclient.execute(httppost);
        // get the response content as a stream
        is = response.getEntity().getContent();
        // The reply is decoded as UTF-8 through a reader with an 8-character buffer.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
          // Lines are rejoined with newlines, and the trim below removes the trailing one.
          sb.append(line + "\n");
        }
        reader.close();
        // serverResult stays null if any of the caught exceptions is thrown before this point.
        serverResult = sb.toString().trim();

      } catch (ClientProtocolException e) {
        // Log exception
        e.printStackTrace();
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
      // The result is always true; onPostExecute ignores the flag and inspects serverResult
      // instead.
      return true;

    }

    @Override
    protected void onPostExecute(final Boolean success) {
      mBannerTask = null;

      // The reply must start with "success", case-insensitively; for example
      // "success^img-url^link-url" splits into three parts, with index 1 the image URL and index 2
      // the redirect URL.
      if (serverResult != null && serverResult.length() >= 7
          && (serverResult.substring(0,7).equalsIgnoreCase("success"))) {
        String[] values=serverResult.split("\\^");
        banner_image = values[1];
        banner_redirect = values[2];
        // Picasso downloads the image and sets it into the ImageView passed to the task's
        // constructor.
        Picasso.with(Tab2TopSharedActivity.this).load(banner_image).into(bannerAd);
      }

    }

  }

}
