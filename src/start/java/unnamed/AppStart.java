/*
 * Scans a folder for video files, adds each one as a media store row, starts MainActivity and
 * waits on settle so the loaders' results reach the screen before its texts are read and it is
 * drawn. addVideo and settle are public and static so the tests can build the same state.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way a user does, under Robolectric as its host: fills the media store from
 * the video files below the folder given as -Dvideos, starts MainActivity, prints the texts the
 * screen shows and writes a PNG of it (-Dpng, target/start.png by default). It is no test: the
 * normal test run does not pick it up. The tests use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

  /**
   * Case-insensitive match on the file name's extension, so "MOV" matches as well as "mov".
   */
  private static final String VIDEO_FILES = "(?i).*\\.(mp4|m4v|mkv|webm|avi|mov|3gp|mpg|mpeg|wmv|flv|ts)";

  @Test
  public void start() throws Exception {
    List<Path> files;
    // -Dvideos must be set, since Paths.get fails on null. Sorting keeps the insertion order, and
    // so the media store ids, the same between runs; try closes the directory stream.
    try (Stream<Path> walk = Files.walk(Paths.get(System.getProperty("videos")))) {
      files = walk.filter(p -> p.getFileName().toString().matches(VIDEO_FILES))
        .sorted().collect(Collectors.toList());
    }
    for (Path p : files) {
      // The parent directory's own name becomes the bucket, the length is recorded as 0, and the
      // date is the file's modification time in whole seconds, so 1500 ms becomes 1.
      addVideo(p.getFileName().toString(), p.getParent().getFileName().toString(), 0,
        Files.getLastModifiedTime(p).toMillis() / 1000);
    }
    // setup drives create, start, resume and visible, so the view tree is attached to a window.
    Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Without this wait the lists would still be empty when read.
    settle();
    View screen = activity.getWindow().getDecorView();
    printTexts(screen);
    File png = new File(System.getProperty("png", "target/start.png"));
    writePng(screen, png);
    System.out.println("Screen: " + png.getAbsolutePath());
  }

  /**
   * Adds a video to the media store: its file name, its folder as the bucket, its length in
   * milliseconds and the second it was added.
   */
  public static Uri addVideo(String fileName, String folder, long durationMs, long dateAdded) {
    ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    ContentValues values = new ContentValues();
    values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
    // RELATIVE_PATH files the video under Movies/ and then its folder.
    values.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/" + folder + "/");
    values.put(MediaStore.Video.Media.DURATION, durationMs);
    // Every video is recorded as 1280 by 720.
    values.put(MediaStore.Video.Media.WIDTH, 1280);
    values.put(MediaStore.Video.Media.HEIGHT, 720);
    Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    // The bucket name and date go in a second update on the inserted row's uri, after the values
    // are cleared so that only those two columns change.
    values.clear();
    values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, folder);
    values.put(MediaStore.Video.Media.DATE_ADDED, dateAdded);
    resolver.update(uri, values, null, null);
    return uri;
  }

  /**
   * Runs the main looper until the loaders' background loads have been delivered.
   */
  public static void settle() throws InterruptedException {
    // Thirty rounds of a 10 ms sleep give background threads about 300 ms in all; each idle runs
    // whatever they have posted to the main looper.
    for (int i = 0; i < 30; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  private static void printTexts(View view) {
    // A hidden view is skipped with its whole subtree, so only what is on screen prints, depth
    // first in child order.
    if (!view.isShown()) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        printTexts(group.getChildAt(i));
      }
    }
  }

  private static void writePng(View view, File file) throws IOException {
    // The view must already have a non-zero size, or createBitmap throws.
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    // The absolute form always has a parent, even for a bare file name, and mkdirs creates any
    // missing folders.
    file.getAbsoluteFile().getParentFile().mkdirs();
    try (OutputStream out = new FileOutputStream(file)) {
      // PNG is lossless, so the quality 100 is ignored.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
