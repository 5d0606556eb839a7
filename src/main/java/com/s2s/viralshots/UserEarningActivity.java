/*
 * Shows a signed-in user's earnings as two totals and a per-video list. onCreate checks
 * connectivity and reads the email from SessionManager. It then starts two requests that don't
 * wait for each other. UserLoginTask posts the email and splits a caret-separated reply into the
 * video count, the total earnings and the payout field. JSON_HTTP_CALL queues a Volley request
 * whose JSON array ParseJSonResponse turns into DataAdapterHistory rows for the RecyclerView. The
 * payout field is set only by a successful summary reply, and it decides whether tapping the
 * payout text opens UserEarningPayoutActivity or a popup.
 */
package com.s2s.viralshots;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import customfonts.MyTextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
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

public class UserEarningActivity extends AppCompatActivity {

    /**
     * Rows shown in the list. ParseJSonResponse appends one per array element, then builds a fresh
     * adapter over the whole list.
     */
    List<DataAdapterHistory> ListOfdataAdapter;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManagerOfrecyclerView;
    JsonArrayRequest RequestOfJSonArray ;
    RecyclerView.Adapter recyclerViewadapter;
    String uEmailID;
    RequestQueue requestQueue ;
    View view;
    /**
     * Adapter position of the last row taken by a single tap, recorded by the item touch listener
     * set up in onCreate.
     */
    int RecyclerViewItemPosition;
    public TextView closeButton;
    private PopupWindow pwindo;
    /**
     * Raw reply of the summary request. It is written by UserLoginTask on its worker thread and
     * read in onPostExecute, and it stays null if the request throws before reading the body.
     */
    String result = null;
    private UserLoginTask mAuthTask = null;
    MyTextView totalVideos, totalEarning;
    SessionManager session;
    /**
     * Total earnings parsed from the summary reply. It stays 0 until that reply succeeds, so a tap
     * on the payout text before then shows the popup.
     */
    double payout;
    ArrayList<String> ImageTitleNameArrayListForClick;

    /**
     * Parallel lists filled in array order, one entry per key read in ParseJSonResponse, so index
     * i of each list refers to the same video.
     */
    ArrayList<String> SLNO_JSON;
    ArrayList<String> THUMB_JSON;
    ArrayList<String> VURL_JSON;
    ArrayList<String> VIEWS_JSON;
    ArrayList<String> DOWNLOADS_JSON;
    ArrayList<String> EARNINGS_JSON;
    ArrayList<String> SHARES_JSON;

    /**
     * Query URL of the detailed list, built in onCreate from the session email.
     */
    String HTTP_JSON_URL ;
    /**
     * JSON keys read from each element of the detailed-earnings array.
     */
    String Image_Name_JSON = "video_title";
    String Image_URL_JSON = "video_thumb";
    String Image_VURL_JSON = "video_url";
    String Image_VIEWS_JSON = "views";
    String Image_SLNO_JSON = "slno";
    String Image_DOWNLOADS_JSON = "downloads";
    String Image_EARNINGS_JSON = "earnings";
    String Image_SHARES_JSON = "shares";

