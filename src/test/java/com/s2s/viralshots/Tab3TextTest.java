/*
 * Opens MainActivity on the texts tab and presses a text row's Like and Share buttons against the
 * live server, then reopens the tab to check the new counts were stored. The second test raises
 * one like online, then clicks another row's Like inside VideoListPlayTest.offline and expects
 * neither the shown count nor the toast count to change. textList finds the tab's list and waits
 * until it has an adapter and more than one child, so rows can be read.
 */
package com.s2s.viralshots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The Texts tab lists the text feed; Like and Share raise the row's counts on the server. */
public class Tab3TextTest extends AppTestBase {

    @Test
    public void textFeedLikeAndShareRaiseTheCounts() {
        Intent open = new Intent(context(), MainActivity.class).putExtra("From", "OPEN_TAB_3");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        RecyclerView list = textList(home);
        assertTrue(list.getAdapter() instanceof RecyclerAdapter);
        assertTrue(list.getAdapter().getItemCount() >= 5);

        View row = list.getLayoutManager().findViewByPosition(1);
        assertTrue(((TextView) row.findViewById(R.id.title)).getText().length() > 0);
        // The date text must be exactly ten characters long.
        assertEquals(10, ((TextView) row.findViewById(R.id.date)).getText().length());
        final TextView likes = (TextView) row.findViewById(R.id.no_likes);
        final TextView shares = (TextView) row.findViewById(R.id.no_shares);
        // Counts are shown as plain integers, and parseInt fails the test if a row shows anything
        // else.
        final int likesBefore = Integer.parseInt(likes.getText().toString());
        final int sharesBefore = Integer.parseInt(shares.getText().toString());

        row.findViewById(R.id.thumb_up).performClick();
        // The count changes only after a server reply, so the wait is for exactly one more, for
        // example 7 becoming 8.
        waitFor(() -> likes.getText().toString().equals(String.valueOf(likesBefore + 1)));

        row.findViewById(R.id.share).performClick();
        // Share starts a chooser that wraps the send intent, and that intent's text must end with
        // the row's title.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String title = ((TextView) row.findViewById(R.id.title)).getText().toString();
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(title));
        waitFor(() -> shares.getText().toString().equals(String.valueOf(sharesBefore + 1)));

        // A fresh activity loads the feed from the server again, so the same row showing the
        // raised counts proves they were saved and not only drawn.
        View reloaded = textList(Robolectric.buildActivity(MainActivity.class, open).setup().get())
                .getLayoutManager().findViewByPosition(1);
        assertEquals(title, ((TextView) reloaded.findViewById(R.id.title)).getText().toString());
        assertEquals(String.valueOf(likesBefore + 1), ((TextView) reloaded.findViewById(R.id.no_likes)).getText().toString());
        assertEquals(String.valueOf(sharesBefore + 1), ((TextView) reloaded.findViewById(R.id.no_shares)).getText().toString());
    }

    @Test
    public void aLikeThatFailsOfflineAfterOneThatWorkedShowsNoCount() throws Exception {
        Intent open = new Intent(context(), MainActivity.class).putExtra("From", "OPEN_TAB_3");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        RecyclerView list = textList(home);
        // A like on row 0 has to succeed first, so the offline like below follows one that worked.
        final TextView firstLikes = (TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.no_likes);
        final String raised = String.valueOf(Integer.parseInt(firstLikes.getText().toString()) + 1);
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.thumb_up).performClick();
        waitFor(() -> firstLikes.getText().toString().equals(raised));

        View second = list.getLayoutManager().findViewByPosition(1);
        TextView likes = (TextView) second.findViewById(R.id.no_likes);
        String before = likes.getText().toString();
        int toasts = ShadowToast.shownToastCount();
        // The click happens while offline, so the like request fails; the count must keep its
        // earlier text and no new toast may appear.
        VideoListPlayTest.offline(home, () -> second.findViewById(R.id.thumb_up).performClick());
        assertEquals(before, likes.getText().toString());
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    private static RecyclerView textList(MainActivity home) {
        // If several Tab3_Text fragments exist the last one wins; with none, list stays null and
        // the wait below throws.
        RecyclerView list = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof Tab3_Text) {
                list = (RecyclerView) f.getView().findViewById(R.id.recyclerview1);
            }
        }
        // Copied into a final local because the lambda below can only capture effectively final
        // variables.
        final RecyclerView texts = list;
        // More than one child is required because the tests read the row at position 1.
        waitFor(() -> texts.getAdapter() != null && texts.getChildCount() > 1);
        return texts;
    }
}
