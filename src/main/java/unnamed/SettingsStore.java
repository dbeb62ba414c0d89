/*
 * Static helpers for the screens: formatting durations and dates, writing a play to the history
 * table, handing a video to another app, and reading and writing ints in the default shared
 * preferences.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import video.music.player.citadel.database.MyProvider;

/**
 * Formatting, history, the outside player and the saved spinner positions.
 */
public class SettingsStore {

  /**
   * 95 gives "01:35", 3725 gives "1:02:05".
   */
  public static String formatDuration(long seconds) {
    // Example: 3725 s is 1 hour, 3725 / 60 % 60 = 2 minutes and 3725 % 60 = 5 seconds. Under an
    // hour the minutes are not wrapped, so 95 s gives 1 and 35.
    long hours = seconds / 3600;
    if (hours > 0) {
      return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
    }
    return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
  }

  /**
   * The day of a media store date, given in seconds, as "2026-12-15".
   */
  public static String formatDate(long dateAddedSeconds) {
    // Seconds become milliseconds for Date; the day follows the device's default time zone.
    return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(dateAddedSeconds * 1000));
  }

  public static void addToHistory(Context context, MediaItem item) {
    ContentValues values = new ContentValues();
    values.put("track_id", item.getId());
    // date_added here is stored in milliseconds, unlike the media store's seconds.
    values.put("date_added", System.currentTimeMillis());
    context.getContentResolver().insert(MyProvider.HISTORY_URI, values);
  }

  /**
   * Hands a file path, or a URL, to an outside player.
   */
  public static void openInPlayer(Activity activity, String path) {
    // A path containing "://" is taken as a URL and anything else as a local file.
    Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
    activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*"));
  }

  public static void putInt(Context context, String key, int value) {
    // apply changes the in-memory value at once and writes it to disk in the background.
    PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
  }

  public static int getInt(Context context, String key, int defaultValue) {
    // defaultValue comes back when the key is absent.
    return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
  }
}
