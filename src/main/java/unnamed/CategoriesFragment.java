/*
 * Fills a spinner with an "all" entry followed by folder names from a loader, and shows the chosen
 * folder's videos in the main layout. onCreateView starts the loader and forces a load. Each
 * non-null result replaces the categories set and rebuilds the spinner. The spinner's listener
 * saves every pick, and its selection is restored from the saved index.
 */
package unnamed;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import video.music.player.citadel.R;

public class CategoriesFragment extends BaseMediaFragment {

  /**
   * Computed from the same string as VideosFragment.categoriesId, so the two constants are equal.
   */
  private static final int categoriesLoaderId = "MainCategories".hashCode();

  private Spinner categorySpinner;
  private ArrayAdapter<String> categoryAdapter;
  private HashSet<String> categories = new HashSet<>();

  private LoaderManager.LoaderCallbacks<HashSet<String>> categoriesCallbacks = new LoaderManager.LoaderCallbacks<HashSet<String>>() {

    @Override
    public Loader<HashSet<String>> onCreateLoader(int id, Bundle args) {
      return MediaLoaderFactory.createFolderLoader(getActivity().getApplicationContext());

    }

    @Override
    public void onLoadFinished(Loader<HashSet<String>> loader,
                               HashSet<String> data) {
      setCategories(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<HashSet<String>> loader) {
    }

    public void setCategories(Loader<HashSet<String>> loader, HashSet<String> data) {
      // A null result leaves the current set and spinner untouched.
      if (data != null) {
        categories = data;
        populateCategories(categories);
      }
    }
  };

  private void populateCategories(HashSet<String> data) {

    List<String> spinnerArray = new ArrayList<>();
    spinnerArray.add(getString(R.string.all));
    // HashSet order is unspecified, so the folder entries after "all" have no defined order.
    for (String folder : data) {
      spinnerArray.add(folder);
    }
    categoryAdapter = new PlaylistSpinnerAdapter(getActivity(),
      spinnerArray.toArray(new String[0]), PlaylistSpinnerAdapter.PlaylistType.FOLDERS);
    categoryAdapter
      .setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
    categorySpinner.setAdapter(categoryAdapter);

    // The listener is attached before setSelection, so the restored entry also fires it and its
    // fragment is shown.
    categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(AdapterView<?> parent, View selectedView,
                                 int position, long id) {
        String bucket = (String) parent.getItemAtPosition(position);


        // The spinner text is passed as the bucket name; the "all" text makes BucketVideosFragment
        // load every video.
        showMainFragment(BucketVideosFragment.newInstance(bucket));
        SettingsStore.putInt(getActivity(), "SPINNER_POSITION_CATEGORIES",
          position);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    int position = SettingsStore.getInt(getActivity(),
      "SPINNER_POSITION_CATEGORIES", 0);
    // A stale index falls back to 0, e.g. when 5 was saved but only 3 entries remain.
    if (position < categoryAdapter.getCount())
      categorySpinner.setSelection(position);
    else
      categorySpinner.setSelection(0);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_videos_and_categories,
      container, false);
    categorySpinner = (Spinner) v.findViewById(R.id.spinner);
    Loader<HashSet<String>> loader = getActivity().getLoaderManager()
      .initLoader(categoriesLoaderId, savedInstanceState,
        categoriesCallbacks);


    // initLoader returns the existing loader unchanged when one has this id, so forcing a load
    // refreshes the folders each time the view is created.
    loader.forceLoad();

    return v;

  }
}
