/*
 * A CursorAdapter over the provider URI held by the folder's ShortcutInfo. queryCursor returns
 * every column sorted by name, and the constructor takes that cursor with auto-requery on.
 * bindView turns each row into a centred TextView whose tag records the row id and how a tap
 * should be handled. reset must be called when the folder closes so the cursor is released.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

/**
 * The rows of a live folder, read from the provider the folder names: each row shows its name and
 * icon and opens its intent, or the folder's intent with the row's id.
 */
class LiveFolderAdapter extends CursorAdapter {

    /**
     * Column names only: bindView looks them up by name, and queryCursor passes a null projection,
     * so the provider returns all of its columns.
     */
    private static final String[] PROJECTION = {"_id", "name", "intent", "icon_bitmap"};

    private final Launcher launcher;

    LiveFolderAdapter(Launcher launcher, ShortcutInfo info, Cursor cursor) {
        super(launcher, cursor, true);
        this.launcher = launcher;
    }

    static Cursor queryCursor(Launcher launcher, ShortcutInfo info) {
        return launcher.getContentResolver().query(info.uri, null, null, null, "name ASC");
    }

    /**
     * Closes the cursor; the folder has been closed.
     */
    void reset() {
        changeCursor(null);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView text = (TextView) view;
        ViewTag tag = new ViewTag();
        // The name, intent and icon columns are optional: a missing one gives -1 and is skipped.
        // The id column must exist, or getColumnIndexOrThrow throws.
        int nameIndex = cursor.getColumnIndex(PROJECTION[1]);
        int intentIndex = cursor.getColumnIndex(PROJECTION[2]);
        int iconIndex = cursor.getColumnIndex(PROJECTION[3]);
        text.setText(nameIndex >= 0 ? cursor.getString(nameIndex) : "");
        tag.itemId = cursor.getLong(cursor.getColumnIndexOrThrow(PROJECTION[0]));
        // A row with no intent column, with a null intent, or with an intent that fails to parse
        // is marked isUriItem, so its tap uses the item id rather than tag.intent.
        tag.isUriItem = intentIndex < 0 || cursor.getString(intentIndex) == null;
        if (!tag.isUriItem) {
            try {
                tag.intent = Intent.parseUri(cursor.getString(intentIndex), 0);
            } catch (Exception e) {
                tag.isUriItem = true;
            }
        }
        if (iconIndex >= 0) {
            byte[] data = cursor.getBlob(iconIndex);
            // A null blob or one that cannot be decoded gives no bitmap, and then no top drawable
            // is set for the row.
            Bitmap icon = data != null ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
            if (icon != null) {
                text.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(launcher.getResources(), icon), null, null);
            }
        }
        // The tag is rebuilt on every bind, so a recycled view never keeps the previous row's id
        // or intent.
        text.setTag(tag);
    }
}
