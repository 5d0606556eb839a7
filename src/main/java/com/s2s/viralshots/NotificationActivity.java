/*
 * Fetches a JSON array with Volley when created. On the response, each object becomes a two-key
 * map that SimpleAdapter binds to the two text views of a row. A failed request shows a toast and
 * leaves the list empty.
 */
package com.s2s.viralshots;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists notifications.php, title and message per row.
 */
public class NotificationActivity extends AppCompatActivity {
    ListView listView;
    /**
     * Filled only by ParseJSonResponse; a second response would append to the rows already there.
     */
    ArrayList<HashMap<String, String>> notifications = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Notifications");

        listView = (ListView) findViewById(R.id.notificationList);
        // Volley delivers both listeners on the main thread, so ParseJSonResponse may touch the
        // ListView directly.
        JsonArrayRequest request = new JsonArrayRequest("http://backend.example/Demo/notifications.php",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        ParseJSonResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "Oops!!! no notifications yet...", Toast.LENGTH_LONG).show();
                    }
                });
        // A new request queue is created each time the screen is created, and it carries only this
        // one request.
        Volley.newRequestQueue(this).add(request);
    }

    public void ParseJSonResponse(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            // The try wraps each element, so an object missing title or message is logged and
            // skipped while the rest are still shown.
            try {
                JSONObject json = array.getJSONObject(i);
                HashMap<String, String> row = new HashMap<String, String>();
                // The keys here must match the from array given to SimpleAdapter below, or the
                // text views stay blank.
                row.put("title", json.getString("title"));
                row.put("message", json.getString("message"));
                notifications.add(row);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The adapter is set once after the loop; an empty array gives an empty list with no
        // toast.
        listView.setAdapter(new SimpleAdapter(this, notifications, R.layout.row_notification,
                new String[]{"title", "message"}, new int[]{R.id.notiTitle, R.id.notiMessage}));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
