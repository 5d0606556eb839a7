package com.s2s.viralshots;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import customfonts.MyEditText;
import customfonts.MyTextView;

import java.io.File;
import java.util.HashMap;

/**
 * Receives an image shared from another app, shows a preview, and hands it to ServiceImage for
 * upload with a title.
 */
public class SendImageActivity extends AppCompatActivity {

    private static final String TAG = SendImageActivity.class.getSimpleName();
    private MyTextView textViewResponse;
    ProgressDialog dialog;
    private String selectedFilePath;
    private MyTextView textView, uploadImage;
    private MyEditText titleView;
    private String SERVER_URL = "https://appserver.example/Demo/imageUpload.php";
    SessionManager session;
    String uEmailID, title;

    private ImageView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_image);

        // Session Manager
        session = new SessionManager(getApplicationContext());

        if (session.isLoggedIn()) {
            // When no session is logged in, this screen finishes and opens login, but setup
            // continues below.
            session.checkLogin();
        } else {
            Intent loginIntent = new Intent(SendImageActivity.this, LoginActivity.class);
            // Close this screen and go to the login screen
            SendImageActivity.this.finish();

            startActivity(loginIntent);
        }

        // get user data from session
        HashMap user = session.getUserDetails();
        uEmailID = (String) user.get("email");

        textView = (MyTextView) findViewById(R.id.textView);
        textViewResponse = (MyTextView) findViewById(R.id.textViewResponse);
        titleView = (MyEditText) findViewById(R.id.titleView);
        preview = (ImageView) findViewById(R.id.preview);

        // Typing a space inserts a hashtag marker instead
        InputFilter filter = new InputFilter() {
            // Each whitespace character in an edit becomes " #", and the rest of the inserted text
            // is kept. Returning null keeps the input unchanged.
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (Character.isSpaceChar(source.charAt(i))) {
                        return source.subSequence(start, end).toString().replaceAll("\\p{Z}", " #");
                    }
                }
                return null;
            }
        };

        titleView.setFilters(new InputFilter[]{filter});
        titleView.setSelection(titleView.getText().length());

        // Get the intent that shared the image with this app
        Intent i = getIntent();

        // Figure out what to do based on the intent type
        String action = i.getAction();
        String type = i.getType();

        // A launch without a share action or type makes getAction or getType return null, and this
        // line then throws.
        if (action.equals(Intent.ACTION_SEND) && type.startsWith("image/")) {
            Uri uri = (Uri) i.getParcelableExtra(Intent.EXTRA_STREAM);

            if (uri != null) {
                // Update UI to reflect image being shared
                textView.setText(uri.toString());
                selectedFilePath = FilePath.getPath(SendImageActivity.this, uri);

                // The preview is shown only if FilePath resolved a path. Without one, upload only
                // shows "Nothing is shared".
                if (selectedFilePath != null) {
                    Bitmap bm = BitmapFactory.decodeFile(new File(selectedFilePath).getAbsolutePath());
                    preview.setImageBitmap(bm);
                    preview.setVisibility(View.VISIBLE);
                }
            }
        }

        //Uploading the image and sharing details
        uploadImage = (MyTextView) findViewById(R.id.uploadImage);
        uploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // New intent to service to upload image
                // Reset errors.
                titleView.setError(null);

                // Store the title at the time of the upload attempt.
                title = titleView.getText().toString().trim();

                boolean cancel = false;
                View focusView = null;

                // Check for a valid title, if the user entered one.
                if (TextUtils.isEmpty(title)) {
                    titleView.setError(getString(R.string.error_field_required));
                    focusView = titleView;
                    cancel = true;
                }

                if (cancel) {
                    // There was an error; don't attempt upload and focus the first
                    // form field with an error.
                    focusView.requestFocus();
                } else {
                    // Upload needs a resolved file path, and the title must already be non-empty.
                    if (selectedFilePath != null) {

                        Intent uploadService = new Intent(SendImageActivity.this, ServiceImage.class);
                        Bundle ext = new Bundle();
                        ext.putString("path", selectedFilePath);
                        ext.putString("emailid", uEmailID);
                        ext.putString("title", title);
                        uploadService.putExtras(ext);
                        startService(uploadService);

                        Intent home = new Intent(SendImageActivity.this, MainActivity.class);
                        // Tells MainActivity which tab to open on arrival.
                        home.putExtra("From", "OPEN_TAB_3");

                        // Close this screen and go back to the main screen
                        SendImageActivity.this.finish();

                        startActivity(home);

                    } else {
                        Toast.makeText(SendImageActivity.this, "Nothing is shared", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    public void onBackPressed() {
        finish();
    }
}
