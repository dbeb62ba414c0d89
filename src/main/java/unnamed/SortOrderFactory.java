/*
 * A video list fragment whose loader reads every media store video with all columns, sorted by the
 * order its position argument picks. The position lives in the fragment's arguments, so it
 * survives recreation.
 */
package unnamed;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Lists every video in the order of R.array.entries_sort's entry at the given position.
 */
public class SortOrderFactory extends BaseListFragment {

  /**
   * One order an entry of R.array.entries_sort: Title, Newest, Longest.
   */
  private static final String[] SORT_ORDERS = {
    MediaStore.Video.Media.TITLE + " ASC",
    MediaStore.Video.Media.DATE_ADDED + " DESC",
    MediaStore.Video.Media.DURATION + " DESC",
  };

  /**
   * Example: newInstance(1) selects DATE_ADDED DESC, newest first. Positions outside 0 to 2 fail
   * with an index error when the loader is created.
   */
  public static SortOrderFactory newInstance(int position) {
    Bundle args = new Bundle();
    args.putInt("EXTRA_SORT", position);
    SortOrderFactory f = new SortOrderFactory();
    f.setArguments(args);

    return f;
  }

  @Override
  protected Loader<Cursor> createLoader(int id, Bundle args) {
    // The position comes from the fragment's arguments, not from the loader args, which
    // BaseListFragment passes as null.
    return new CursorLoader(getActivity(),
      MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
      SORT_ORDERS[getArguments().getInt("EXTRA_SORT")]);
  }
}
