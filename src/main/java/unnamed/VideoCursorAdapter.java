/*
 * MediaCursorAdapter subclass whose constructor takes an extra playlistName; all binding is left
 * to the parent.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;

/**
 * The favorites' videos of one playlist, or of all of them when playlistName is empty.
 */
public class VideoCursorAdapter extends MediaCursorAdapter {

    public VideoCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to,
                              String playlistName) {
        super(context, layout, c, from, to);
    }
}
