/*
 * SimpleCursorAdapter with flags fixed at 0, so it neither requeries nor watches its cursor; new
 * data arrives only when a fresh cursor is swapped in, as the loaders do.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

/**
 * Binds the given cursor columns to the given views of a row layout.
 */
public class MediaCursorAdapter extends SimpleCursorAdapter {

    public MediaCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c, from, to, 0);
    }
}
