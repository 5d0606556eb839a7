/*
 * One screen that shows the help layout; both the Up arrow and Back close it with finish.
 */
package com.s2s.viralshots;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Static help text with Up.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Help");
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes Up through onBackPressed so both paths end the same way; returning true marks the
        // navigation as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
