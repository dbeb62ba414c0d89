/*
 * Cursor-backed rows for a reorderable list: newView inflates the given layout, bindView copies
 * each named cursor column into its matching TextView, and getOrderedIds reads back every row's
 * track_id in display order. That list is what PlaylistStore.savePositions turns into stored
 * positions.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;

/**
 * The rows of the drag dialog, in the order the user leaves them.
 */
public class DragVideoAdapter extends CursorMappingAdapter {
    private int layout;

    /**
     * from and to are parallel: column from[i] fills view to[i], so from must not be longer than
     * to.
     */
    private String[] from;

    private int[] to;

    public DragVideoAdapter(Context context, int layout, Cursor c, String[] from, int[] to,
                            int flags) {
        super(context, c, flags);
        this.layout = layout;
        this.from = from;
        this.to = to;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated with attachToRoot false, because the list attaches the row itself.
        return LayoutInflater.from(context).inflate(this.layout, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Each to id must be a TextView in the layout and each column must exist in the cursor, or
        // getColumnIndex gives -1 and getString fails.
        for (int i = 0; i < this.from.length; i++) {
            ((TextView) view.findViewById(this.to[i]))
                    .setText(cursor.getString(cursor.getColumnIndex(this.from[i])));
        }
    }

    /**
     * Each shown row's track_id, in the shown order; removed rows are left out.
     */
    public LinkedList<String> getOrderedIds() {
        // An empty adapter gives an empty list; index i of the result is row i on screen.
        LinkedList<String> ids = new LinkedList<>();
        for (int i = 0; i < getCount(); i++) {
            Cursor c = (Cursor) getItem(i);
            ids.add(c.getString(c.getColumnIndex("track_id")));
        }
        return ids;
    }
}
