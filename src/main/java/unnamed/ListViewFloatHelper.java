/*
 * Supplies the floating image shown while a list row is dragged. onCreateFloatView snapshots the
 * touched row into a bitmap shown in one reused ImageView, and onDestroyFloatView releases that
 * bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import video.music.player.citadel.dragsortlist.DragSortListView;

public class ListViewFloatHelper implements DragSortListView.FloatViewManager {
    private int backgroundColor;

    private Bitmap dragBitmap;

    private ImageView dragView;

    private ListView listView;

    public ListViewFloatHelper(ListView listView) {
        this.backgroundColor = Color.parseColor("#ffffff");
        this.listView = listView;
    }

    public void setBackgroundColor(int colorHex) {
        this.backgroundColor = colorHex;
    }

    @Override
    public View onCreateFloatView(int position) {
        // Converts an adapter position to a child index: headers come first, and only rows from
        // the first visible one onward are children, so an off-screen row gives null.
        View v = this.listView.getChildAt((this.listView.getHeaderViewsCount() + position)
                - this.listView.getFirstVisiblePosition());

        if (v == null) {
            return null;
        }

        v.setPressed(false);

        // Create a copy of the drawing cache so that it does not get recycled
        // by the framework when the list tries to clean up memory
        v.setDrawingCacheEnabled(true);
        this.dragBitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);

        // One ImageView is kept and reused across drags.
        if (this.dragView == null) {
            this.dragView = new ImageView(this.listView.getContext());
        }
        this.dragView.setBackgroundColor(this.backgroundColor);
        this.dragView.setPadding(0, 0, 0, 0);
        this.dragView.setImageBitmap(this.dragBitmap);
        this.dragView.setLayoutParams(new ViewGroup.LayoutParams(v.getWidth(), v
                .getHeight()));

        return this.dragView;
    }

    @Override
    public void onDragFloatView(View floatView, Point position, Point touch) {
    }

    @Override
    public void onDestroyFloatView(View floatView) {
        ((ImageView) floatView).setImageDrawable(null);
        // The image is cleared before recycling so the view never draws a recycled bitmap;
        // dragBitmap must come from an earlier onCreateFloatView.
        this.dragBitmap.recycle();
        this.dragBitmap = null;
    }
}
