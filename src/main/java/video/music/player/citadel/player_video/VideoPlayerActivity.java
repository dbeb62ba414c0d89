/*
 * Full-screen VideoView player: onCreate reads the item list and start index from the intent, play
 * shows the current item's title and starts its path, and the completion listener advances the
 * index and plays again until the list runs out.
 */
package video.music.player.citadel.player_video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.VideoView;

import java.util.ArrayList;

import unnamed.MediaItem;

/**
 * The built-in player: plays EXTRA_VIDEOS from EXTRA_POSITION on, one item after another.
 */
public class VideoPlayerActivity extends Activity {

  /**
   * Set from the intent; play expects position to be a valid index into it.
   */
  private ArrayList<MediaItem> videos;

  private int position;

  private VideoView videoView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    videos = getIntent().getParcelableArrayListExtra("EXTRA_VIDEOS");
    // A missing extra starts at the first item.
    position = getIntent().getIntExtra("EXTRA_POSITION", 0);
    videoView = new VideoView(this);
    setContentView(videoView);
    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        // After the last item playback stops. The index exists only in this instance, so a
        // recreated activity starts over from the intent's EXTRA_POSITION.
        if (position + 1 < videos.size()) {
          position++;
          play();
        }
      }
    });
    play();
  }

  private void play() {
    MediaItem item = videos.get(position);
    setTitle(item.getTitle());
    // setVideoPath takes a file path or a URL, so local and online items play the same way.
    videoView.setVideoPath(item.getPath());
    videoView.start();
  }
}
