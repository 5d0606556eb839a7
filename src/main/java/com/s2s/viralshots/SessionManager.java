/*
 * Keeps the login flag, email and referral code in one private SharedPreferences file.
 * createLoginSession writes them together, and the getters read them back with null defaults.
 * logoutUser wipes the whole file and then sends the user to LoginActivity. checkLogin and
 * logoutUser both go through openLogin.
 */
package com.s2s.viralshots;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

/** The signed-in user's session, kept in SharedPreferences. */
public class SessionManager {

    private static final String PREF_NAME = "ViralShotsSession";
    private static final String IS_LOGIN = "IsLoggedIn";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_REFCODE = "refcode";
    private static final String KEY_NOTI = "noti";

    SharedPreferences pref;
    Context context;

    public SessionManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String email, String refcode) {
        // commit writes synchronously, so isLoggedIn already returns true when this method
        // returns.
        pref.edit().putBoolean(IS_LOGIN, true).putString(KEY_EMAIL, email).putString(KEY_REFCODE, refcode).commit();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    /**
     * Returns a new map with the single key "email", whose value is null if no email was ever
     * stored.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        return user;
    }

    public HashMap<String, String> getReferralDetails() {
        HashMap<String, String> referral = new HashMap<String, String>();
        referral.put(KEY_REFCODE, pref.getString(KEY_REFCODE, null));
        return referral;
    }

    public void checkLogin() {
        if (!isLoggedIn()) {
            openLogin();
        }
    }

    public void logoutUser() {
        // clear removes every key, including the noti value written by updateNotiSession.
        pref.edit().clear().commit();
        openLogin();
    }

    public void updateNotiSession(String noti) {
        pref.edit().putString(KEY_NOTI, noti).commit();
    }

    private void openLogin() {
        Intent i = new Intent(context, LoginActivity.class);
        // NEW_TASK lets startActivity work when the context is not an Activity, such as the
        // application context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
