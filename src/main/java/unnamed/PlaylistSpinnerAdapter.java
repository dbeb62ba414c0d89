/*
 * ArrayAdapter of strings for a screen's spinner, showing the entries array in its given order
 * with the platform's simple_spinner_item row.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The entries of a screen's spinner: sort orders, folders or playlists.
 */
public class PlaylistSpinnerAdapter extends ArrayAdapter<String> {

    public enum PlaylistType {
        FOLDERS, VIDEOS, FAVORITE
    }

    public PlaylistSpinnerAdapter(Context context, String[] entries, PlaylistType type) {
        super(context, android.R.layout.simple_spinner_item, entries);
    }
}
