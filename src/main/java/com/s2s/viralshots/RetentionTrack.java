/*
 * Sends a click ID and an email address as a form POST on an AsyncTask background thread.
 * doInBackground builds the two form fields and posts them with a DefaultHttpClient. It reads the
 * reply line by line into result and returns true. onPostExecute and onCancelled are empty, so the
 * caller gets no feedback about the outcome.
 */
package com.s2s.viralshots;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class RetentionTrack extends AsyncTask<Void, Void, Boolean> {

    /**
     * Both values are fixed at construction and sent as the clickid and email form fields.
     */
    private final String mClickID, userEmail;
    private String result;

    RetentionTrack(String clickID, String email) {

        mClickID = clickID;
        userEmail = email;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("clickid", mClickID));
        nameValuePairs.add(new BasicNameValuePair("email", userEmail));

        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost("https://appserver.example/Demo/viralshots-retention.php");
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            BufferedReader reader = null;
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity entity = response.getEntity();
            InputStream isr = entity.getContent();
            // The reply is decoded as UTF-8, and the 8 is the reader's buffer size in characters.
            reader = new BufferedReader(new InputStreamReader(isr, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            // readLine drops line endings, so each line gets a newline back, and the later trim
            // removes the last one; a reply of ok followed by CRLF ends up as ok.
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            reader.close();
            httpClient.getConnectionManager().shutdown();
            // The trimmed reply is stored in result, but nothing in this class reads it.
            result = sb.toString().trim();

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // True is returned even after one of the caught exceptions, so the value does not show
        // whether the request succeeded.
        return true;
    }

    @Override
    protected void onPostExecute(final Boolean success) {
    }

    @Override
    protected void onCancelled() {

    }
}