    MyTextView textView_payout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myearning);

        MobileAds.initialize(this, getString(R.string.app_id));
        AdView mAdView = (AdView) findViewById(R.id.myBannerAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //start code to check for internet connection
        if(checkConnection()){
            Log.d("Status","You are connected");
        }
        else{
            LayoutInflater mInflater = this.getLayoutInflater();
            View myview = mInflater.inflate(R.layout.custom_title, null);
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCustomTitle(myview)
                    .setMessage("Oops!!! No internet connection...")
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                            startActivity(getIntent());
                        }
                    })
                    .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            System.exit(0);
                        }
                    })
                    .show();
        }
        //end here

        //start session code
        session = new SessionManager(getApplicationContext());
        // The email read after this call is the key for both server requests below.
        session.checkLogin();
        HashMap<String, String> user = session.getUserDetails();
        uEmailID = user.get("email");
        //end here
        totalVideos = (MyTextView) findViewById(R.id.totalVideos);
        totalEarning = (MyTextView) findViewById(R.id.totalEarning);
        textView_payout = (MyTextView) findViewById(R.id.textView_payout);
        //start code to get total videos uploaded and total earnings
        mAuthTask = new UserLoginTask(uEmailID);
        mAuthTask.execute((Void) null);
        //end here

        ImageTitleNameArrayListForClick = new ArrayList<String>();
        ListOfdataAdapter = new ArrayList<>();
        VURL_JSON = new ArrayList<String>();
        VIEWS_JSON= new ArrayList<String>();
        SLNO_JSON = new ArrayList<String>();
        THUMB_JSON = new ArrayList<String>();
        DOWNLOADS_JSON= new ArrayList<String>();
        EARNINGS_JSON= new ArrayList<String>();
        SHARES_JSON= new ArrayList<String>();

        // Uri.encode percent-encodes the email, so characters such as "@" or "+" reach the server
        // as part of the query value.
        HTTP_JSON_URL = "https://media-server.example/Demo/userDetailedEarnings.php?email="+Uri.encode(uEmailID);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview1);
        recyclerView.setHasFixedSize(true);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing);
        recyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        layoutManagerOfrecyclerView = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManagerOfrecyclerView);


        // Called after the RecyclerView has its layout manager, so ParseJSonResponse can attach
        // the adapter as soon as data arrives.
        JSON_HTTP_CALL();

        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            // onSingleTapUp returns true, so a position is recorded only when a gesture ends as a
            // tap, not during scrolls or flings.
            GestureDetector gestureDetector = new GestureDetector(UserEarningActivity.this, new GestureDetector.SimpleOnGestureListener() {

                @Override public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

            });

            @Override public boolean onInterceptTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {

                view = Recyclerview.findChildViewUnder(motionEvent.getX(), motionEvent.getY());

                if(view != null && gestureDetector.onTouchEvent(motionEvent)) {
                    RecyclerViewItemPosition = Recyclerview.getChildAdapterPosition(view);
                }
                // Returning false never claims the gesture, so rows and scrolling still get every
                // touch.
                return false;
            }

            @Override public void onTouchEvent(RecyclerView Recyclerview, MotionEvent motionEvent) {

            }
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }

        });

        textView_payout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Compares the parsed total with 8: a reply total of 7.5 shows the popup, while 8
                // or 12.3 opens the payout choices.
                if (payout >= 8) {
                    Intent intent = new Intent(UserEarningActivity.this, UserEarningPayoutActivity.class);
                    startActivity(intent);
                } else {
                    initiatePopupWindow();
                }
            }
        });
    }

    /**
     * Inflates the payout message layout and shows it centred in a focusable popup, whose close
     * button dismisses it. Any exception while building it is printed and no popup appears.
     */
    private void initiatePopupWindow() {

        try {

            LayoutInflater inflater = LayoutInflater.from(this);
            View popup = inflater.inflate(R.layout.popup_message_payout,null);
            pwindo = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            pwindo.showAtLocation(popup, Gravity.CENTER, 0, 0);

            //connect close button to our text view object
            closeButton = (TextView) popup.findViewById(R.id.closeButton);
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
     * Posts the email as the form field "email" and reads the reply as text. doInBackground always
     * returns true, so the outcome travels only through the shared result field.
     */
    public class UserLoginTask extends AsyncTask<Void, Void, Boolean> {

        private final String mEmail;
        UserLoginTask(String email) {
            mEmail = email;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("email", mEmail));

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://media-server.example/Demo/videoCount.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();

                //the result we are returning
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;

                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                reader.close();
                // The connection manager is shut down only after the body has been fully read.
                httpclient.getConnectionManager().shutdown();
                result = sb.toString().trim();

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
            // Clears the task reference so the activity no longer holds a finished task.
            mAuthTask = null;
            // a failed request leaves result null or shorter than the status word
            String status = result == null ? "" : result.substring(0, Math.min(7, result.length()));
            // Compares only the first seven characters, case-insensitively. For a reply
            // "success^12^3.75", splitting on "^" gives ["success","12","3.75"], so the screen
            // shows 12 and $3.75 and payout becomes 3.75.
            if (status.equalsIgnoreCase("success")) {

                String resultarray[] = result.split("\\^");
                String videoCount = resultarray[1];
                String earnings = resultarray[2];
                totalVideos.setText(videoCount);
                totalEarning.setText( "$"+earnings );
                payout = Double.parseDouble(earnings);
            }else {
                Toast.makeText(getApplicationContext(), "Oops something went wrong. Please Try Again Later...", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onCancelled() {
            mAuthTask = null;
        }
    }

    //method to fetch the detailed earnings list of the user
    public void JSON_HTTP_CALL(){

        RequestOfJSonArray = new JsonArrayRequest(HTTP_JSON_URL, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        ParseJSonResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(),"Oops!!! you didn't uploaded any video yet...",Toast.LENGTH_LONG).show();
                    }
                });
        requestQueue = Volley.newRequestQueue(UserEarningActivity.this);

        requestQueue.add(RequestOfJSonArray);
    }

    /**
     * Builds one DataAdapterHistory per array element. Earnings are formatted with "#.00000", so
     * 0.1234567 becomes ".12346" and 12.5 becomes "12.50000". If a key is missing, the
     * JSONException skips the remaining setters and list appends for that element, but the partly
     * filled row is still added to the list.
     */
    public void ParseJSonResponse(JSONArray array){
        for(int i = 0; i<array.length(); i++) {

            DataAdapterHistory GetDataAdapter2 = new DataAdapterHistory();
            JSONObject json = null;
            try {
                json = array.getJSONObject(i);

                Double earning = Double.parseDouble(json.getString(Image_EARNINGS_JSON));
                DecimalFormat df = new DecimalFormat("#.00000");
                String earningText = df.format(earning);
                Log.d("earning", earning.toString());
                Log.d("searning", earningText);

                GetDataAdapter2.setImageTitle(json.getString(Image_Name_JSON));
                GetDataAdapter2.setImageDownloads(json.getString(Image_DOWNLOADS_JSON));
                GetDataAdapter2.setImageLikes(earningText);
                GetDataAdapter2.setImageViews(json.getString(Image_VIEWS_JSON));
                GetDataAdapter2.setImageSlno(json.getString(Image_SLNO_JSON));

                ImageTitleNameArrayListForClick.add(json.getString(Image_Name_JSON));
                VURL_JSON.add(json.getString(Image_VURL_JSON));
                VIEWS_JSON.add(json.getString(Image_VIEWS_JSON));
                SLNO_JSON.add(json.getString(Image_SLNO_JSON));
                THUMB_JSON.add(json.getString(Image_URL_JSON));
                DOWNLOADS_JSON.add(json.getString(Image_DOWNLOADS_JSON));
                EARNINGS_JSON.add(earningText);
                SHARES_JSON.add(json.getString(Image_SHARES_JSON));

                // The row gets the thumbnail base path plus the file name from video_thumb, while
                // THUMB_JSON keeps only the bare name.
                GetDataAdapter2.setImageURL("http://media-server.example/AndroidApp/VideoUploads/Thumbnails/" + json.getString(Image_URL_JSON));
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            ListOfdataAdapter.add(GetDataAdapter2);
        }
        // The adapter is created once the loop ends, so an empty array leaves an empty list on
        // screen.
        recyclerViewadapter = new RecyclerViewAdapterEarning(ListOfdataAdapter, UserEarningActivity.this);
        recyclerView.setAdapter(recyclerViewadapter);
    }

    /**
     * Back finishes this screen and returns to whatever started it.
     */
    public void onBackPressed(){
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    //method to check for internet connectivity
    public boolean checkConnection() {
        boolean status_mobiledata, status_wifi;

        CheckForConnection m = new CheckForConnection();
        status_mobiledata = m.getMobileDataStatus(this);
        status_wifi = m.getWifiStatus(this);

        if (status_mobiledata == true || status_wifi == true)
            return true;
        else
            return false;
    }

}
