/*
 * Opens the system content chooser for the configured MIME type as soon as it starts. It then
 * forwards the chosen Uri to the configured send screen inside an ACTION_SEND intent and finishes.
 * type and sendActivity are package-private so a subclass constructor can replace them before
 * onCreate reads them, as AudioUploadActivity does.
 */
package com.s2s.viralshots;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Lets the user pick an image and hands it to SendImageActivity as a share (ACTION_SEND);
 * cancelling the picker just finishes.
 */
public class ImageUploadActivity extends AppCompatActivity {

    private static final int PICK_FILE_REQUEST = 1;
    String type = "image/*";
    Class<?> sendActivity = SendImageActivity.class;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launches only on a fresh start: after recreation the earlier chooser request is still
        // pending, and launching again would stack a second picker.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(type);
            startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), PICK_FILE_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without a Uri, a cancel or another request code forwards nothing.
        if (requestCode == PICK_FILE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent send = new Intent(this, sendActivity);
            send.setAction(Intent.ACTION_SEND);
            send.setType(type);
            send.putExtra(Intent.EXTRA_STREAM, data.getData());
            startActivity(send);
        }
        // Finishes in every case, cancel included, so this screen never stays open without a
        // picker.
        finish();
    }
}
