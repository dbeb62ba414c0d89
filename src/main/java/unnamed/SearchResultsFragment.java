/*
 * Lists external videos whose title contains the query passed through newInstance, or every video
 * when the query is empty. Plays a tapped video and records it in history.
 */
package unnamed;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import video.music.player.citadel.R;

public class SearchResultsFragment extends BaseListFragment {
  /**
   * A fixed id, so restartLoader in each new instance discards the previous search's loader.
   */
  protected static int searchLoaderId = "SearchMedia".hashCode();

  private String searchQuery;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
    View v = inflater.inflate(getLayoutId(), container,
      false);

    mediaList = (AbsListView) v.findViewById(R.id.grid);
    setupGrid();

    return v;
  }

  public static SearchResultsFragment newInstance(String queryText) {
    Bundle args = new Bundle();
    args.putString("EXTRA_QUERY", queryText);
    SearchResultsFragment f = new SearchResultsFragment();
    f.setArguments(args);

    return f;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    // newInstance sets the arguments; without them searchQuery stays null and the loader matches
    // every video.
    super.onCreate(savedInstanceState);
    Bundle bundle = getArguments();
    if (bundle != null) {
      searchQuery = bundle.getString("EXTRA_QUERY");
    }
  }

  @Override
  protected void setupGrid() {
    String[] from = {
      MediaStore.Video.Media.TITLE,
    };
    int[] to = {
      R.id.title,
    };

    mediaAdapter = new MediaCursorAdapter(getActivity(),
      R.layout.row_video, null, from, to);
    mediaList.setAdapter(mediaAdapter);
    getActivity().getLoaderManager()
      .restartLoader(searchLoaderId, null, this);

    mediaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view,
                              int position, long arg3) {
        Cursor c = (Cursor) parent.getItemAtPosition(position);
        // Passes true, so each video played from the results is handed to
        // SettingsStore.addToHistory.
        playVideo(getActivity(), c, position, true);
      }
    });
  }

  @Override
  protected Loader<Cursor> createLoader(int id, Bundle args) {
    final String query;
    final String[] selectionArgs;
    // isEmpty covers both null and "", and either one drops the filter.
    if (!TextUtils.isEmpty(searchQuery)) {
      query = MediaStore.Video.Media.TITLE + " like ?";
      // For example, the query "trip" gives the bound argument "%trip%" against TITLE like ?.
      selectionArgs = new String[]{"%" + searchQuery + "%"};
    } else {
      query = null;
      selectionArgs = null;
    }
    Log.i("getCursorLoader", searchQuery);
    Log.i("getCursorLoader", "" + query);

    // A null projection fetches every column, which playVideo reads from the tapped row.
    return new CursorLoader(getActivity(),
      MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
      query, selectionArgs, null);
  }
}
