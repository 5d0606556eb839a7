/*
 * Starts MainActivity and waits until its first RecyclerView has rows. It then runs the main
 * looper for a while longer so more content can load, draws the decor view into a bitmap and saves
 * it as target/screen.png. Finally it prints every shown, non-empty text under the content view.
 * NATIVE graphics mode makes Robolectric draw real pixels, and the h800dp qualifier sets the
 * screen height.
 */
package com.s2s.viralshots;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start command (see README): runs MainActivity against the server replacement, saves the screen, prints the Home tab. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h800dp")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView firstRow = (RecyclerView) activity.findViewById(R.id.recyclerview1);
        waitFor(() -> firstRow.getAdapter() != null && firstRow.getChildCount() > 0);
        // Ten rounds of a real 100 ms sleep plus 200 ms of looper time. The sleep lets other
        // threads deliver results, and the looper then runs what they posted; idling the looper
        // alone would not wait for those threads.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // A last second of looper time runs callbacks posted during the final round.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. PNG is lossless, so compress ignores
        // the quality value 100.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home tab shows:");
        print(activity.findViewById(android.R.id.content));
        System.out.println("Screen saved to target/screen.png");
    }

    /**
     * Walks the tree depth-first and prints each TextView that is shown and not empty. isShown is
     * false when the view or any ancestor is not visible, so hidden views are skipped.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
