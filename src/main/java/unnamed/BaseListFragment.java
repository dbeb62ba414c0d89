/*
 * Builds a media list fragment: onCreateView inflates the subclass's layout and finds R.id.grid,
 * then setupGrid attaches an empty adapter, starts the loader and hooks taps. Cursors the loader
 * delivers reach mediaAdapter through the loadedAdapter override, since gridAdapter is never set
 * here.
 */
package unnamed;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import video.music.player.citadel.R;

/**
 * A list of media store videos in the layout that ViewSettings.layoutMode picks. Subclasses give
 * the loader, whose cursor fills mediaAdapter; a tap plays the row and records it in history.
 */
public abstract class BaseListFragment extends BaseGridFragment {

  protected AbsListView mediaList;
  protected MediaCursorAdapter mediaAdapter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(getLayoutId(), container, false);
    // The cast to AbsListView lets the same code serve whichever list or grid widget the layout
    // holds.
    mediaList = (AbsListView) v.findViewById(R.id.grid);
    setupGrid();
    return v;
  }

  protected void setupGrid() {
    // The adapter starts without a cursor and shows nothing until the load finishes; each row
    // binds the TITLE column into R.id.title of row_video.
    mediaAdapter = new MediaCursorAdapter(getActivity(), R.layout.row_video, null,
      new String[]{MediaStore.Video.Media.TITLE}, new int[]{R.id.title});
    mediaList.setAdapter(mediaAdapter);
    // The adapter is attached before the loader starts so onLoadFinished has a target.
    // restartLoader on the activity's LoaderManager, keyed by the tag's hash, drops any earlier
    // load under that id and queries again; two fragments with equal tags share one id.
    getActivity().getLoaderManager().restartLoader(tag.hashCode(), null, this);

    mediaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item is its cursor moved to the tapped row, handed on together with the
        // position.
        playVideo(getActivity(), (Cursor) parent.getItemAtPosition(position), position, true);
      }
    });
  }

  /**
   * Sends the finished load to mediaAdapter instead of the base class's gridAdapter.
   */
  @Override
  protected MediaCursorAdapter loadedAdapter() {
    return mediaAdapter;
  }
}
