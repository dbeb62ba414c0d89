/*
 * These tests put three pet videos in the media store and open the Search screen. They type into
 * its autocomplete box and search by picking a suggestion, by the search button, by the keyboard's
 * done action and by voice. Each typed change is followed by AppStart.settle() so suggestions and
 * results are in place before any assertion.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import video.music.player.citadel.R;

/**
 * Typed suggestions, the three ways to search, and voice search.
 */
public class SearchTest extends AppTestBase {

  /**
   * The Search screen's input box, looked up again in each test's setup after the screen opens.
   */
  private AutoCompleteTextView box;

  @Before
  public void openSearch() throws Exception {
    // Two titles contain cat, one starting with a capital C, so the two suggestions for "cat" show
    // that matching ignores case.
    AppStart.addVideo("Cat on a roof.mp4", "Pets", 1000, 100);
    AppStart.addVideo("Black cat.mp4", "Pets", 1000, 200);
    AppStart.addVideo("Dog park.mp4", "Pets", 1000, 300);
    start();
    open(R.id.menuSearch);
    box = (AutoCompleteTextView) activity.findViewById(R.id.autocomplete);
  }

  private void type(String text) throws InterruptedException {
    box.setText(text);
    AppStart.settle();
  }

  @Test
  public void typingSuggestsAndEachWayLists() throws Exception {
    type("cat");
    assertEquals(2, box.getAdapter().getCount());
    box.showDropDown();
    ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
      .getContentView()).performItemClick(null, 1, 0);
    AppStart.settle();
    assertEquals("Black cat", box.getText().toString());
    assertEquals(Arrays.asList("Black cat"), titles(list()));

    type("cat");
    activity.findViewById(R.id.searchButton).performClick();
    AppStart.settle();
    // The button lists every match for "cat", Cat on a roof before Black cat.
    assertEquals(Arrays.asList("Cat on a roof", "Black cat"), titles(list()));

    type("dog");
    // The keyboard's done action searches the same way as the button.
    box.onEditorAction(EditorInfo.IME_ACTION_DONE);
    AppStart.settle();
    assertEquals(Arrays.asList("Dog park"), titles(list()));

    // An empty box with the button lists all three videos, and tapping one stores a History row.
    type("");
    activity.findViewById(R.id.searchButton).performClick();
    AppStart.settle();
    assertEquals(3, titles(list()).size());
    tap(list(), 2);
    assertEquals(1, activity.getContentResolver()
      .query(video.music.player.citadel.database.MyProvider.HISTORY_URI, null, null, null, null)
      .getCount());
  }

  @Test
  public void voiceSearchListsThePickedCandidate() throws Exception {
    activity.findViewById(R.id.voiceButton).performClick();
    // The voice button starts a speech recognizer for a result, with request code 10.
    ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(10, request.requestCode);
    assertEquals("android.speech.action.RECOGNIZE_SPEECH", request.intent.getAction());

    ArrayList<String> said = new ArrayList<>(Arrays.asList("black cat", "block cat"));
    // Two spoken candidates come back, and the screen offers them in a dialog. Picking the
    // lower-case "black cat" still finds Black cat.
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
      new Intent().putStringArrayListExtra("android.speech.extra.RESULTS", said));
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    ListView candidates = (ListView) shadowOf(dialog).getView();
    assertEquals(2, candidates.getCount());
    candidates.performItemClick(null, 0, 0);
    AppStart.settle();
    assertEquals("black cat", box.getText().toString());
    assertEquals(Arrays.asList("Black cat"), titles(list()));

    activity.findViewById(R.id.voiceButton).performClick();
    request = shadowOf(activity).getNextStartedActivityForResult();
    // An empty candidate list gives the nothing-found toast and no dialog.
    shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
      new Intent().putStringArrayListExtra("android.speech.extra.RESULTS", new ArrayList<>()));
    assertEquals(activity.getString(R.string.nothing_found), ShadowToast.getTextOfLatestToast());
  }
}
