/*
 * Lists a user's texts with a delete icon on each row and asks for confirmation before posting the
 * row's id for deletion. Rows are bound like the main list, and date2 carries the upload date plus
 * the row position so the delete listener can find the model. After Yes, UserLoginTask sends the
 * id in the background. On a reply starting with "success" it finishes the hosting
 * UserMessageHistory and starts a new one; otherwise it shows a retry toast.
 */
package com.s2s.viralshots;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class RecyclerAdapterMessageHistory extends RecyclerView.Adapter<RecyclerAdapterMessageHistory.MyViewHolder> {

    String data;
    /**
     * Id of the row whose delete icon was tapped last; it is read when Yes is pressed.
     */
    String slno;
    /**
     * Held on the adapter and not the task, so a request that throws leaves the previous reply in
     * place for onPostExecute to check.
     */
    String result = null;
    private UserLoginTask mAuthTask = null;
    private Context context;
    private ArrayList<RecyclerModel> recyclerModels;

    public RecyclerAdapterMessageHistory(ArrayList<RecyclerModel> recyclerModels, Context context) {
        this.recyclerModels = recyclerModels;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_row_layout_texthistory,
                        parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.title.setText(recyclerModels.get(position).getTitle());
        holder.uploaded_on.setText(recyclerModels.get(position).getUploaded_on());
        // date2 holds the upload date followed by the row position
        holder.date2.setText(recyclerModels.get(position).getUploaded_on() + position);
        holder.no_likes.setText(recyclerModels.get(position).getLikes());
        holder.no_shares.setText(recyclerModels.get(position).getShares());

        holder.DeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Assumes a ten-character upload date; the digits after index 10 are the row
                // position written at bind time.
                String number = holder.date2.getText().toString().substring(10);

                slno = recyclerModels.get(Integer.parseInt(number)).getSlno();

                // Inflated with the adapter's context, which must be an activity for the dialog to
                // show.
                View view = LayoutInflater.from(context).inflate(R.layout.custom_title, null);

                new AlertDialog.Builder(context)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setCustomTitle(view)
                        .setMessage("Sure to Delete?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // slno is read here, when Yes is pressed, from the field set by
                                // the tap that opened this dialog.
                                mAuthTask = new UserLoginTask(slno);
                                mAuthTask.execute((Void) null);
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return recyclerModels.size();
    }

    public class UserLoginTask extends AsyncTask<Void, Void, Boolean> {

        private final String mSlno;

        UserLoginTask(String slno) {
            mSlno = slno;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();

            // The id goes as form field "slno".
            nameValuePairList.add(new BasicNameValuePair("slno", mSlno));

            try {

                HttpClient httpClient = new DefaultHttpClient();

                HttpPost httpPost = new HttpPost("http://backend.example/Demo/deleteMessage.php");

                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairList));

                HttpResponse httpResponse = httpClient.execute(httpPost);
                HttpEntity httpEntity = httpResponse.getEntity();
                InputStream inputStream = httpEntity.getContent();

                // Reads the reply line by line as UTF-8; trim removes the trailing newline the
                // loop adds.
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

            // Always true; onPostExecute checks result instead.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            mAuthTask = null;

            // The seven-character minimum keeps substring(0, 7) from throwing. A reply such as
            // "Success, deleted" passes, because the match ignores case and everything after the
            // prefix.
            if (result != null && result.length() >= 7
                    && result.substring(0, 7).equalsIgnoreCase("success")) {
                // context must be a UserMessageHistory, because the next line casts it; any other
                // context throws ClassCastException there. finish() only schedules the close, so
                // context can still start the new instance, which brings the history screen up
                // afresh.
                Intent userMessageHistory = new Intent(context, UserMessageHistory.class);
                ((UserMessageHistory) context).finish();
                context.startActivity(userMessageHistory);
            } else {
                Toast.makeText(context, "Oops something went wrong. Please Try Again!!!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onCancelled() {
            mAuthTask = null;
        }
    }

    /**
     * Row views for the history layout, including the DeleteButton icon that opens the
     * confirmation dialog.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView title, uploaded_on, date2, thumb_up, share, no_likes, no_shares;
        private ImageView DeleteButton;


        MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            uploaded_on = (TextView) view.findViewById(R.id.date);
            date2 = (TextView) view.findViewById(R.id.date2);
            thumb_up = (TextView) view.findViewById(R.id.thumb_up);
            share = (TextView) view.findViewById(R.id.share);
            no_likes = (TextView) view.findViewById(R.id.no_likes);
            no_shares = (TextView) view.findViewById(R.id.no_shares);
            DeleteButton = (ImageView) view.findViewById(R.id.DeleteButton);
        }


    }
}
