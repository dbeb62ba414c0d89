/*
 * Loads the external MediaStore videos of one bucket, matched by display name, or of all buckets
 * when the name equals the localized "all" string.
 */
package unnamed;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import video.music.player.citadel.R;

public class BucketVideosFragment extends BaseListFragment {

  private String bucketName;
  private String allLabel;

  public static BucketVideosFragment newInstance(String bucketId) {
    Bundle args = new Bundle();
    args.putString("EXTRA_ID", bucketId);
    BucketVideosFragment f = new BucketVideosFragment();
    f.setArguments(args);

    return f;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Despite the EXTRA_ID key, this value is compared with BUCKET_DISPLAY_NAME below, so it must
    // be a folder name.
    bucketName = getArguments().getString("EXTRA_ID");
    allLabel = getString(R.string.all);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected Loader<Cursor> createLoader(int id, Bundle args) {

    final String selection;
    final String[] selectionArgs;


    // Picking the spinner's "all" entry gives no selection, and so every external video.
    if (!allLabel.equals(bucketName)) {
      selection = MediaStore.Video.Media.BUCKET_DISPLAY_NAME + " = ?";
      selectionArgs = new String[]{bucketName};
    } else {
      selection = null;
      selectionArgs = null;
    }

    // A null projection returns all columns, which playVideo reads from the tapped row.
    return new CursorLoader(getActivity(),
      MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection,
      selectionArgs, null);
  }
}
