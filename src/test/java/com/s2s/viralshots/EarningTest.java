/*
 * Checks the earnings screen against numbers read from the server. PayoutTest.videoCount gives the
 * expected video count at index 1 and the total earning at index 2 for an account. One account is
 * at or above 8, and its payout link starts UserEarningPayoutActivity. The other is below 8, so
 * the same link starts nothing and shows a popup that its close button dismisses. Row earnings are
 * compared as formatted text with five decimals.
 */
package com.s2s.viralshots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My earnings for alice@example.com (payout allowed) and bob@example.com (below the minimum of 8). */
public class EarningTest extends AppTestBase {

    /**
     * Signs in, builds the screen, and waits until both the total is filled in and the list has at
     * least one row, so the assertions never see a half-loaded screen.
     */
    static UserEarningActivity open(String email, String refcode) {
        signIn(email, refcode);
        UserEarningActivity activity = Robolectric.buildActivity(UserEarningActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview1);
        waitFor(() -> text(activity, R.id.totalEarning).length() > 0 && list.getChildCount() > 0);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The earning shown on the row with that title. */
    static String rowEarning(UserEarningActivity activity, String title) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview1);
        // Only rows near the visible window exist as views. So each position is scrolled to and
        // the looper drained before findViewByPosition can return it; waitFor with an always-true
        // condition drains exactly once. Returns null when no row has the title.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            waitFor(() -> true);
            View row = list.getLayoutManager().findViewByPosition(i);
            if (title.equals(((TextView) row.findViewById(R.id.history_title)).getText().toString())) {
                return ((TextView) row.findViewById(R.id.history_likes)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void showsTotalsAndVideoEarningsAndOpensThePayoutChoiceFromEight() throws Exception {
        String[] server = PayoutTest.videoCount("alice@example.com");
        assertTrue(new BigDecimal(server[2]).compareTo(new BigDecimal(8)) >= 0);
        UserEarningActivity activity = open("alice@example.com", "ALICE01");
        assertEquals(server[1], text(activity, R.id.totalVideos));
        assertEquals("$" + server[2], text(activity, R.id.totalEarning));
        assertEquals(Integer.parseInt(server[1]), ((RecyclerView) activity.findViewById(R.id.recyclerview1)).getAdapter().getItemCount());
        assertEquals("Earning: $2.50000", rowEarning(activity, "Cat Jumps Off The Sofa"));

        activity.findViewById(R.id.textView_payout).performClick();
        assertEquals(UserEarningPayoutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void belowEightShowsThePopupAndSmallEarningsShowFiveDecimals() throws Exception {
        UserEarningActivity activity = open("bob@example.com", "BOB0002");
        assertEquals("$" + PayoutTest.videoCount("bob@example.com")[2], text(activity, R.id.totalEarning));
        // Under one dollar the format drops the leading zero, so 0.1 is shown as .10000.
        assertEquals("Earning: $.10000", rowEarning(activity, "Monkey Steals Sunglasses"));

        activity.findViewById(R.id.textView_payout).performClick();
        // Below the minimum the click starts no activity. The popup is found as the application's
        // latest popup window.
        assertNull(shadowOf(activity).getNextStartedActivity());
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.closeButton).performClick();
        assertFalse(popup.isShowing());
    }
}
