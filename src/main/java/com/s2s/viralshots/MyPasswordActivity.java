/*
 * Takes the email from SessionManager, requires both password fields, then posts the email and
 * both passwords through FormPost in a background task. The task writes the reply into result.
 * Success needs an exact, case-insensitive match; it shows a confirmation and closes the screen.
 * Any other reply, or none, shows the wrong-password toast and leaves the fields as they are. A
 * non-null mAuthTask makes further taps return early until the task ends.
 */
package com.s2s.viralshots;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import customfonts.MyEditText;
import customfonts.MyTextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Changes the signed-in user's password through changePassword.php.
 */
public class MyPasswordActivity extends AppCompatActivity {
    SessionManager session;
    String uEmailID;
    MyEditText currentPassword, newPassword;
    MyTextView changePassword;
    String result = null;
    /**
     * Set while a request is pending and cleared by either end callback; attemptChange returns at
     * once while it is set.
     */
    private UserLoginTask mAuthTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypassword);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Change Password");

        session = new SessionManager(getApplicationContext());
        uEmailID = session.getUserDetails().get("email");
        currentPassword = (MyEditText) findViewById(R.id.currentPassword);
        newPassword = (MyEditText) findViewById(R.id.newPassword);
        changePassword = (MyTextView) findViewById(R.id.changePassword);
        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptChange();
            }
        });
    }

    private void attemptChange() {
        if (mAuthTask != null) {
            return;
        }
        currentPassword.setError(null);
        newPassword.setError(null);
        // Neither password is trimmed, so leading or trailing spaces are part of what is sent.
        String current = currentPassword.getText().toString();
        String fresh = newPassword.getText().toString();
        // focusView doubles as the failure flag: non-null means at least one field was empty.
        View focusView = null;
        if (TextUtils.isEmpty(fresh)) {
            newPassword.setError(getString(R.string.error_field_required));
            focusView = newPassword;
        }
        // Checked after the new-password field, so when both are empty the focus lands on the
        // current-password field.
        if (TextUtils.isEmpty(current)) {
            currentPassword.setError(getString(R.string.error_field_required));
            focusView = currentPassword;
        }
        if (focusView != null) {
            focusView.requestFocus();
        } else {
            // uEmailID was read in onCreate and is sent together with both passwords.
            mAuthTask = new UserLoginTask(uEmailID, current, fresh);
            mAuthTask.execute((Void) null);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public class UserLoginTask extends AsyncTask<Void, Void, Boolean> {
        private final String mEmail, mPassword, mNewPassword;

        UserLoginTask(String email, String password, String newpassword) {
            mEmail = email;
            mPassword = password;
            mNewPassword = newpassword;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("email", mEmail));
            nameValuePairs.add(new BasicNameValuePair("password", mPassword));
            nameValuePairs.add(new BasicNameValuePair("newpassword", mNewPassword));
            result = FormPost.send("https://backend.example/Demo/changePassword.php", nameValuePairs);
            // The return value is always true; the outcome is decided from result.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            mAuthTask = null;
            // Any reply other than the word, null included, takes the else branch and its
            // wrong-password message.
            if ("success".equalsIgnoreCase(result)) {
                Toast.makeText(getApplicationContext(), "Password changed...", Toast.LENGTH_LONG).show();
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Oops!!! wrong current password. Try Again...", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onCancelled() {
            mAuthTask = null;
        }
    }
}
