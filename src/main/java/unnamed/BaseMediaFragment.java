/*
 * Gives the media screens one place to swap fragments, pick a layout resource and start playback
 * from a cursor. playVideo reads MediaStore video columns, and playStream reads stream-table
 * columns such as track_id and stream. Each call checks ViewSettings.useBuiltInPlayer. With the
 * built-in player, every row from the first becomes a MediaItem, and the whole list goes to
 * VideoPlayerActivity with the tapped position, leaving the cursor past its last row. Otherwise
 * only the current row becomes an item, which may be recorded through SettingsStore.addToHistory
 * before its path or URL goes to SettingsStore.openInPlayer.
 */
package unnamed;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;

import java.util.ArrayList;

import video.music.player.citadel.R;
import video.music.player.citadel.player_video.VideoPlayerActivity;

/**
 * Shared base for the media fragments: fragment swapping, layout choice from
 * ViewSettings.layoutMode, and handing a cursor row to a player. Fragments are committed allowing
 * state loss: a spinner may pick its entry inside a loader's onLoadFinished, where a plain commit
 * is refused.
 */
public class BaseMediaFragment extends Fragment {

  /**
   * Runtime class name, so in a subclass it reads e.g. "SearchFragment" rather than
   * "BaseMediaFragment".
   */
  protected final String tag = getClass().getSimpleName();

  /**
   * Replaces whatever is in R.id.container, and subclasses that own another area override it with
   * their own container id. A null fragment is ignored, and the fragment must be attached because
   * getActivity() is dereferenced.
   */
  protected void showFragment(Fragment fragment) {
    if (fragment != null) {
      getActivity().getFragmentManager().beginTransaction()
        .replace(R.id.container, fragment).commitAllowingStateLoss();
    }
  }

  /**
   * Always targets R.id.mainLayout, so a screen hosted in a sub-area can still replace the main
   * content.
   */
  protected void showMainFragment(Fragment fragment) {
    if (fragment != null) {
      getActivity().getFragmentManager().beginTransaction()
        .replace(R.id.mainLayout, fragment).commitAllowingStateLoss();
    }
  }

  /**
   * Maps ViewSettings.layoutMode to a layout: 0 is the list, 2 the three-column grid and 3 the
   * four-column grid. Mode 1 and any other value keep the two-column grid, so mode 7 also yields
   * fragment_grid_2.
   */
  protected int getLayoutId() {

    int layoutId = R.layout.fragment_grid_2;
    switch (ViewSettings.layoutMode) {
      case 0:
        layoutId = R.layout.fragment_list;
        break;
      case 2:
        layoutId = R.layout.fragment_grid_3;
        break;
      case 3:
        layoutId = R.layout.fragment_grid_4;
        break;

      default:
    }
    return layoutId;
  }

