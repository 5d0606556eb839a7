/*
 * Confirmation screen whose backHome view closes it and opens MainActivity; the back key just
 * closes it.
 */
package com.s2s.viralshots;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import customfonts.MyTextView;

public class RequestDoneActivity extends AppCompatActivity {
    MyTextView backHome;
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requestdone);

        backHome = (MyTextView) findViewById(R.id.backHome);
        backHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The intent is built before finish(), and startActivity still works afterwards
                // because finish only marks the activity to be closed.
                Intent intent = new Intent(RequestDoneActivity.this, MainActivity.class);
                // Close this screen and go back to the main screen
                RequestDoneActivity.this.finish();

                startActivity(intent);
            }
        });
    }

    /**
     * Back finishes this screen without calling super, so no other handling runs.
     */
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
