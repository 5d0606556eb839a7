/*
 * Shows a payout form for a logged-in user, fills in the amount from the server and sends a payout
 * request. onCreate checks connectivity, reads the email and referral code from SessionManager,
 * binds the views and starts UserLoginTask2, whose reply fills payAmount. Tapping requestPayout
 * runs attemptPayout, which checks the mobile number and starts UserLoginTask; a "success" reply
 * closes this screen and opens RequestDoneActivity. Each task posts form fields over HTTP on a
 * background thread and stores the trimmed reply in an activity field (result or result2).
 * onPostExecute reads that field back on the UI thread and clears the task's own field.
 */
package com.s2s.viralshots;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import customfonts.MyEditText;
import customfonts.MyTextView;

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
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class UserEarningPayoutPaypal extends AppCompatActivity {
    String uEmailID,refCode,amount,mobile;
    SessionManager session;
    MyEditText mobileNumber,payAmount;
    MyTextView requestPayout,backButton;

    /**
     * Reply of the payout request, set only when a body is read; after an exception it keeps its
     * earlier value, null at first, which never equals "success".
     */
    String result = null;
    /**
     * Non-null while a payout request is running; attemptPayout returns early in that case, so
     * repeated taps do not start a second request, and the task clears it when done or cancelled.
     */
    private UserLoginTask mAuthTask = null;

    /**
     * Reply of the amount lookup, written in UserLoginTask2.doInBackground and read in its
     * onPostExecute.
     */
    String result2 = null;
    private UserLoginTask2 mAuthTask2 = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myearning_payout_paypal);

        // The dialog does not stop onCreate: the session lookup, view binding and amount request
        // below still run while it is showing.
        if (checkConnection()) {

            Log.d("Status", "You are connected");

        } else {

            LayoutInflater li = getLayoutInflater();
            View layout = li.inflate(R.layout.custom_title,null);
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCustomTitle(layout)
                    .setMessage("Oops!!! No internet connection...")

                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {

                        // Retry finishes this screen and starts it again with the same intent, so
                        // the connectivity check runs again.
                        public void onClick(DialogInterface arg0, int arg1) {
                            finish();
                            startActivity(getIntent());
                        }

                    }).setNegativeButton("Exit", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    // Exit ends the whole process, not only this screen.
                    System.exit(0);
                }
            }).show();
        }

        session = new SessionManager(getApplicationContext());
        session.checkLogin();
        HashMap<String, String> user = session.getUserDetails();
        uEmailID = user.get("email");
        HashMap<String, String> refer = session.getReferralDetails();
        refCode = refer.get("refcode");


        mobileNumber = (MyEditText) findViewById(R.id.mobileNumber);
        payAmount = (MyEditText) findViewById(R.id.payAmount);

        requestPayout = (MyTextView) findViewById(R.id.requestPayout);
        backButton = (MyTextView) findViewById(R.id.backButton);
        // The amount request starts at once, so a successful reply overwrites payAmount even if
        // the user has already typed there.
        mAuthTask2 = new UserLoginTask2(uEmailID);
        mAuthTask2.execute((Void) null);
        requestPayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptPayout();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Checks the mobile field and, if it passes, sends the session email, the trimmed mobile and
     * the amount exactly as typed, untrimmed and unchecked. Example: an empty field gets the
     * required error, "98765" gets the invalid error, and a ten-character entry is sent.
     */
    private void attemptPayout() {
        if (mAuthTask != null) {
            return;
        }
        // Reset errors.
        mobileNumber.setError(null);
        mobile = mobileNumber.getText().toString().trim();
        amount = payAmount.getText().toString();
        boolean cancel = false;
        View focusView = null;
        if (TextUtils.isEmpty(mobile)) {
            mobileNumber.setError(getString(R.string.error_field_required));
            focusView = mobileNumber;
            cancel = true;
        }
        // Runs only on non-empty input, so an empty field shows just the required message and not
        // both.
        if (!TextUtils.isEmpty(mobile) && !isMobileValid(mobile)) {
            mobileNumber.setError(getString(R.string.error_invalid_mobile));
            focusView = mobileNumber;
            cancel = true;
        }
        if (cancel) {
            // There was an error; don't attempt payout and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            mAuthTask = new UserLoginTask(uEmailID, mobile, amount);
            mAuthTask.execute((Void) null);
        }

    }


    /**
     * Only the length counts: ten or more characters of any kind pass, nine fail.
     */
    private boolean isMobileValid(String number) {
        return number.length() >= 10;
    }
    public void onBackPressed() {
        finish();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    public class UserLoginTask2 extends AsyncTask<Void, Void, Boolean> {
        private final String mEmail;
        UserLoginTask2(String email) {
            mEmail = email;
        }
        @Override
        protected Boolean doInBackground(Void... params) {
            // Sends the session email under "eid" and the referral code under the key "email".
            List nameValuePairs = new ArrayList();
            nameValuePairs.add(new BasicNameValuePair("eid", mEmail));
            nameValuePairs.add(new BasicNameValuePair("email", refCode));
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://payout.example/Demo/userCount.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();
                // Lines are joined with newlines and the whole is trimmed, so a one-line reply
                // loses its trailing line break before it is compared.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                reader.close();
                result2 = sb.toString().trim();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Always true; success is judged in onPostExecute from result2, which keeps its
            // earlier value if an exception was only printed.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            mAuthTask2 = null;


            // The length test guards substring, which would throw on a shorter reply such as "ok".
            // Only the first seven characters must read "success", in any letter case.
            if (result2 != null && result2.length() >= 7 && result2.substring(0, 7).equalsIgnoreCase("success")) {
                // The third '^'-separated field is shown as the payout amount.
                String[] temp = result2.split("\\^");
                // For the reply "success^x^250" the split gives three parts, and "250" is put in
                // the amount field.
                payAmount.setText(temp[2]);
            } else {
                Toast.makeText(getApplicationContext(), "Oops something went wrong. Please Try Again Later...", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onCancelled() {
            mAuthTask2 = null;
        }
    }

    public boolean checkConnection() {
        boolean mobileDataStatus = CheckForConnection.getMobileDataStatus(this);
        boolean wifiStatus = CheckForConnection.getWifiStatus(this);
        // Counts as connected when either mobile data or Wi-Fi reports true.
        if (mobileDataStatus == true || wifiStatus == true) {
            return true;
        } else {
            return false;
        }
    }

    public class UserLoginTask extends AsyncTask<Void, Void, Boolean> {

        private final String mEmail;
        private final String mMobile;
        private final String mAmount;


        UserLoginTask(String email, String mobile, String amount) {
            mEmail = email;
            mMobile = mobile;
            mAmount = amount;


        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Sends the account email, mobile and amount captured when attemptPayout built this
            // task, as URL-encoded form fields.
            List nameValuePairs = new ArrayList();
            nameValuePairs.add(new BasicNameValuePair("email", mEmail));
            nameValuePairs.add(new BasicNameValuePair("mobile", mMobile));
            nameValuePairs.add(new BasicNameValuePair("amount", mAmount));
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://payout.example/Demo/userEarningPayoutPaytm.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                reader.close();
                // Stored in the activity field and not returned, so onPostExecute decides from
                // result and ignores the constant true below.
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
            mAuthTask = null;
            // Unlike the amount check, the whole trimmed reply must equal "success" in any case:
            // "SUCCESS" passes, "success^1" fails. A null result fails safely here because the
            // literal is the receiver.
            if ("success".equalsIgnoreCase(result)) {
                Intent logIntent = new Intent(UserEarningPayoutPaypal.this, RequestDoneActivity.class);
                // Finishing first removes this form from the back stack, so Back from the
                // confirmation screen does not return to it.
                finish();
                startActivity(logIntent);
            } else {
                Toast.makeText(getApplicationContext(), "Oops!!! something went wrong. Try Again...", Toast.LENGTH_LONG).show();
            }

        }

        @Override
        protected void onCancelled() {
            mAuthTask = null;
        }
    }
}
