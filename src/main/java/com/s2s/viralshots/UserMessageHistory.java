/*
 * Lists the signed-in user's uploaded texts. onCreate reads the stored email and requests that
 * user's uploads as a JSON array. ParseJSonResponse turns the entries into RecyclerModel rows for
 * RecyclerAdapterMessageHistory. Any Volley error shows the "no text yet" toast, including a reply
 * that does not parse as a JSON array. Back and Up both finish this screen and start
 * MyUploadHistory.
 */
package com.s2s.viralshots;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's texts (userMessageUploads.php), each deletable through RecyclerAdapterMessageHistory.
 */
public class UserMessageHistory extends AppCompatActivity {
    RecyclerView recyclerView;
    ArrayList<RecyclerModel> recyclerModels = new ArrayList<RecyclerModel>();
    SessionManager session;
    String uEmailID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessage);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Text Upload History");

        session = new SessionManager(UserMessageHistory.this);
        // If no one is logged in, uEmailID stays null.
        if (session.isLoggedIn()) {
            uEmailID = session.getUserDetails().get("email");
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        JsonArrayRequest request = new JsonArrayRequest("https://backend.example/Demo/userMessageUploads.php?email=" + Uri.encode(uEmailID),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        ParseJSonResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Oops!!! you didn't uploaded any text yet...", Toast.LENGTH_LONG).show();
                    }
                });
        Volley.newRequestQueue(this).add(request);
    }

    /** uploaded_on stays the bare 10-character date: the adapter reads the row index back after it. */
    public void ParseJSonResponse(JSONArray array) {
        // The list is not cleared first. This is fine because onCreate makes only one request.
        for (int i = 0; i < array.length(); i++) {
            // An entry missing any key is skipped, and the remaining entries still load.
            try {
                JSONObject json = array.getJSONObject(i);
                recyclerModels.add(new RecyclerModel(json.getString("slno"), json.getString("title"),
                        json.getString("uploaded_on"), json.getString("likes"), json.getString("shares")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        recyclerView.setAdapter(new RecyclerAdapterMessageHistory(recyclerModels, this));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up goes through onBackPressed, so both paths end at MyUploadHistory.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent myIntent = new Intent(UserMessageHistory.this, MyUploadHistory.class);
        // Finishing before starting takes this screen off the back stack, so Back from
        // MyUploadHistory does not return here.
        UserMessageHistory.this.finish();
        startActivity(myIntent);
    }
}
