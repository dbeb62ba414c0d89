/*
 * Builds a loader that queries the external video media store on a background thread and collects
 * the folder (bucket) name of every video into a set.
 */
package unnamed;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.HashSet;

/**
 * Loaders over the device's media store.
 */
public class MediaLoaderFactory {

  /**
   * Reads every video's folder name off the main thread.
   */
  public static Loader<HashSet<String>> createFolderLoader(Context context) {
    return new AsyncTaskLoader<HashSet<String>>(context) {
      @Override
      public HashSet<String> loadInBackground() {
        HashSet<String> folders = new HashSet<>();
        // Only the bucket column is requested, so it is column 0 below.
        Cursor c = getContext().getContentResolver().query(
          MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
          new String[]{MediaStore.Video.Media.BUCKET_DISPLAY_NAME}, null, null, null);
        // query gives null when the provider cannot be reached; the result is then an empty set.
        if (c != null) {
          while (c.moveToNext()) {
            // The set keeps one copy of each name and no order; videos without a bucket add a
            // single null entry.
            folders.add(c.getString(0));
          }
          c.close();
        }
        return folders;
      }
    };
  }
}