  /**
   * Plays a video on the specified position
   * Add video's to view history optionally
   * */
  protected void playVideo(final Context context, Cursor videos, int position, boolean addToHistory) {

    // Read from the row the cursor is on now, which the caller must have set to the tapped item;
    // AdapterView.getItemAtPosition on a cursor adapter moves it there.
    String tappedPath = videos
      .getString(videos.getColumnIndex(MediaStore.Video.Media.DATA));

    if (ViewSettings.useBuiltInPlayer) {
      ArrayList<MediaItem> media = new ArrayList<>();
      // Walking from the first row keeps the list index equal to the cursor row index, which is
      // why the adapter position can serve as EXTRA_POSITION.
      if (videos != null && videos.moveToFirst()) {
        do {
          String filePath = videos.getString(videos.getColumnIndex(MediaStore.Video.Media.DATA));
          String _id = videos.getString(videos.getColumnIndex(MediaStore.Video.Media._ID));
          String title = videos.getString(videos.getColumnIndex(MediaStore.Video.Media.TITLE));

          String folderId = videos.getString(videos.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
          String folderName = videos.getString(videos.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
          long duration = videos.getLong(videos.getColumnIndex(MediaStore.Video.Media.DURATION));
          long date = videos.getLong(videos.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));

          MediaItem item = new MediaItem();

          // The WIDTH and HEIGHT columns exist only from API 16, so older devices leave the
          // resolution unset.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            int width = videos.getInt(videos.getColumnIndex(MediaStore.Video.Media.WIDTH));
            int height = videos.getInt(videos.getColumnIndex(MediaStore.Video.Media.HEIGHT));
            // For example, 1920 by 1080 gives "1920_1080".
            item.setResolution("" + width + "_" + height);
          }

          // MediaStore stores duration in milliseconds, so 125000 becomes 125 seconds before
          // formatting. Integer division drops the remainder, so 125999 also gives 125.
          item.setDuration(SettingsStore.formatDuration(duration / 1000));
          item.setDate(SettingsStore.formatDate(date));
          item.setId(_id);
          item.setTitle(title);
          item.setFolderName(folderName);
          item.setFolderId(folderId);
          item.setPath(filePath);
          item.setType("media");

          media.add(item);
        }
        while (videos.moveToNext());
      }
      // The player gets the full list plus the index, so it knows the neighbouring videos.
      // MediaItem must be Parcelable for this extra.
      startActivity(new Intent(context, VideoPlayerActivity.class)
        .putParcelableArrayListExtra("EXTRA_VIDEOS", media)
        .putExtra("EXTRA_POSITION", position)

      );
      // Runs after the player is launched. If position is outside the list, as with an empty
      // cursor, get throws and the exception is only printed, so the player still starts but
      // nothing is recorded.
      try {
        MediaItem mediaItem = media.get(position);
        if (addToHistory)
          SettingsStore.addToHistory(context, mediaItem);
      } catch (Exception e) {
        e.printStackTrace();
      }

    } else {
      // External-player path: the cursor is not moved, so every column below comes from the tapped
      // row.
      String folderId = videos.getString(videos
        .getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
      String folderName = videos
        .getString(videos
          .getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
      String filePath = videos.getString(videos.getColumnIndex(MediaStore.Video.Media.DATA));

      String _id = videos.getString(videos
        .getColumnIndex(MediaStore.Video.Media._ID));

      String title = videos.getString(videos
        .getColumnIndex(MediaStore.Video.Media.TITLE));

      long duration = videos.getLong(videos
        .getColumnIndex(MediaStore.Video.Media.DURATION));
      long date = videos
        .getLong(videos.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));

      MediaItem item = new MediaItem();

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

        int width = videos.getInt(videos.getColumnIndex(MediaStore.Video.Media.WIDTH));
        int height = videos.getInt(videos.getColumnIndex(MediaStore.Video.Media.HEIGHT));
        item.setResolution("" + width + "_" + height);
      }

      item.setDuration(SettingsStore.formatDuration(duration / 1000));
      item.setDate(SettingsStore.formatDate(date));
      item.setId(_id);
      item.setTitle(title);
      item.setFolderName(folderName);
      item.setFolderId(folderId);
      item.setPath(filePath);
      item.setType("media");
      // A failure while recording history is printed and does not stop the file from being opened
      // below.
      if (addToHistory) {
        try {
          SettingsStore.addToHistory(context, item);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // Opens tappedPath, read before any cursor movement.
      SettingsStore.openInPlayer(getActivity(), tappedPath);
    }

  }

  //TODO remove duplicate code
  protected void playStream(final Context context, Cursor c, int position, boolean addToHistory) {

    // These column names belong to the stream table, not MediaStore. Duration and date are passed
    // on as stored strings, without formatting.
    if (ViewSettings.useBuiltInPlayer) {
      ArrayList<MediaItem> media = new ArrayList<>();
      if (c != null && c.moveToFirst()) {
        do {
          String published = c.getString(c.getColumnIndex("publishedAt"));
          String trackId = c.getString(c.getColumnIndex("track_id"));
          String trackTitle = c.getString(c.getColumnIndex("track_name"));
          String streamUrl = c.getString(c.getColumnIndex("stream"));
          String streamQuality = c.getString(c.getColumnIndex("type"));
          String artwork = c.getString(c.getColumnIndex("artwork"));
          String duration = c.getString(c.getColumnIndex("track_duration"));

          String folderId = c.getString(c.getColumnIndex("channel_id"));
          String folderName = c.getString(c.getColumnIndex("channel_title"));

          MediaItem e = new MediaItem();
          e.setType("media");
          e.setId(trackId);
          // Flags the item as online; its path is the stream URL rather than a file path.
          e.setOnline(true);
          e.setDuration(duration);
          e.setPath(streamUrl);
          // Replaces the "media" type set above, so the item's type ends up as the row's type
          // column value.
          e.setType(streamQuality);
          e.setArtwork(artwork);
          e.setTitle(trackTitle);
          e.setFolderId(folderId);
          e.setFolderName(folderName);
          e.setDate(published);
          media.add(e);
        }
        while (c.moveToNext());
      }
      startActivity(new Intent(context, VideoPlayerActivity.class)
        .putParcelableArrayListExtra("EXTRA_VIDEOS", media)
        .putExtra("EXTRA_POSITION", position)

      );

      // Same handling as in playVideo: an out-of-range position is printed after the player has
      // already started.
      try {
        MediaItem mediaItem = media.get(position);
        if (addToHistory)
          SettingsStore.addToHistory(context, mediaItem);
      } catch (Exception e) {
        e.printStackTrace();
      }

    } else {

      String published = c.getString(c.getColumnIndex("publishedAt"));
      String trackId = c.getString(c.getColumnIndex("track_id"));
      String trackTitle = c.getString(c.getColumnIndex("track_name"));
      String streamUrl = c.getString(c.getColumnIndex("stream"));
      String streamQuality = c.getString(c.getColumnIndex("type"));
      String artwork = c.getString(c.getColumnIndex("artwork"));
      String duration = c.getString(c.getColumnIndex("track_duration"));

      String folderId = c.getString(c.getColumnIndex("channel_id"));
      String folderName = c.getString(c.getColumnIndex("channel_title"));

      MediaItem e = new MediaItem();
      e.setType("media");
      e.setId(trackId);
      e.setOnline(true);
      e.setDuration(duration);
      e.setPath(streamUrl);
      e.setType(streamQuality);
      e.setArtwork(artwork);
      e.setTitle(trackTitle);
      e.setFolderId(folderId);
      e.setFolderName(folderName);
      e.setDate(published);

      if (addToHistory) {
        try {
          SettingsStore.addToHistory(context, e);
        } catch (Exception exx) {
          exx.printStackTrace();
        }
      }
      // The external path opens the stream URL read from the current row.
      SettingsStore.openInPlayer(getActivity(), streamUrl);
    }

  }
}
