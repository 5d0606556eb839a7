/*
 * Shows the logged-in user's referral link and lets them share it through the system share
 * chooser. onCreate reads the referral code from SessionManager and builds the link once, for both
 * the text field and refURL. When checkConnection finds neither mobile data nor Wi-Fi, onCreate
 * shows a Retry/Exit dialog. Tapping the share view passes refURL through shareReferralLink to
 * shareIt, which wraps it in a plain-text ACTION_SEND intent.
 */
package com.s2s.viralshots;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import java.util.HashMap;

public class ReferralActivity extends AppCompatActivity {
    SessionManager session;
    /**
     * refCode is filled only when the session is logged in; refURL is the full link that the share
     * action sends.
     */
    String refCode, refURL;
    Context context;
    private TextView shareButton;
    private AutoCompleteTextView linkView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myreferral_link);

        context = this;

        // Session class instance
        session = new SessionManager(ReferralActivity.this);

        if (session.isLoggedIn()) {
            // get referral data from session
            HashMap<String, String> refDetails=session.getReferralDetails();
            // The code is read from the session map under the key refcode.
            refCode=refDetails.get("refcode");
        }

        linkView = (AutoCompleteTextView) findViewById(R.id.Email);
        linkView.setText("http://www.appserver.example/referral.php?inviteCode=" + refCode);
        // refURL holds the same string shown in linkView, so the shared link matches the displayed
        // one.
        refURL = "http://www.appserver.example/referral.php?inviteCode=" + refCode;

        //Check if Internet connection is available
        if (checkConnection()) {
            Log.d("Status", "You are connected");
        } else{
            View titleView = getLayoutInflater().inflate(R.layout.custom_title, null);
            // The dialog is only shown, and the rest of onCreate still runs, so the link and share
            // button are set up even while offline.
            AlertDialog.Builder alertDialog=new AlertDialog.Builder(ReferralActivity.this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCustomTitle(titleView)
                    .setMessage("Oops!!! No internet connection...")
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry finishes this screen and starts it again with the same intent,
                            // so onCreate runs the connection check anew.
                            finish();
                            startActivity(getIntent());
                        }
                    })
                    .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Exit ends the whole process, not just this activity.
                            System.exit(0);
                        }
                    });
            alertDialog.show();
        }

        shareButton = (TextView) findViewById(R.id.signin);
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                shareReferralLink();
            }
        });

    }

    private void shareReferralLink(){
        shareIt(refURL);
    }

    /**
     * The shared text is a fixed greeting, a blank line and the link, and EXTRA_SUBJECT fills the
     * subject for targets such as mail apps.
     */
    private void shareIt(String refURL) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "Hey buddy, install and get your daily laughing doses!!! \n\n" + refURL;
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "ViralShots Referral");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // createChooser makes the system show its app picker each time instead of a saved default.
        context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this screen, without calling super.
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Returns true when either the mobile-data check or the Wi-Fi check reports true, and false
     * only when both report false.
     */
    public boolean checkConnection() {
        CheckForConnection check = new CheckForConnection();
        boolean MobileDataStatus = check.getMobileDataStatus(ReferralActivity.this);
        boolean WifiStatus = check.getWifiStatus(ReferralActivity.this);
        if (MobileDataStatus || WifiStatus) {

            return true;
        } else {
            return false;

        }
    }
}
