/*
 * ContentProvider over a SQLite database with three tables: history, playlists and videos. Each
 * call resolves its table from the uri's last path segment and passes selection, arguments and
 * sort order straight to SQLiteDatabase. The helper is made in onCreate and opens the database on
 * first use.
 */
package video.music.player.citadel.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;

/**
 * The app's own data: the play history, the favorites' playlists and their videos. A uri's last
 * segment names its table.
 */
public class MyProvider extends ContentProvider {

  public static final String AUTHORITY = "video.music.player.citadel.provider";

  public static final Uri HISTORY_URI = Uri.parse("content://" + AUTHORITY + "/history");
  public static final Uri PLAYLISTS_URI = Uri.parse("content://" + AUTHORITY + "/playlists");
  public static final Uri VIDEOS_URI = Uri.parse("content://" + AUTHORITY + "/videos");

  /**
   * The only names table() accepts.
   */
  private static final List<String> TABLES = Arrays.asList("history", "playlists", "videos");

  private SQLiteOpenHelper helper;

  private static class DatabaseHelper extends SQLiteOpenHelper {

    DatabaseHelper(Context context) {
      // Database file citadel.db at schema version 1; onCreate runs only when the file does not
      // exist yet.
      super(context, "citadel.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, track_id TEXT,"
        + " date_added INTEGER)");
      db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
        + " playlist_name TEXT)");
      // Videos belong to a playlist only through the playlist_name text, with no foreign key,
      // which is why PlaylistStore renames and deletes in both tables.
      db.execSQL("CREATE TABLE videos (_id INTEGER PRIMARY KEY AUTOINCREMENT, track_id TEXT,"
        + " track_name TEXT, publishedAt TEXT, stream TEXT, type TEXT, artwork TEXT,"
        + " track_duration TEXT, channel_id TEXT, channel_title TEXT, playlist_name TEXT,"
        + " position_playlist INTEGER, position_video INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
  }

  @Override
  public boolean onCreate() {
    helper = new DatabaseHelper(getContext());
    return true;
  }

  /**
   * Uris with an appended id, such as the ones insert returns, end in a number and are refused
   * here.
   */
  private static String table(Uri uri) {
    String table = uri.getLastPathSegment();
    if (!TABLES.contains(table)) {
      throw new IllegalArgumentException("Unknown uri " + uri);
    }
    return table;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                      String sortOrder) {
    return helper.getReadableDatabase()
      .query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    // SQLiteDatabase.insert returns -1 on failure, and that value becomes the appended id.
    return ContentUris.withAppendedId(uri,
      helper.getWritableDatabase().insert(table(uri), null, values));
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    // Returns the number of rows changed, which PlaylistStore compares with 0.
    return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }
}
