package com.galdenix.camiotalk.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns a picked image's Uri into a file path, for the Android versions before 10 that decode the
 * image from disk.
 */
public class PathUtil {

    /**
     * A file Uri gives its path; a content Uri the media store's data column, or null when the
     * store has no path for it.
     */
    public static String getPath(Context context, Uri uri) {
        // The scheme is compared ignoring case. A file Uri needs no query.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // A null cursor is allowed here, because try-with-resources skips close on a null
        // resource.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Throws IllegalArgumentException when the provider has no DATA column.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        }
        return null;
    }
}
