/*
 * Reads two values from SessionManager once in onCreate and puts them into the two text views.
 * Nothing is refreshed later, so a change made while the screen is open shows only after it is
 * reopened.
 */
package com.s2s.viralshots;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import customfonts.MyTextView;

/**
 * Shows the signed-in email and referral code from the session.
 */
public class MyProfileActivity extends AppCompatActivity {
    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprofile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Profile");

        session = new SessionManager(getApplicationContext());
        ((MyTextView) findViewById(R.id.profileEmail)).setText(session.getUserDetails().get("email"));
        ((MyTextView) findViewById(R.id.profileRefcode)).setText(session.getReferralDetails().get("refcode"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through onBackPressed, so both Up and Back simply finish this screen.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
