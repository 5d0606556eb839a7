/*
 * Sends the given pairs as a UTF-8 url-encoded POST body on a new DefaultHttpClient. It then reads
 * the whole response body into one string, line by line. Callers run it from
 * AsyncTask.doInBackground and compare the result with an expected word.
 */
package com.s2s.viralshots;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/** The form POST of the sign-in, change-password and text-upload screens' background tasks: returns the server's plain-text reply, or null when unreachable. */
final class FormPost {

    /**
     * No instances are made; only the static send is used.
     */
    private FormPost() {
    }

    static String send(String url, List<NameValuePair> nameValuePairs) {
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(url);
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            HttpResponse response = httpclient.execute(httppost);
            InputStream is = response.getEntity().getContent();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops the line endings, so each line gets a newline back. The final
                // trim then removes the last newline and any surrounding blanks, so a body of
                // success plus a newline comes back as just success.
                sb.append(line + "\n");
            }
            return sb.toString().trim();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
