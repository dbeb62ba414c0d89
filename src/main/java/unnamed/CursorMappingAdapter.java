/*
 * Wraps a cursor adapter with a position map so that rows can be reordered and hidden by
 * drag-and-drop without touching the cursor. positionMap sends each shown position to a cursor
 * row, and an unmapped position means itself. drop and remove rewrite the map, the getters read
 * it, and swapping or changing the cursor resets it.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import video.music.player.citadel.dragsortlist.DragSortListView;

public abstract class CursorMappingAdapter extends BaseCursorAdapter implements
        DragSortListView.DragSortListener {
    /**
     * Maps a shown position to a cursor row; compactMappings drops identity entries after each
     * drop or remove.
     */
    private SparseIntArray positionMap = new SparseIntArray();

    /**
     * Cursor rows hidden by remove, each held at most once; its size is subtracted in getCount.
     */
    private ArrayList<Integer> removedPositions = new ArrayList();

    public CursorMappingAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
    }

    public Cursor swapCursor(Cursor cursor) {
        Cursor oldCursor = super.swapCursor(cursor);
        clearMappings();
        return oldCursor;
    }

    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
        clearMappings();
    }

    private void clearMappings() {
        this.positionMap.clear();
        this.removedPositions.clear();
    }

    public Object getItem(int position) {
        return super.getItem(this.positionMap.get(position, position));
    }

    public long getItemId(int position) {
        return super.getItemId(this.positionMap.get(position, position));
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(this.positionMap.get(position, position), convertView, parent);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(this.positionMap.get(position, position), convertView, parent);
    }

    @Override
    public void drop(int from, int to) {
        if (from != to) {
            // Lifts the dragged row, shifts the rows in between by one, then puts it at to. For
            // example, from 1 to 3 on an empty map gives 1 to 2, 2 to 3 and 3 to 1.
            int pointedTo = this.positionMap.get(from, from);
            int i;
            if (from > to) {
                for (i = from; i > to; i--) {
                    this.positionMap.put(i, this.positionMap.get(i - 1, i - 1));
                }
            } else {
                for (i = from; i < to; i++) {
                    this.positionMap.put(i, this.positionMap.get(i + 1, i + 1));
                }
            }
            this.positionMap.put(to, pointedTo);
            compactMappings();
            notifyDataSetChanged();
        }
    }

    @Override
    public void drag(int from, int to) {
    }

    @Override
    public void remove(int index) {
        int i;
        int pointedTo = this.positionMap.get(index, index);
        if (!this.removedPositions.contains(Integer.valueOf(pointedTo))) {
            this.removedPositions.add(Integer.valueOf(pointedTo));
        }
        // removedPositions already holds the new row, so count is the new shown length. For
        // example, with five rows, remove(1) gives count 4, maps 1 to 2, 2 to 3 and 3 to 4, then
        // deletes key 4.
        int count = getCount();
        for (i = index; i < count; i++) {
            this.positionMap.put(i, this.positionMap.get(i + 1, i + 1));
        }
        this.positionMap.delete(count);
        compactMappings();
        notifyDataSetChanged();
    }

    // Drops entries that map a position onto itself
    private void compactMappings() {
        int i;
        // Keys are gathered first, because deleting while walking by index would shift the later
        // indices.
        ArrayList<Integer> toRemove = new ArrayList();
        int size = this.positionMap.size();
        for (i = 0; i < size; i++) {
            if (this.positionMap.keyAt(i) == this.positionMap.valueAt(i)) {
                toRemove.add(Integer.valueOf(this.positionMap.keyAt(i)));
            }
        }
        size = toRemove.size();
        for (i = 0; i < size; i++) {
            this.positionMap.delete(toRemove.get(i)
                    .intValue());
        }
    }

    public int getCount() {
        return super.getCount() - this.removedPositions.size();
    }
}
