/*
 * Tests image upload. The main screen's button opens a picker, which is answered with a file Uri
 * or a media documents Uri. A title is filled in on SendImageActivity and ServiceImage is run,
 * after which the title must appear in the user's image history. Other cases check what stops an
 * upload: no session, a cancelled pick, a missing title, a missing file, no shared stream, and a
 * content Uri with no file path. The audio upload test reuses runUpload and shows. Titles carry
 * the current time, so repeated runs don't collide.
 */
package com.s2s.viralshots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

/** An image picked from the FAB (or shared) is uploaded and listed in My images. */
public class ImageUploadTest extends AppTestBase {

    @Test
    public void pickedImageIsUploadedAndListedInMyImages() throws Exception {
        signIn("carol@example.com", "CAROL03");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.fabImage).performClick();
        ImageUploadActivity picker = Robolectric.buildActivity(ImageUploadActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult chooser = shadowOf(picker).getNextStartedActivityForResult();
        // The picker sends a chooser, and the wrapped intent must be a GET_CONTENT request for
        // images.
        Intent get = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());
        uploadPicked(picker, chooser.intent, Uri.fromFile(image("carol.png")));
    }

    /** The picker's usual answer: a media documents Uri, resolved through MediaStore's images table. */
    @Test
    public void imagePickedAsMediaDocumentIsUploadedAndListedInMyImages() throws Exception {
        signIn("carol@example.com", "CAROL03");
        final File png = image("carol77.png");
        // Declares a documents provider for the media documents authority, with the documents
        // provider intent filter, so the platform's document Uri checks can find it for the picked
        // Uri.
        ComponentName documents = new ComponentName("com.android.providers.media", "MediaDocumentsProvider");
        ProviderInfo info = shadowOf(context().getPackageManager()).addProviderIfNotPresent(documents);
        info.authority = "com.android.providers.media.documents";
        shadowOf(context().getPackageManager()).addOrUpdateProvider(info);
        shadowOf(context().getPackageManager()).addIntentFilterForProvider(documents,
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        // The registered MediaStore provider answers any query with the requested columns. It adds
        // a row, holding the PNG's path, only for image id 77; any other id gets an empty cursor.
        // The picked Uri's document id image%3A77 (image:77) maps to that row.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(columns);
                if (uri.equals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 77))) {
                    cursor.addRow(new Object[]{png.getPath()});
                }
                return cursor;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        ImageUploadActivity picker = Robolectric.buildActivity(ImageUploadActivity.class).setup().get();
        uploadPicked(picker, shadowOf(picker).getNextStartedActivity(), Uri.parse("content://com.android.providers.media.documents/document/image%3A77"));
    }

    /**
     * Writes a 4x4 ARGB PNG at quality 100 to the cache directory under the given name, replacing
     * any earlier file.
     */
    private static File image(String name) throws IOException {
        File png = new File(context().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** Answers the picker with the Uri, uploads it under a new title and finds it in My images. */
    private static void uploadPicked(ImageUploadActivity picker, Intent chooser, Uri picked) {
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        // After a successful pick the picker finishes and starts SendImageActivity, whose intent
        // builds the next screen.
        assertTrue(picker.isFinishing());

        SendImageActivity send = Robolectric.buildActivity(SendImageActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, send.findViewById(R.id.preview).getVisibility());
        String title = "CarolPic" + System.currentTimeMillis();
        ((EditText) send.findViewById(R.id.titleView)).setText(title);
        send.findViewById(R.id.uploadImage).performClick();
        // The upload click reopens the main screen on tab 3 (From is OPEN_TAB_3) and starts
        // ServiceImage, which runUpload then runs.
        assertEquals("OPEN_TAB_3", shadowOf(send).getNextStartedActivity().getStringExtra("From"));
        assertEquals("Upload complete", runUpload(ServiceImage.class));

        // My images is reached as a user would reach it: the history screen's button starts
        // UserImageHistory, which is built from that intent.
        MyUploadHistory uploads = Robolectric.buildActivity(MyUploadHistory.class).setup().get();
        uploads.findViewById(R.id.myImages).performClick();
        UserImageHistory mine = Robolectric.buildActivity(UserImageHistory.class,
                shadowOf(uploads).getNextStartedActivity()).setup().get();
        waitFor(() -> shows(mine.findViewById(R.id.recyclerview1), title));
    }

    @Test
    public void sharesWithoutSessionTitleOrFileAreStopped() throws IOException {
        // gone.png is never written, so this share points to a missing file. The same intent
        // serves three cases below.
        File missing = new File(context().getCacheDir(), "gone.png");
        Intent share = new Intent(context(), SendImageActivity.class).setAction(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(missing));
        // With no session the screen finishes at once and sends the user to LoginActivity.
        SendImageActivity signedOut = Robolectric.buildActivity(SendImageActivity.class, share).setup().get();
        assertTrue(signedOut.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

        signIn("carol@example.com", "CAROL03");
        ImageUploadActivity picker = Robolectric.buildActivity(ImageUploadActivity.class).setup().get();
        // A cancelled pick with no data finishes the picker without starting anything.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(picker.isFinishing());
        assertNull(shadowOf(picker).getNextStartedActivity());

        SendImageActivity send = Robolectric.buildActivity(SendImageActivity.class, share).setup().get();
        EditText titleView = (EditText) send.findViewById(R.id.titleView);
        send.findViewById(R.id.uploadImage).performClick();
        assertEquals(context().getString(R.string.error_field_required), titleView.getError().toString());
        // The title check happens before any service starts.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        titleView.setText("CarolMissing");
        send.findViewById(R.id.uploadImage).performClick();
        // With a title but a missing file, the service still starts, and its notification title
        // reports the failure.
        assertEquals("Upload failed", runUpload(ServiceImage.class));

        Intent empty = new Intent(share);
        // new Intent(share) copies the intent, so removing EXTRA_STREAM here leaves share
        // unchanged.
        empty.removeExtra(Intent.EXTRA_STREAM);
        SendImageActivity nothing = Robolectric.buildActivity(SendImageActivity.class, empty).setup().get();
        ((EditText) nothing.findViewById(R.id.titleView)).setText("CarolNothing");
        nothing.findViewById(R.id.uploadImage).performClick();
        assertEquals("Nothing is shared", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    /** A shared content link with no file path behind it opens the screen without a preview, and upload says so. */
    @Test
    public void sharedLinkWithoutAFilePathSaysNothingIsShared() {
        signIn("carol@example.com", "CAROL03");
        Intent share = new Intent(context(), SendImageActivity.class).setAction(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.example.photos/shared/1"));
        SendImageActivity send = Robolectric.buildActivity(SendImageActivity.class, share).setup().get();
        // A content Uri from another authority gives the screen no file path, so no preview
        // appears and upload only shows a toast.
        assertEquals(View.GONE, send.findViewById(R.id.preview).getVisibility());
        ((EditText) send.findViewById(R.id.titleView)).setText("CarolLink");
        send.findViewById(R.id.uploadImage).performClick();
        assertEquals("Nothing is shared", ShadowToast.getTextOfLatestToast());
    }

    /** Runs the upload service the screen started and returns the title of the notification it posts. */
    static String runUpload(Class<? extends ServiceImage> service) {
        // Takes the next started service intent, checks that it targets the expected class, and
        // runs create and start command by hand. Subclasses of ServiceImage, such as ServiceAudio,
        // are accepted.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(service.getName(), started.getComponent().getClassName());
        Robolectric.buildService(service, started).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // The service works on real threads, so the looper is polled until a notification is
        // posted. The first notification's title is returned, and all are cancelled so the next
        // call starts from an empty manager.
        waitFor(() -> shadowOf(manager).size() > 0);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        manager.cancelAll();
        return notification.extras.getString(Notification.EXTRA_TITLE);
    }

    /** Lays out pending views and tells whether a TextView under root shows the text. */
    static boolean shows(View root, String text) {
        // Idling 20 ms of looper time lets pending layout and posted work run before the tree is
        // searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return has(root, text);
    }

    /**
     * Depth-first search. A TextView with exactly the given text matches; otherwise each child of
     * a ViewGroup is searched in order, and the first match returns true.
     */
    private static boolean has(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (has(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
