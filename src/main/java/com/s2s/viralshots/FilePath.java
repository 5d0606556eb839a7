/*
 * Resolves a picked Uri to a filesystem path in up to two steps. A media-documents Uri is first
 * rewritten into the matching MediaStore table Uri. Then a file Uri yields its own path, and a
 * content Uri is looked up in its provider; any other scheme gives null.
 */
package com.s2s.viralshots;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/** The file path behind a file:, content: (MediaStore) or media documents Uri, or null. */
public class FilePath {

    public static String getPath(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri) && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // The document id is split on the colon: for example, image:42 becomes the Images
            // table Uri with 42 appended. Any type other than image or video falls back to the
            // Audio table.
            String[] typeAndId = DocumentsContract.getDocumentId(uri).split(":");
            Uri table = "image".equals(typeAndId[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    : "video".equals(typeAndId[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            uri = ContentUris.withAppendedId(table, Long.parseLong(typeAndId[1]));
        }
        // A file Uri already carries the path, so no provider query is needed.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            // A null cursor, or one with no first row, falls through to the final null return.
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    // Closing in finally covers the early return from inside the try as well.
                    cursor.close();
                }
            }
        }
        return null;
    }
}
