/*
 * Collects wire-transfer payout details from a logged-in user, checks them on the UI thread and
 * posts them to the server from a background task. On creation it checks connectivity, reads the
 * session email, binds the form fields and starts UserLoginTask2, whose reply fills the amount
 * field. The request button runs attemptPayout, which validates the fields and, only when all
 * pass, starts UserLoginTask with the session email and the form values. A "success" reply opens
 * RequestDoneActivity; any other reply shows a toast. Each task stores its raw reply in an
 * activity field (result or result2) in doInBackground, reads it back in onPostExecute, and clears
 * its own task field there.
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
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class UserEarningPayoutWireTransfer extends AppCompatActivity {

    MyEditText mobileNumber;
    String mobile;
    MyEditText emailID;
    String email;
    MyEditText payAmount;
    String amount;
    MyEditText nameInBank;
    String nameinbank;
    MyEditText bankName;
    String bankname;
    MyEditText bankBranch;
    String branchname;
    MyEditText ifscCode;
    String ifsc;
    MyEditText accNumber;
    String accno;
    MyTextView requestPayout;
    MyTextView backButton;
    SessionManager session;
    String uEmailID;
    /**
     * Trimmed reply body of the payout request; it stays null when the request throws before the
     * body is read, and onPostExecute then shows the error toast.
     */
    String result = null;
    /**
     * Non-null from the moment a payout request starts until onPostExecute or onCancelled clears
     * it; attemptPayout ignores taps while it is set.
     */
    private UserLoginTask mAuthTask = null;
    /**
     * Trimmed reply of the amount fetch; it is checked for a "success" prefix before its pieces
     * are used.
     */
    String result2 = null;
    private UserLoginTask2 mAuthTask2 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myearning_payout_wiretransfer);
        // When neither mobile data nor Wi-Fi reports a connection, a dialog is shown, but onCreate
        // still carries on binding views and starting the fetch below.
        if (checkConnection()) {
            Log.d("Status", "You are connected");
        } else {
            View dialogLayout = getLayoutInflater().inflate(R.layout.custom_title, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(UserEarningPayoutWireTransfer.this);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setCustomTitle(dialogLayout)
                    .setMessage("Oops!!! No internet connection...")
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry relaunches this same screen by finishing it and starting it
                            // again with the intent it was opened with.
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
        session = new SessionManager(getApplicationContext());
        session.checkLogin();
        HashMap<String, String> user = session.getUserDetails();
        // The logged-in account's stored "email" entry; both tasks send it as "email", separately
        // from the address typed into the form.
        uEmailID = user.get("email");

        mobileNumber = (MyEditText) findViewById(R.id.mobileNumber);
        emailID = (MyEditText) findViewById(R.id.emailID);
        payAmount = (MyEditText) findViewById(R.id.payAmount);
        nameInBank = (MyEditText) findViewById(R.id.nameInBank);
        bankName = (MyEditText) findViewById(R.id.bankName);
        bankBranch = (MyEditText) findViewById(R.id.bankBranch);
        accNumber = (MyEditText) findViewById(R.id.accNumber);
        ifscCode = (MyEditText) findViewById(R.id.ifscCode);
        requestPayout = (MyTextView) findViewById(R.id.requestPayout);
        backButton = (MyTextView) findViewById(R.id.backButton);

        // Runs once per creation; when its reply starts with "success", it overwrites whatever is
        // in payAmount.
        mAuthTask2 = new UserLoginTask2(uEmailID);
        mAuthTask2.execute((Void) null);

        requestPayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                attemptPayout();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void attemptPayout() {
        // A second tap while a payout request is in flight does nothing, so only one request is
        // sent at a time.
        if (mAuthTask != null) {
            return;
        }

        // Old errors are cleared first so that only the problems found in this pass are shown;
        // payAmount is not in this list because no check below looks at it.
        mobileNumber.setError(null);
        emailID.setError(null);
        nameInBank.setError(null);
        bankName.setError(null);
        bankBranch.setError(null);
        accNumber.setError(null);
        ifscCode.setError(null);

        mobile = mobileNumber.getText().toString().trim();
        email = emailID.getText().toString().trim();
        amount = payAmount.getText().toString();
        nameinbank = nameInBank.getText().toString().trim();
        bankname = bankName.getText().toString().trim();
        branchname = bankBranch.getText().toString().trim();
        accno = accNumber.getText().toString().trim();
        ifsc = ifscCode.getText().toString().trim();


        // Every failing check sets both cancel and focusView, and the checks run top to bottom, so
        // focus lands on the last failing field; e.g. an empty mobile and an empty IFSC code put
        // the focus on the IFSC field.
        boolean cancel = false;
        View focusView = null;

        if (TextUtils.isEmpty(mobile)) {
            mobileNumber.setError(getString(R.string.error_field_required));
            focusView = mobileNumber;
            cancel = true;
        }
        // The length rule runs only on non-empty input, so an empty field shows just the
        // "required" error; e.g. "98765" fails, and any ten characters pass, letters included.
        if (!TextUtils.isEmpty(mobile) && !isMobileValid(mobile)) {
            mobileNumber.setError(getString(R.string.error_invalid_mobile));
            focusView = mobileNumber;
            cancel = true;
        }
        if (TextUtils.isEmpty(email)) {
            emailID.setError(getString(R.string.error_field_required));
            focusView = emailID;
            cancel = true;
        } else if (!isEmailValid(email)) {
            emailID.setError(getString(R.string.error_invalid_email));
            focusView = emailID;
            cancel = true;
        }

        if (TextUtils.isEmpty(nameinbank)) {
            nameInBank.setError(getString(R.string.error_field_required));
            focusView = nameInBank;
            cancel = true;
        }

        if (TextUtils.isEmpty(bankname)) {
            bankName.setError(getString(R.string.error_field_required));
            focusView = bankName;
            cancel = true;
        }
        if (TextUtils.isEmpty(branchname)) {
            bankBranch.setError(getString(R.string.error_field_required));
            focusView = bankBranch;
            cancel = true;
        }
        if (TextUtils.isEmpty(accno)) {
            accNumber.setError(getString(R.string.error_field_required));
            focusView = accNumber;
            cancel = true;
        }
        if (TextUtils.isEmpty(ifsc)) {
            ifscCode.setError(getString(R.string.error_field_required));
            focusView = ifscCode;
            cancel = true;
        }

        // focusView is never null here when cancel is true, because every branch that sets cancel
        // also sets focusView.
        if (cancel) {
            focusView.requestFocus();
        } else {
            // Argument order matters: the session email goes first and becomes "email", and the
            // typed address becomes "pemail".
            mAuthTask = new UserLoginTask(uEmailID, email, mobile, amount, nameinbank, bankname, branchname, accno, ifsc);
            mAuthTask.execute((Void) null);
        }

    }

    private boolean isEmailValid(String email) {
        // Only the presence of an '@' is tested, so "a@" passes and "user.example" fails.
        return email.contains("@");
    }

    private boolean isMobileValid(String number) {
        // Only the length is tested, so a value needs at least ten characters.
        return number.length() >= 10;
    }

    /**
     * Posts the session email as a form field and keeps the trimmed reply in result2 for
     * onPostExecute.
     */
    public class UserLoginTask2 extends AsyncTask<Void, Void, Boolean> {

        private final String mEmail;

        UserLoginTask2(String email) {

            mEmail = email;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("email", mEmail));

            try {

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("https://backend.example/Demo/videoCount.php");
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                InputStream is = entity.getContent();
                // Every line is read and rejoined with '\n', and the trailing newline is removed
                // by the trim further down.
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(is, "UTF-8"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                reader.close();
                // The client is shut down only when the whole body was read; an exception skips
                // this line and the one below.
                httpClient.getConnectionManager().shutdown();

                result2 = sb.toString().trim();

            } catch (ClientProtocolException e) {

                e.printStackTrace();
            } catch (final UnsupportedEncodingException e) {

                e.printStackTrace();
            } catch (final IOException e) {

                e.printStackTrace();
            }

            // Always true, so onPostExecute ignores the flag and judges the outcome from result2
            // alone.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {

            // Cleared before the reply is examined, whatever the outcome.
            mAuthTask2 = null;

            // The length test keeps substring from throwing on short replies; the reply must start
            // with "success" in any case, and its third '^'-separated piece becomes the amount,
            // e.g. "success^x^250" puts "250" into payAmount, so it needs at least three pieces.
            if (result2 != null && result2.length() >= 7 && result2.substring(0, 7).equalsIgnoreCase("success")) {

                final String result2_message[] = result2.split("\\^");

                payAmount.setText(result2_message[2]);
            } else {

                Toast.makeText(getApplicationContext(), "Oops something went wrong. Please Try Again Later...", Toast.LENGTH_LONG).show();
            }

        }

        @Override
        protected void onCancelled() {
            mAuthTask2 = null;
        }
    }

    /**
     * Sends the payout form to the server in the background and, on the main thread, either moves
     * to RequestDoneActivity or shows an error toast.
     */
    public class UserLoginTask extends AsyncTask<Void, Void, Boolean> {

        private final String mEmail;
        private final String mPemail;
        private final String mMobile;
        private final String mAmount;
        private final String mNameinbank;
        private final String mBankname;
        private final String mBranchname;
        private final String mAccno;
        private final String mIfsc;

        /**
         * The first argument is the session email and the second the address typed into the form;
         * attemptPayout passes them in that order.
         */
        UserLoginTask(String email, String pemail, String mobile, String amount, String nameinbank, String bankname, String branchname, String accno, String ifsc) {

            mEmail = email;
            mPemail = pemail;
            mMobile = mobile;
            mAmount = amount;
            mNameinbank = nameinbank;
            mBankname = bankname;
            mBranchname = branchname;
            mAccno = accno;
            mIfsc = ifsc;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The request body carries nine form fields; the names on the left are the keys the
            // server receives.
            nameValuePairs.add(new BasicNameValuePair("email", mEmail));
            nameValuePairs.add(new BasicNameValuePair("pemail", mPemail));
            nameValuePairs.add(new BasicNameValuePair("mobile", mMobile));
            nameValuePairs.add(new BasicNameValuePair("amount", mAmount));
            nameValuePairs.add(new BasicNameValuePair("nameinbank", mNameinbank));
            nameValuePairs.add(new BasicNameValuePair("bankname", mBankname));
            nameValuePairs.add(new BasicNameValuePair("branchname", mBranchname));
            nameValuePairs.add(new BasicNameValuePair("accno", mAccno));
            nameValuePairs.add(new BasicNameValuePair("ifsc", mIfsc));

            try {

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("https://backend.example/Demo/userEarningPayoutWireTransfer.php");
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
                httpClient.getConnectionManager().shutdown();

                // Each run of this task overwrites the shared result field before onPostExecute
                // reads it.
                result = sb.toString().trim();

            } catch (ClientProtocolException e) {

                e.printStackTrace();
            } catch (final UnsupportedEncodingException e) {

                e.printStackTrace();
            } catch (final IOException e) {

                e.printStackTrace();
            }

            // Always true; the outcome is decided from result, not from this flag.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {

            // Cleared first so that, after a failure, another tap on the request button can send a
            // new request.
            mAuthTask = null;

            // Unlike the amount fetch, the whole trimmed reply must equal "success" in any case;
            // e.g. "success^1" counts as a failure, and a null result also falls through to the
            // toast.
            if ("success".equalsIgnoreCase(result)) {
                Intent myIntent = new Intent(UserEarningPayoutWireTransfer.this, RequestDoneActivity.class);
                // Finishing before starting the next screen keeps this form off the back stack.
                UserEarningPayoutWireTransfer.this.finish();
                startActivity(myIntent);

            } else {

                Toast.makeText(getApplicationContext(), "Oops!!! something went wrong. Try Again...", Toast.LENGTH_LONG).show();
            }

        }

        @Override
        protected void onCancelled() {
            mAuthTask = null;
        }
    }

    @Override
    public void onBackPressed() {

        // Closes this screen only; no request task is cancelled here.
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * True when either mobile data or Wi-Fi is reported connected by CheckForConnection.
     */
    public boolean checkConnection() {
        //creating class object
        CheckForConnection connection = new CheckForConnection();
        //checking for mobile network connection
        boolean mobileDataStatus = connection.getMobileDataStatus(UserEarningPayoutWireTransfer.this);
        //checking for wifi network connection
        boolean wifiStatus = connection.getWifiStatus(UserEarningPayoutWireTransfer.this);
        //returning network status
        return mobileDataStatus || wifiStatus;

    }
}
