/*
 * SimpleCursorAdapter for search suggestions that always lays rows out with row_search_video and
 * uses flags 0, so it does not watch its cursor.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

import video.music.player.citadel.R;

/**
 * Title suggestions for the search box, one row_search_video a row.
 */
public class SearchCursorAdapter extends SimpleCursorAdapter {

    public SearchCursorAdapter(Context context, Cursor c, String[] from, int[] to) {
        super(context, R.layout.row_search_video, c, from, to, 0);
    }
}
