/*
 * Writes playlist changes to the app's provider: renaming and deleting match rows of the playlists
 * and videos tables by playlist_name, and savePositions stores a reordered list. Each call runs
 * its updates one at a time, with no transaction around them.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import java.util.LinkedList;

import video.music.player.citadel.database.MyProvider;

/**
 * Changes to the favorites' playlists and the order of their videos.
 */
public class PlaylistStore {

  /** The name the favorites screen gives the all-videos entry. */
  private static final String ALL_VIDEOS = "---art---";

  public static void renamePlaylist(Context context, String oldName, String newName) {
    ContentValues values = new ContentValues();
    values.put("playlist_name", newName);
    String[] args = {oldName};
    ContentResolver resolver = context.getContentResolver();
    // Both tables are renamed so that the videos stay attached to the playlist. No check is made
    // for an existing playlist named newName; its rows then share the name.
    resolver.update(MyProvider.PLAYLISTS_URI, values, "playlist_name = ?", args);
    resolver.update(MyProvider.VIDEOS_URI, values, "playlist_name = ?", args);
  }

  /** Removes the playlist and keeps its videos; true when a playlist was removed. */
  public static boolean deletePlaylist(Context context, String name) {
    return context.getContentResolver()
      .delete(MyProvider.PLAYLISTS_URI, "playlist_name = ?", new String[]{name}) > 0;
  }

  /** Removes the playlist and its videos; true when anything was removed. */
  public static boolean deletePlaylistWithVideos(Context context, String name) {
    boolean deleted = deletePlaylist(context, name);
    // The videos delete sits left of || so it always runs, even when no playlist row was found.
    // Example: no playlist row but three matching videos gives true.
    return context.getContentResolver()
      .delete(MyProvider.VIDEOS_URI, "playlist_name = ?", new String[]{name}) > 0 || deleted;
  }

  /**
   * Each id's index becomes its position_playlist in the playlist, or its position_video for
   * the all-videos entry.
   */
  public static void savePositions(Context context, LinkedList<String> ids, String playlistName) {
    boolean all = ALL_VIDEOS.equals(playlistName);
    // With the all-videos marker there is no playlist filter: every row with that track_id, in any
    // playlist, gets the same position_video.
    String selection = all ? "track_id = ?" : "track_id = ? AND playlist_name = ?";
    int position = 0;
    // Example: ids [a, b, c] give a 0, b 1, c 2. Rows whose ids are absent keep their old value; a
    // repeated id ends with its last index.
    for (String id : ids) {
      ContentValues values = new ContentValues();
      values.put(all ? "position_video" : "position_playlist", position++);
      context.getContentResolver().update(MyProvider.VIDEOS_URI, values, selection,
        all ? new String[]{id} : new String[]{id, playlistName});
    }
  }
}
