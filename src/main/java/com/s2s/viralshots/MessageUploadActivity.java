/*
 * Validates the trimmed message on tap and posts it with the signed-in email through FormPost in
 * an UploadTask. The task stores the reply in result. An exact success finishes this screen and
 * opens MainActivity on its third tab; any other reply, null included, shows an error toast and
 * keeps the text for another try. A non-null mUploadTask blocks a second upload while one runs.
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
 * Posts a funny text for the signed-in user; then opens the text tab.
 */
public class MessageUploadActivity extends AppCompatActivity {

    String uEmailID, message;
    MyEditText messageView;
    MyTextView uploadMessage;

    String result = null;
    private UploadTask mUploadTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messageupload);

        // The email is read once here and reused for every upload from this screen.
        uEmailID = new SessionManager(this).getUserDetails().get("email");

        messageView = (MyEditText) findViewById(R.id.messageView);
        uploadMessage = (MyTextView) findViewById(R.id.uploadMessage);

        uploadMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while a task runs is ignored, so a double tap does not post the same text
                // twice.
                if (mUploadTask != null) {
                    return;
                }
                messageView.setError(null);
                // The trimmed text is both validated and sent, so a message of only spaces counts
                // as empty.
                message = messageView.getText().toString().trim();
                if (TextUtils.isEmpty(message)) {
                    messageView.setError(getString(R.string.error_field_required));
                    messageView.requestFocus();
                } else {
                    mUploadTask = new UploadTask(uEmailID, message);
                    mUploadTask.execute((Void) null);
                }
            }
        });
    }

    public class UploadTask extends AsyncTask<Void, Void, Boolean> {
        private final String mEmail;
        private final String mMessage;

        UploadTask(String email, String message) {
            mEmail = email;
            mMessage = message;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("email", mEmail));
            nameValuePairs.add(new BasicNameValuePair("message", mMessage));
            result = FormPost.send("https://appserver.example/Demo/messageUpload.php", nameValuePairs);
            // The return value is not used; onPostExecute decides from result.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            mUploadTask = null;
            // Unlike sign-in, the whole trimmed reply must equal the word, ignoring case. With the
            // constant on the left, a null reply simply compares false.
            if ("success".equalsIgnoreCase(result)) {
                Intent home = new Intent(MessageUploadActivity.this, MainActivity.class);
                // MainActivity reads this as a one-based tab number: 3 selects position 2, the
                // Texts page.
                home.putExtra("From", "OPEN_TAB_3");
                finish();
                startActivity(home);
            } else {
                Toast.makeText(getApplicationContext(), "Oops!!! something went wrong. Try Again...", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onCancelled() {
            mUploadTask = null;
        }
    }

    public void onBackPressed() {
        finish();
    }
}
