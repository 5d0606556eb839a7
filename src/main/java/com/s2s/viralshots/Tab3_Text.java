/*
 * Loads the texts feed each time the view is created. onCreateView sets up a vertical list and
 * queues a Volley JSON array request. The response is parsed into RecyclerModel rows and handed to
 * a new RecyclerAdapter. Request errors are ignored, so the list simply stays empty.
 */
package com.s2s.viralshots;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Texts tab: the funny-text feed shown by RecyclerAdapter (like and share).
 */
public class Tab3_Text extends Fragment {
    String HTTP_JSON_URL = "http://media-host.example/Demo/ImageJsonData3.php";
    RecyclerView recyclerView;
    /**
     * This list outlives view recreation. ParseJSonResponse clears it first, so a reload does not
     * duplicate rows.
     */
    ArrayList<RecyclerModel> recyclerModels = new ArrayList<RecyclerModel>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_tab3_text, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview1);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Volley delivers both listeners on the main thread, so the response handler can touch
        // views directly.
        JsonArrayRequest request = new JsonArrayRequest(HTTP_JSON_URL,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        ParseJSonResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        // A new request queue is created on every view creation.
        Volley.newRequestQueue(getActivity()).add(request);
        return v;
    }

    /** uploaded_on stays the bare 10-character date: the adapter reads the row index back after it. */
    public void ParseJSonResponse(JSONArray array) {
        recyclerModels.clear();
        for (int i = 0; i < array.length(); i++) {
            // The try sits inside the loop, so an entry missing any of the five keys is skipped
            // and the rest still load.
            try {
                JSONObject json = array.getJSONObject(i);
                recyclerModels.add(new RecyclerModel(json.getString("slno"), json.getString("title"),
                        json.getString("uploaded_on"), json.getString("likes"), json.getString("shares")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Each response installs a fresh adapter over the refilled list instead of notifying the
        // old one.
        recyclerView.setAdapter(new RecyclerAdapter(recyclerModels, getActivity()));
    }
}
