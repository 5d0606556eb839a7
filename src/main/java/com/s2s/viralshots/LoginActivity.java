/*
 * Validates the two fields on the UI thread, then runs one UserLoginTask that posts them through
 * FormPost off the main thread. The background step writes the reply into the activity's result
 * field, which onPostExecute reads back. A non-null mAuthTask blocks repeated taps until
 * onPostExecute or onCancelled clears it. On success the email and the code after the first caret
 * go to SessionManager, and MainActivity replaces this screen.
 */
package com.s2s.viralshots;

import android.content.Intent;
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
 * Sign-in: posts email and password to login.php and stores the session on "success^refcode".
 */
public class LoginActivity extends AppCompatActivity {
    SessionManager session;
    MyEditText emailView, passwordView;
    MyTextView signin;
    /**
     * Written by the task in the background and read in onPostExecute; it keeps the previous reply
     * until a new request finishes.
     */
    String result = null;
    /**
     * Non-null while a request is in flight; the early return in attemptLogin depends on both end
     * callbacks resetting it.
     */
    private UserLoginTask mAuthTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().setTitle("Sign In");

        session = new SessionManager(getApplicationContext());
        emailView = (MyEditText) findViewById(R.id.email);
        passwordView = (MyEditText) findViewById(R.id.password);
        signin = (MyTextView) findViewById(R.id.signin);
        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });
    }

    /**
     * Password is checked before email, so when both fail the focus lands on the email field, the
     * last one assigned.
     */
    private void attemptLogin() {
        if (mAuthTask != null) {
            return;
        }
        emailView.setError(null);
        passwordView.setError(null);
        // Email is trimmed, but the password is sent exactly as typed, spaces included.
        String email = emailView.getText().toString().trim();
        String password = passwordView.getText().toString();
        boolean cancel = false;
        View focusView = null;
        if (TextUtils.isEmpty(password)) {
            passwordView.setError(getString(R.string.error_field_required));
            focusView = passwordView;
            cancel = true;
        }
        if (TextUtils.isEmpty(email)) {
            emailView.setError(getString(R.string.error_field_required));
            focusView = emailView;
            cancel = true;
        } else if (!email.contains("@")) {
            emailView.setError(getString(R.string.error_invalid_email));
            focusView = emailView;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
        } else {
            mAuthTask = new UserLoginTask(email, password);
            mAuthTask.execute((Void) null);
        }
    }

    public class UserLoginTask extends AsyncTask<Void, Void, Boolean> {
        private final String mEmail, mPassword;

        UserLoginTask(String email, String password) {
            mEmail = email;
            mPassword = password;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("email", mEmail));
            nameValuePairs.add(new BasicNameValuePair("password", mPassword));
            result = FormPost.send("https://backend.example/Demo/login.php", nameValuePairs);
            // The return value is always true; success is judged from result in onPostExecute.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            mAuthTask = null;
            // The length check keeps substring from failing on replies shorter than seven
            // characters. The match ignores case and anything after the seventh character, so
            // SUCCESS^X7 is accepted.
            if (result != null && result.length() >= 7 && result.substring(0, 7).equalsIgnoreCase("success")) {
                // split takes a regex, so the caret is escaped; temp[1] is the text between the
                // first and second caret.
                String[] temp = result.split("\\^");
                session.createLoginSession(mEmail, temp[1]);
                // Finishing removes this screen from the back stack, so Back from MainActivity
                // does not return to sign-in.
                finish();
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
            } else {
                // Any other reply, including null from an unreachable server, shows this toast and
                // leaves the fields filled.
                Toast.makeText(getApplicationContext(), "Oops!!! wrong email or password...", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onCancelled() {
            mAuthTask = null;
        }
    }
}
