/*
 * Connects the platform LoaderManager callbacks to a subclass: onCreateLoader forwards to
 * createLoader, a finished cursor is swapped into loadedAdapter(), and a reset swaps in null so
 * the adapter lets go of the cursor the loader is about to close. loadedAdapter() returns
 * gridAdapter unless a subclass overrides it, so that field must be set before the loader
 * delivers.
 */
package unnamed;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;

/**
 * A grid whose cursor comes from the loader that the subclass gives.
 */
public abstract class BaseGridFragment extends BaseMediaFragment
  implements LoaderManager.LoaderCallbacks<Cursor> {

  protected MediaCursorAdapter gridAdapter;

  protected abstract Loader<Cursor> createLoader(int id, Bundle args);

  /** The adapter that a finished load fills. */
  protected MediaCursorAdapter loadedAdapter() {
    return gridAdapter;
  }

  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    return createLoader(id, args);
  }

  @Override
  public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
    // swapCursor hands back the old cursor without closing it; the loader owns and closes it.
    loadedAdapter().swapCursor(data);
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
    loadedAdapter().swapCursor(null);
  }
}
