package com.nd.hilauncherdev.launcher;

import android.content.ContentUris;
import android.net.Uri;
import android.text.TextUtils;

class UriParams {

    /**
     * The selection.
     */
    public final String selection;
    
    /**
     * The selectionArgs.
     */
    public final String[] selectionArgs;
    
    /**
     * The table.
     */
    public final String table;

    /**
     * Construct by a Uri
     * @param uri the content uri
     */
    UriParams(Uri uri) {
        // Only the form "/authority-prefix/table" is accepted here; any other segment count is
        // rejected.
        if (uri.getPathSegments().size() != 2) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
        table = uri.getPathSegments().get(1);
        selection = null;
        selectionArgs = null;
    }
    
    /**
     * Construct by a Uri, a WHERE clause, and an array of values.
     * 
     * @param uri the content uri
     * @param selection the selection
     * @param selectionArgs the selectionArgs
     */
    UriParams(Uri uri, String selection, String[] selectionArgs) {
        // Two segments mean a table URI and the caller's WHERE clause is kept; three mean an item
        // URI whose last segment is the row id.
        if (uri.getPathSegments().size() == 2) {
            table = uri.getPathSegments().get(1);
            this.selection = selection;
            this.selectionArgs = selectionArgs;
        } else if (uri.getPathSegments().size() != 3) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        } else if (!TextUtils.isEmpty(selection)) {
            throw new UnsupportedOperationException(
                    "WHERE clause not supported: " + uri);
        } else {
            table = uri.getPathSegments().get(1);
            // For ".../favorites/42" this yields "_id=42"; parseId throws if the last segment is
            // not a number.
            this.selection = "_id=" + ContentUris.parseId(uri);
            this.selectionArgs = null;
        }
    }

}
