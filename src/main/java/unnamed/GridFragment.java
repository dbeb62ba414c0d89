/*
 * Shows the MediaStore videos whose ids are stored in the history table, in the layout from
 * getLayoutId, and plays a tapped one without recording it again. The history query runs inside
 * createLoader to build the IN list that becomes the loader's selection.
 */
package unnamed;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import video.music.player.citadel.R;
import video.music.player.citadel.database.MyProvider;

public class GridFragment extends BaseGridFragment {

  /**
   * Static and post-incremented in nextLoaderId, so each setupGrid call, across all instances,
   * restarts under a fresh id.
   */
  protected static int lastViewId = "MainLastView".hashCode();
  protected AbsListView gridView;

  @Override
  public View onCreateView(LayoutInflater inflater,
                ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(getLayoutId(), container,
      false);

    gridView = (AbsListView) v.findViewById(R.id.grid);
    setupGrid();
    return v;
  }

  protected void setupGrid() {
    String[] from = {
      MediaStore.Video.Media.TITLE,
    };
    int[] to = {
      R.id.title,
    };

    gridAdapter = new MediaCursorAdapter(getActivity(),
      R.layout.row_video, null, from, to);
    gridView.setAdapter(gridAdapter);
    getActivity().getLoaderManager()
      .restartLoader(nextLoaderId(), null, this);

    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view,
                              int position, long arg3) {
        Cursor c = (Cursor) parent.getItemAtPosition(position);
        // Passes false, so playing from this list does not call addToHistory.
        playVideo(getActivity(), c, position, false);
      }
    });
  }

  @Override
  protected Loader<Cursor> createLoader(int id, Bundle args) {
    StringBuilder ids = new StringBuilder();

    Cursor cursor = getActivity().getContentResolver().query(MyProvider.HISTORY_URI,
      null,
      null,  // cols for case filter
      null, // args for case filter
      "date_added DESC");
    if (cursor != null && cursor.moveToFirst()) {
      do {
        String vid = cursor.getString(cursor.getColumnIndex("track_id"));
        ids.append(vid);
        // Separators go only between ids, so history ids 12 then 7 give "12,7".
        if (!cursor.isLast()) {
          ids.append(",");
        }

      } while (cursor.moveToNext());
    }
    if (cursor != null) {
      cursor.close();
    }
    // The ids go straight into the SQL text, e.g. "_id IN (12,7)". With a null sort order, rows
    // come back in the provider's default order, not history order.
    String selection = MediaStore.Video.Media._ID + " IN (" + ids.toString() + ")";

    return new CursorLoader(getActivity(),
      MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, null,
      null);
  }

  protected int nextLoaderId() {
    // Returns the current value, then increments it.
    return lastViewId++;

  }

}
