/*
 * Follows a press through onTouchEvent: DOWN records the pressed row; MOVE past the touch slop
 * creates the float view through the FloatViewManager, then moves it and reports each new row
 * under the finger through drag; UP ends with remove or drop. CANCEL only takes the float view
 * away. Whether floatView is set is the state that decides if the list consumes events.
 */
package video.music.player.citadel.dragsortlist;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.ListViewFloatHelper;

/**
 * A ListView whose rows are dragged to a new place: press a row and move, and its float view
 * follows the finger. Releasing drops the row where it is; releasing after moving sideways past
 * half the list's width removes it. An adapter that is a DragSortListener gets these events.
 */
public class DragSortListView extends ListView {

    public interface DragSortListener {
        void drag(int from, int to);

        void drop(int from, int to);

        void remove(int which);
    }

    public interface FloatViewManager {
        View onCreateFloatView(int position);

        void onDragFloatView(View floatView, Point location, Point touch);

        void onDestroyFloatView(View floatView);
    }

    private DragSortListener listener;

    /**
     * The default manager is a ListViewFloatHelper built around this list; it creates, moves and
     * disposes of the float view through the calls below.
     */
    private FloatViewManager floatViewManager = new ListViewFloatHelper(this);

    private View floatView;

    /**
     * Where the press began; the drag start, the sideways offset and the remove test all measure
     * from it.
     */
    private final Point downPoint = new Point();

    /**
     * from is the pressed row and to the row last under the finger; both are INVALID_POSITION when
     * no row applies.
     */
    private int from = INVALID_POSITION;

    private int to = INVALID_POSITION;

    private final int touchSlop;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // How far, in pixels scaled to screen density, a finger may move before it counts as a
        // drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Drags start only when the adapter implements DragSortListener; with any other adapter
        // this is a plain ListView.
        listener = adapter instanceof DragSortListener ? (DragSortListener) adapter : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.set(x, y);
                // A press between rows or below the last one gives INVALID_POSITION, and no drag
                // starts from it.
                from = pointToPosition(x, y);
                to = from;
                break;
            case MotionEvent.ACTION_MOVE:
                // The drag starts once the straight-line distance from the press passes touchSlop.
                // Example: with a slop of 24, a move of 18 right and 18 down has a length of about
                // 25.5 and starts it.
                if (floatView == null && listener != null && from != INVALID_POSITION
                        && Math.hypot(x - downPoint.x, y - downPoint.y) > touchSlop) {
                    startDrag();
                }
                if (floatView != null) {
                    moveFloatView(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (floatView != null) {
                    stopDrag();
                    // Example: in a list 1080 wide, releasing 600 sideways from the press removes
                    // the row, while 500 drops it at the last valid row hovered.
                    if (Math.abs(x - downPoint.x) > getWidth() / 2) {
                        listener.remove(from);
                    } else {
                        listener.drop(from, to);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (floatView != null) {
                    // A cancelled drag ends with no callback; the adapter keeps whatever drag
                    // events it already received.
                    stopDrag();
                    return true;
                }
                break;
        }
        // While a float view exists the list consumes every event, so it neither scrolls nor
        // clicks; otherwise ListView handles the event. The press itself always reaches ListView.
        return floatView != null || super.onTouchEvent(ev);
    }

    private void startDrag() {
        floatView = floatViewManager.onCreateFloatView(from);
        if (floatView != null) {
            // Measured at exactly the list's width and the layout params' height, so the float
            // view needs layout params with a fixed height.
            floatView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(floatView.getLayoutParams().height,
                            MeasureSpec.EXACTLY));
            // The overlay draws it above the rows without making it a child of the list.
            getOverlay().add(floatView);
        }
    }

    private void moveFloatView(int x, int y) {
        // The float is centred vertically on the finger and shifted sideways by how far the finger
        // has travelled, so a swiped row slides out with it.
        int top = y - floatView.getMeasuredHeight() / 2;
        int left = x - downPoint.x;
        floatView.layout(left, top, left + floatView.getMeasuredWidth(),
                top + floatView.getMeasuredHeight());
        floatViewManager.onDragFloatView(floatView, new Point(left, top), new Point(x, y));
        int over = pointToPosition(x, y);
        // drag fires only when the finger enters a different row, not on every move.
        if (over != INVALID_POSITION && over != to) {
            to = over;
            listener.drag(from, to);
        }
    }

    private void stopDrag() {
        getOverlay().remove(floatView);
        floatViewManager.onDestroyFloatView(floatView);
        floatView = null;
    }
}
