/*
 * Lets the user pick a video through a chooser, whose result sets selectedFilePath. Pressing
 * upload checks the title and the file, shows a blocking progress dialog and runs UploadTask.
 * UploadTask sends the email, title and file through UploadFile.upload off the main thread.
 * mUploadTask also acts as the in-flight flag: while it is non-null a second upload is refused,
 * and onPostExecute clears it. A "success" reply finishes this screen and starts MainActivity; any
 * other reply shows a toast and leaves the form as it was for another try.
 */
package com.s2s.viralshots;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import customfonts.MyEditText;
import customfonts.MyTextView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Lets the user pick a video, give it a title and upload it; then opens the video tab.
 */
public class VideoUploadActivity extends AppCompatActivity {

    /**
     * The request code that onActivityResult matches against.
     */
    private static final int PICK_FILE_REQUEST = 1;
    private String SERVER_URL = "https://appserver.example/Demo/videoUpload.php";
    private String selectedFilePath;
    private MyTextView textView, selectVideo, uploadVideo;
    private MyEditText titleView;
    ProgressDialog dialog;
    String uEmailID, title;
    private UploadTask mUploadTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoupload);

        // Read without checking isLoggedIn, so the email is null when there is no session.
        uEmailID = new SessionManager(this).getUserDetails().get("email");

        textView = (MyTextView) findViewById(R.id.textView);
        titleView = (MyEditText) findViewById(R.id.titleView);
        selectVideo = (MyTextView) findViewById(R.id.selectVideo);
        uploadVideo = (MyTextView) findViewById(R.id.uploadVideo);

        selectVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                startActivityForResult(Intent.createChooser(intent, "Choose File to Upload.."), PICK_FILE_REQUEST);
            }
        });

        uploadVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Presses are ignored while an upload is running.
                if (mUploadTask != null) {
                    return;
                }
                // Clears any earlier error before the title is checked again.
                titleView.setError(null);
                // The title is trimmed, so a title of only spaces counts as empty.
                title = titleView.getText().toString().trim();

                if (TextUtils.isEmpty(title)) {
                    titleView.setError(getString(R.string.error_field_required));
                    titleView.requestFocus();
                } else if (selectedFilePath == null) {
                    Toast.makeText(VideoUploadActivity.this, "Please choose a video", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is indeterminate and not cancelable, and onPostExecute dismisses
                    // it.
                    dialog = ProgressDialog.show(VideoUploadActivity.this, "", "Uploading File...", true);
                    mUploadTask = new UploadTask(selectedFilePath, uEmailID, title);
                    mUploadTask.execute((Void) null);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_FILE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // The code allows FilePath.getPath to return null. In that case the label shows the
            // raw URI, but selectedFilePath stays null and the upload is refused.
            selectedFilePath = FilePath.getPath(this, uri);
            textView.setText(selectedFilePath != null ? selectedFilePath : uri.toString());
        }
    }

    public class UploadTask extends AsyncTask<Void, Void, String> {
        /**
         * LinkedHashMap puts the email part before the title part in the body.
         */
        private final Map<String, String> fields = new LinkedHashMap<String, String>();
        private final String mPath;

        UploadTask(String path, String email, String title) {
            mPath = path;
            fields.put("email", email);
            fields.put("title", title);
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs on a background thread and returns null when the upload fails.
            return UploadFile.upload(SERVER_URL, mPath, fields);
        }

        @Override
        protected void onPostExecute(String result) {
            // Cleared before anything else, so a new upload can start after either outcome.
            mUploadTask = null;
            dialog.dismiss();
            if ("success".equalsIgnoreCase(result)) {
                Intent home = new Intent(VideoUploadActivity.this, MainActivity.class);
                home.putExtra("From", "OPEN_TAB_2");
                // Finishing before starting takes the upload screen off the back stack.
                finish();
                startActivity(home);
            } else {
                Toast.makeText(getApplicationContext(), "Oops!!! something went wrong. Try Again...", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void onBackPressed() {
        finish();
    }
}
