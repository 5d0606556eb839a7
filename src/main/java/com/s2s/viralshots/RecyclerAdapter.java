/*
 * Binds RecyclerModel rows into a list of texts with like and share controls; each tap posts the
 * row's id to the server in the background. Each row's date2 view holds the upload date with the
 * row position appended, and the click listeners recover the position from it to find the model. A
 * tap copies the row's title and id into the shared data and slno fields. A like starts
 * UserLoginTask3, while a share opens the system chooser and then starts UserLoginTask4. On the
 * main thread, each task writes the server's trimmed reply into that row's count view, unless the
 * reply is missing or "failure".
 */
package com.s2s.viralshots;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> {

    /**
     * Title and id of the row tapped most recently; shareIt reads data for the share text and
     * passes slno to UserLoginTask4.
     */
    String data;
    String slno;
    /**
     * Point at the latest like and share tasks; each tap overwrites them, and a task clears its
     * field when it finishes or is cancelled.
     */
    private UserLoginTask3 mAuthTask3 = null;
    private UserLoginTask4 mAuthTask4 = null;
    private Context context;
    private ArrayList<RecyclerModel> recyclerModels;

    public RecyclerAdapter(ArrayList<RecyclerModel> recyclerModels, Context context) {
        this.recyclerModels = recyclerModels;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_row_layout,
                        parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.title.setText(recyclerModels.get(position).getTitle());
        holder.uploaded_on.setText(recyclerModels.get(position).getUploaded_on());
        // date2 holds the upload date followed by the row position
        holder.date2.setText(recyclerModels.get(position).getUploaded_on() + position);
        holder.no_likes.setText(recyclerModels.get(position).getLikes());
        holder.no_shares.setText(recyclerModels.get(position).getShares());

        holder.thumb_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes the upload date is exactly ten characters, so everything from index 10
                // on is the appended position. Example: a ten-character date followed by position
                // 12 gives a twelve-character text whose substring(10) is "12", which selects row
                // 12. A date of any other length shifts the cut.
                String number = holder.date2.getText().toString().substring(10);

                data = recyclerModels.get(Integer.parseInt(number)).getTitle();
                slno = recyclerModels.get(Integer.parseInt(number)).getSlno();

                // An empty id skips the request and shows the retry toast.
                if (!slno.equals("")) {
                    // The task gets this row's no_likes view, so the reply updates the count the
                    // user tapped.
                    mAuthTask3 = new UserLoginTask3(slno, holder.no_likes);
                    mAuthTask3.execute((Void) null);
                } else {
                    Toast.makeText(context, "Oops something went wrong. Please Try Again!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Recovers the position the same way as the like button, with the same
                // ten-character date rule.
                String number = holder.date2.getText().toString().substring(10);

                data = recyclerModels.get(Integer.parseInt(number)).getTitle();
                slno = recyclerModels.get(Integer.parseInt(number)).getSlno();

                if (!slno.equals("")) {
                    // shareIt reads the data and slno fields that were set just above.
                    shareIt(holder.no_shares);
                } else {
                    Toast.makeText(context, "Oops something went wrong. Please Try Again!!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return recyclerModels.size();
    }

    /**
     * startActivity returns at once, so the share request is posted right after the chooser opens,
     * whether or not the user then picks an app.
     */
    private void shareIt(TextView textView) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "Your friend shared a new funny text from https://play.google.com/store/apps/details?id=com.s2s.viralshots, install it from Play Store and blast with laughter \n\n" + data;
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "ViralShots Funny Text");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

        // createChooser makes the system ask for a target app on every share.
        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));

        mAuthTask4 = new UserLoginTask4(slno, textView);
        mAuthTask4.execute((Void) null);
    }

    /**
     * Posts the row id as form field "id" and shows the server's reply as the new share count.
     */
    public class UserLoginTask4 extends AsyncTask<Void, Void, Boolean> {

        private final String mID;
        private final TextView mtvshares;
        /**
         * Null until a request completes; it stays null when the request throws, so onPostExecute
         * leaves the count unchanged.
         */
        String result = null;

        UserLoginTask4(String id, final TextView tvshares) {
            mID = id;
            mtvshares = tvshares;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();

            nameValuePairList.add(new BasicNameValuePair("id", mID));

            try {

                HttpClient httpClient = new DefaultHttpClient();

                HttpPost httpPost = new HttpPost("http://backend.example/Demo/textShared.php");

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairList));

                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                InputStream inputStream = httpEntity.getContent();

                // Reads the reply line by line as UTF-8; trim below removes the trailing newline
                // that the loop adds.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line + "\n");
                }
                bufferedReader.close();
                httpClient.getConnectionManager().shutdown();

                result = stringBuilder.toString().trim();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Always true; onPostExecute looks only at result.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            mAuthTask4 = null;
            // Any reply other than "failure", in any case, is shown as it is. Example: a body of
            // "15" followed by a newline trims to "15", which becomes the displayed count.
            if (result != null && !result.equalsIgnoreCase("failure")) {
                mtvshares.setText(result);
            }
        }

        @Override
        protected void onCancelled() {
            mAuthTask4 = null;
        }
    }

    /**
     * Same request and reply handling as UserLoginTask4, but it sends to the like handler and also
     * shows a "Liked..." toast on success.
     */
    public class UserLoginTask3 extends AsyncTask<Void, Void, Boolean> {

        private final String mID;
        private final TextView mtvlikes;
        String result = null;

        UserLoginTask3(String id, final TextView tvlikes) {
            mID = id;
            mtvlikes = tvlikes;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();

            nameValuePairList.add(new BasicNameValuePair("id", mID));

            try {

                HttpClient httpClient = new DefaultHttpClient();

                // The row id goes as form field "id", the same as for shares.
                HttpPost httpPost = new HttpPost("http://backend.example/Demo/textLiked.php");

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairList));

                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                InputStream inputStream = httpEntity.getContent();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"), 8);
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line + "\n");
                }
                bufferedReader.close();
                httpClient.getConnectionManager().shutdown();

                result = stringBuilder.toString().trim();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            mAuthTask3 = null;

            // A null result means the request threw; "failure", in any case, means the server
            // refused. In both cases the count stays as it was.
            if (result != null && !result.equalsIgnoreCase("failure")) {
                Toast.makeText(context.getApplicationContext(), "Liked...", Toast.LENGTH_SHORT).show();
                mtvlikes.setText(result);
            }
        }

        @Override
        protected void onCancelled() {
            mAuthTask3 = null;
        }
    }

    /**
     * Holds the row views; thumb_up and share are TextViews that work as buttons through the
     * listeners set in onBindViewHolder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView title, uploaded_on, date2, thumb_up, share, no_likes, no_shares;

        MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            uploaded_on = (TextView) view.findViewById(R.id.date);
            date2 = (TextView) view.findViewById(R.id.date2);
            thumb_up = (TextView) view.findViewById(R.id.thumb_up);
            share = (TextView) view.findViewById(R.id.share);
            no_likes = (TextView) view.findViewById(R.id.no_likes);
            no_shares = (TextView) view.findViewById(R.id.no_shares);
        }
    }
}
