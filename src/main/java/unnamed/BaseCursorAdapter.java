/*
 * Abstract CursorAdapter that adds only a constructor, passing context, cursor and flags straight
 * to the platform class; subclasses still supply newView and bindView.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.widget.CursorAdapter;

/**
 * The cursor adapter that the reorderable lists build on.
 */
public abstract class BaseCursorAdapter extends CursorAdapter {

    public BaseCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }
}
