/*
 * Checks the informational screens reached from the Tab2TopSharedActivity options menu. Each test
 * starts that grid, clicks a menu item, checks which activity the resulting intent targets and
 * then builds that activity from the same intent. Screen text is gathered by walking the view
 * tree, so the assertions use contains rather than depending on layout. The referral and
 * notification tests sign in first because the link and the list depend on the signed-in user.
 */
package com.s2s.viralshots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Help, privacy policy / terms, referral link and its share, notifications, from a grid's options menu. */
public class InfoScreensTest extends AppTestBase {

    /**
     * Builds a fresh grid on every call, so repeated calls in one test share no menu state. If the
     * item starts a different screen, it fails at the class-name check before trying to build the
     * expected one.
     */
    private static <T extends Activity> T open(int itemId, Class<T> expected) {
        Activity grid = Robolectric.buildActivity(Tab2TopSharedActivity.class).setup().get();
        shadowOf(grid).clickMenuItem(itemId);
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Joins the text of every TextView under the view, depth-first, one per line. A plain View
     * that is neither a TextView nor a ViewGroup yields an empty string.
     */
    private static String shownText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        // The instanceof test sits in the loop condition, so a non-group view ends the loop before
        // any cast runs.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(shownText(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Help, Privacy Policy and Terms of Use open their screens with their texts. */
    @Test
    public void helpPolicyAndTermsShowTheirTexts() {
        HelpActivity help = open(R.id.action_help, HelpActivity.class);
        assertEquals("Help", help.getSupportActionBar().getTitle());
        assertTrue(shownText(help.findViewById(android.R.id.content)).contains("My uploads"));

        PolicyActivity policy = open(R.id.action_policy, PolicyActivity.class);
        assertEquals("Privacy Policy", policy.getSupportActionBar().getTitle());
        assertTrue(shownText(policy.findViewById(android.R.id.content)).contains("We do not sell your data."));
        // Terms of Use open the same PolicyActivity class, so this case is told apart by the text
        // it shows.
        PolicyActivity terms = open(R.id.action_use_terms, PolicyActivity.class);
        assertTrue(shownText(terms.findViewById(android.R.id.content)).contains("Terms of Use"));
    }

    /** The referral screen shows the signed-in user's link, and Share sends that link through the chooser. */
    @Test
    public void referralLinkIsShownAndShared() {
        signIn("carol@example.com", "CAROL03");
        ReferralActivity referral = open(R.id.action_referral, ReferralActivity.class);
        String link = "http://www.appserver.example/referral.php?inviteCode=CAROL03";
        assertEquals(link, ((TextView) referral.findViewById(R.id.Email)).getText().toString());

        // Clicking R.id.signin on this screen must start a chooser whose EXTRA_INTENT holds the
        // actual send intent.
        referral.findViewById(R.id.signin).performClick();
        Intent chooser = shadowOf(referral).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the ending is checked, so any lead-in text before the blank line can change without
        // failing this test.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\n" + link));
    }

    /** The notification item lists the server's notifications, title and message per row. */
    @Test
    public void notificationsListTheServersMessages() {
        signIn("carol@example.com", "CAROL03");
        NotificationActivity screen = open(R.id.notification, NotificationActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.notificationList);
        // The adapter is set only after the server reply arrives; counting earlier would hit a
        // null adapter.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        // Robolectric does not create ListView rows by itself; populateItems lays them out so
        // getChildAt returns real rows.
        shadowOf(list).populateItems();
        View first = list.getChildAt(0);
        assertEquals("Welcome to ViralShots", ((TextView) first.findViewById(R.id.notiTitle)).getText().toString());
        assertEquals("Upload your funny videos and earn for every view.", ((TextView) first.findViewById(R.id.notiMessage)).getText().toString());
        assertEquals("Invite friends", ((TextView) list.getChildAt(2).findViewById(R.id.notiTitle)).getText().toString());
    }
}
