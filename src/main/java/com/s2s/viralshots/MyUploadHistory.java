/*
 * Wires four click targets to four screens through one helper. The three history lists replace
 * this screen, while earnings opens on top of it, so Back from earnings returns here.
 */
package com.s2s.viralshots;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * "My uploads": entries opening the user's videos, images, texts and earnings.
 */
public class MyUploadHistory extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myuploadhistory);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Uploads");

        // The last argument decides whether this screen stays in the back stack behind the target.
        open(R.id.myVideos, UserVideoHistory.class, true);
        open(R.id.myImages, UserImageHistory.class, true);
        open(R.id.myTexts, UserMessageHistory.class, true);
        open(R.id.myEarnings, UserEarningActivity.class, false);
    }

    /** The history screens come back here themselves on Back, so this one closes when opening them. */
    private void open(int id, final Class<?> target, final boolean closeSelf) {
        // target and closeSelf are final so the anonymous listener can capture them; each id gets
        // its own listener.
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeSelf) {
                    finish();
                }
                startActivity(new Intent(MyUploadHistory.this, target));
            }
        });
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
}
