/*
 * Offers three ways to start a title search over external videos: the search button, the
 * keyboard's Done action or a picked suggestion. A voice button also lists its recognized phrases
 * in a dialog. Each path ends in performSearch, which hides the keyboard and shows a
 * SearchResultsFragment for the box's text. Suggestions come from queryTitles through the
 * adapter's filter provider, and the cursor-to-string converter supplies the text put into the
 * box.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import video.music.player.citadel.R;

public class SearchFragment extends BaseMediaFragment {

  private SearchCursorAdapter suggestionAdapter;
  private AutoCompleteTextView searchInput;
  private ImageView voiceButton;

  /**
   * Kept in a field so the candidate list's click listener can dismiss the dialog that holds it.
   * It is assigned before show(), so it is set when clicks arrive.
   */
  private AlertDialog resultsDialog = null;

  private void setupVoiceButton(View v) {
    voiceButton = (ImageView) v.findViewById(R.id.voiceButton);

    voiceButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // These strings are the RecognizerIntent action and extras. Request code 10 is what
        // onActivityResult checks for.
        Intent i = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        i.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        i.putExtra("android.speech.extra.PROMPT", getString(R.string.voice_search));
        startActivityForResult(i, 10);

      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
      ArrayList<String> thingsYouSaid = data.getStringArrayListExtra("android.speech.extra.RESULTS");
      // A null or empty result list shows a nothing-found toast instead of the dialog.
      if (thingsYouSaid != null && thingsYouSaid.size() > 0) {

        Activity activity = getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        ListView candidateList = new ListView(activity);
        ArrayAdapter<String> candidateAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, thingsYouSaid);

        candidateList.setAdapter(candidateAdapter);

        candidateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String result = (String) parent.getItemAtPosition(position);

            searchInput.setText(result);
            performSearch();
            // Dismissed only after the results fragment has been shown.
            resultsDialog.dismiss();
          }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        });

        resultsDialog = builder.create();
        resultsDialog.setView(candidateList);
        resultsDialog.show();

        Log.i("REQUEST_VOICE_SEARCH", thingsYouSaid.toString());
      } else {
        Toast.makeText(getActivity(), R.string.nothing_found, Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_search, container, false);
    ImageView button = (ImageView) v.findViewById(R.id.searchButton);

    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        performSearch();
      }
    });

    searchInput = (AutoCompleteTextView) v.findViewById(R.id.autocomplete);
    suggestionAdapter = new SearchCursorAdapter(getActivity(),
      null, new String[]{MediaStore.Video.Media.TITLE}, new int[]{R.id.title});
    suggestionAdapter.setDropDownViewResource(R.layout.row_search_video);

    searchInput.setAdapter(suggestionAdapter);

    // Before this listener runs, AutoCompleteTextView replaces the text with the converter's
    // result, so the search uses the suggestion's full title.
    searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        performSearch();
      }
    });

    // The adapter's filter calls this off the main thread, passing the typed text.
    suggestionAdapter.setFilterQueryProvider(new FilterQueryProvider() {
      public Cursor runQuery(CharSequence constraint) {
        return queryTitles(constraint);
      }
    }); //end of FilterQueryProvider

    suggestionAdapter.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {
      public CharSequence convertToString(Cursor cursor) {
        final int columnIndex = cursor.getColumnIndex(MediaStore.Video.Media.TITLE);
        // This title is the text placed in the box when a suggestion is picked.
        return cursor.getString(columnIndex);
      }
    });

    searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the Done action searches. Returning false for other actions lets the system handle
        // them as usual.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          performSearch();
          handled = true;
        }
        return handled;
      }
    });

    setupVoiceButton(v);

    return v;
  }

  @Override
  public void onPause() {
    // Keeps the soft keyboard from staying open after the fragment leaves the screen.
    hideKeyboard();
    super.onPause();
  }

  private void hideKeyboard() {

    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    // The token comes from searchInput, so onCreateView must already have run.
    imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
  }

  //for autocomplete

  public Cursor queryTitles(CharSequence constraint) {

    // Wraps the text for a contains match, so "cat" becomes "%cat%". A % or _ typed by the user
    // acts as a LIKE wildcard. The value goes in as a bound argument, not into the SQL text.
    String[] args = new String[]{"%" + constraint + "%"};

    // _ID is included because CursorAdapter requires an _id column.
    String[] projection = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
      MediaStore.Video.Media.DATA};
    return getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
      projection, MediaStore.Video.Media.TITLE + " LIKE ? ", args, null);
  }

  private void performSearch() {
    Log.i("performSearch() ", "performSearch() ");

    String query = searchInput.getText().toString();

    hideKeyboard();

    // Calls the override below, so the results land in the search results area rather than
    // R.id.container.
    this.showFragment(SearchResultsFragment.newInstance(query));
  }

  /**
   * Targets R.id.searchResultLayout, so the search box stays in place while only the results area
   * below it is replaced.
   */
  @Override
  protected void showFragment(Fragment fragment) {
    if (fragment != null) {
      getActivity().getFragmentManager().beginTransaction()
        .replace(R.id.searchResultLayout, fragment).commitAllowingStateLoss();
    }
  }
}
