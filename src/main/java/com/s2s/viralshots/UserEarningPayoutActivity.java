/*
 * Lets the user choose a payout method. UserEarningActivity opens this screen only when the
 * earnings total is at least 8. After the same connectivity check, each of three cards starts its
 * own activity: UserEarningPayoutPaytm, UserEarningPayoutPaypal or UserEarningPayoutWireTransfer.
 */
package com.s2s.viralshots;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

public class UserEarningPayoutActivity extends AppCompatActivity {

    CardView cardPaytm, cardPaypal, cardWireTransfer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myearning_payout_type);

        //start code to check for internet connection
        if(checkConnection()){
            Log.d("Status","You are connected");
        }
        else{
            LayoutInflater mInflater = this.getLayoutInflater();
            View myview = mInflater.inflate(R.layout.custom_title, null);
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCustomTitle(myview)
                    .setMessage("Oops!!! No internet connection...")
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                            startActivity(getIntent());
                        }
                    })
                    .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            System.exit(0);
                        }
                    })
                    .show();
        }
        //end here
        cardPaytm = (CardView) findViewById(R.id.cardPaytm);
        cardPaypal = (CardView) findViewById(R.id.cardPaypal);
        cardWireTransfer = (CardView) findViewById(R.id.cardWireTransfer);

        // Each card only opens its payout screen without extras, so that screen must get any data
        // it needs by itself.
        cardPaytm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(UserEarningPayoutActivity.this, UserEarningPayoutPaytm.class);
                startActivity(intent);
            }
        });

        cardPaypal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(UserEarningPayoutActivity.this, UserEarningPayoutPaypal.class);
                startActivity(intent);
            }
        });

        cardWireTransfer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(UserEarningPayoutActivity.this, UserEarningPayoutWireTransfer.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Back finishes this screen and returns to the earnings screen that started it.
     */
    public void onBackPressed(){
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    //method to check for internet connectivity
    public boolean checkConnection() {
        boolean status_mobiledata, status_wifi;

        CheckForConnection m = new CheckForConnection();
        status_mobiledata = m.getMobileDataStatus(this);
        status_wifi = m.getWifiStatus(this);

        if (status_mobiledata == true || status_wifi == true)
            return true;
        else
            return false;
    }

}
