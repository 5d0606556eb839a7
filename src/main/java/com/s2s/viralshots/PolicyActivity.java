/*
 * Sets up a screen titled Privacy Policy, warns when neither mobile data nor Wi-Fi is up, and
 * fills a banner image from the server. onCreate sets up the action bar and runs checkConnection,
 * then starts GetBannerDB whether or not the warning dialog appeared. The task posts a form in the
 * background and stores the trimmed reply in serverResult. On the main thread it splits that reply
 * into banner_image and banner_redirect, and Picasso then loads the image. The banner's click
 * listener reads banner_redirect, so taps do nothing until a well-formed reply has arrived.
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
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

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

public class PolicyActivity extends AppCompatActivity {

    /**
     * Only GetBannerDB.onPostExecute fills these, from the second and third caret-separated parts
     * of the reply; until then both are null.
     */
    String banner_image, banner_redirect;
    /**
     * Written on the background thread and read in onPostExecute; it stays null when the request
     * throws, and onPostExecute treats that as no banner.
     */
    String serverResult = null;
    private ImageView banner_ad;
    /**
     * Points at the running banner task and is cleared when the task finishes.
     */
    private GetBannerDB mBannerTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);

        ActionBar actionBar = getSupportActionBar();
        // ORs DISPLAY_SHOW_CUSTOM into the current options, so the flags already set are kept.
        actionBar.setDisplayOptions(actionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Privacy Policy");

        if (checkConnection()) {
            Log.d("Status", "You are connected");
        } else {

            // Inflated without a parent because the dialog attaches the view as its title.
            View view = getLayoutInflater().inflate(R.layout.custom_title, null);

            new AlertDialog.Builder(PolicyActivity.this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCustomTitle(view)
                    .setMessage("Oops!!! No internet connection...")
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Finishing and then starting the same intent re-creates the screen,
                            // which re-runs the connection check and the banner request.
                            finish();
                            startActivity(getIntent());
                        }
                    })
                    .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    })
                    .show();
        }

        // Must be looked up before loadBanner, because the task keeps this view to load the image
        // into.
        banner_ad = (ImageView) findViewById(R.id.banner_ad);

        loadBanner();

        banner_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The redirect is only known once the banner has been loaded
                if (banner_redirect == null) {
                    return;
                }

                Uri uri = Uri.parse(banner_redirect);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // With component and selector cleared, only the action, the browsable category and
                // the URI decide which app opens the link.
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
            }
        });
    }

    private void loadBanner() {

        mBannerTask = new GetBannerDB(banner_ad);
        mBannerTask.execute((Void) null);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super, so the up arrow, which routes here through
        // onSupportNavigateUp, also just closes this screen.
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Returns true when either CheckForConnection status reports true; the method only combines
     * the two booleans.
     */
    public boolean checkConnection() {
        boolean connected;
        CheckForConnection checkForConnection = new CheckForConnection();
        boolean mobile = checkForConnection.getMobileDataStatus(this);
        boolean wifi = checkForConnection.getWifiStatus(this);

        if (mobile || wifi) {
            connected = true;
        } else {
            connected = false;
        }
        return connected;
    }

    /**
     * Inner class, so it writes the activity's fields directly; views are touched only in
     * onPostExecute, which runs on the main thread.
     */
    public class GetBannerDB extends AsyncTask<Void, Void, Boolean> {

        private ImageView bannerAd;

        GetBannerDB(ImageView mbannerAd) {
            bannerAd = mbannerAd;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();

            // The form carries one fixed field, with no per-user data.
            nameValuePairList.add(new BasicNameValuePair("data", "data"));

            try {

                HttpClient httpClient = new DefaultHttpClient();

                HttpPost httpPost = new HttpPost("http://backend.example/Demo/callBanner.php");

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairList));

                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                InputStream inputStream = httpEntity.getContent();

                // Reads the body as UTF-8, line by line; each line gets a newline appended, and
                // trim later strips the final one and any outer whitespace.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line + "\n");
                }
                bufferedReader.close();
                // Releases the client's connections; this is skipped when an earlier step throws.
                httpClient.getConnectionManager().shutdown();

                serverResult = stringBuilder.toString().trim();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Always true, even after an exception, so onPostExecute decides from serverResult and
            // not from success.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Cleared first so the field no longer points at a finished task. The check below
            // needs at least seven characters, so substring(0, 7) cannot throw, and it matches the
            // success prefix case-insensitively.
            mBannerTask = null;

            // Response format: success^<image url>^<redirect url>
            if (serverResult != null && serverResult.length() >= 7
                    && serverResult.substring(0, 7).equalsIgnoreCase("success")) {

                // The caret is a regex metacharacter, so it is escaped for split. Example:
                // "success^a.png^b" splits into "success", "a.png" and "b", giving banner_image
                // "a.png" and banner_redirect "b".
                String delims = "\\^";
                String result[] = serverResult.split(delims);
                // With fewer than three parts, such as a bare "success", both fields stay null and
                // banner clicks stay ignored.
                if (result.length < 3) {
                    return;
                }

                banner_image = result[1];
                banner_redirect = result[2];

                // Picasso fetches the image and sets it into the view that was passed to the task.
                Picasso.with(PolicyActivity.this).load(banner_image).into(bannerAd);
            }
        }
    }
}
