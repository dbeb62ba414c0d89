/*
 * Offers a sort spinner: a pick puts SortOrderFactory's fragment for that index into the main
 * layout and saves the index under SPINNER_POSITION_SORT. When an interstitial is loaded, the pick
 * only shows it, and the same work runs from onAdClosed, which then loads the next ad. Without a
 * loaded ad, the work runs at once and the StartAppAd call may follow.
 */
package unnamed;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

import video.music.player.citadel.R;

public class VideosFragment extends BaseMediaFragment {

  private static final int categoriesId = "MainCategories".hashCode();

  private Spinner sortSpinner;
  private ArrayAdapter<String> sortAdapter;
  private InterstitialAd adController;

  /**
   * Index of the latest spinner pick, kept so onAdClosed applies the choice made before the ad
   * appeared.
   */
  int sortPosition;



  /**
   * The test-device string is passed as given; each call requests a new interstitial.
   */
  private void loadAdWithTestDevice() {
    AdRequest adRequest = new AdRequest.Builder()
      .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
    adController.loadAd(adRequest);
  }
  /**
   * Targets the same R.id.mainLayout as showMainFragment.
   */
  @Override
  protected void showFragment(Fragment fragment) {
    if (fragment != null) {
      getActivity().getFragmentManager().beginTransaction()
        .replace(R.id.mainLayout, fragment).commitAllowingStateLoss();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_videos_and_categories,
      container, false);

    // Created in every onCreateView, even when interstitials are disabled, so the spinner listener
    // can call isLoaded() on it. An ad that was never loaded reports false.
    adController = new InterstitialAd(v.getContext());

    if (AdConfig.interstitialEnabled) {
      // Any exception while configuring the ad is swallowed, and the spinner then works through
      // the no-ad branch.
      try {
        adController.setAdUnitId(AdConfig.interstitialUnitId);
        adController.setAdListener(new AdListener() {
          @Override
          public void onAdClosed() {
            showMainFragment(SortOrderFactory.newInstance(sortPosition));
            SettingsStore.putInt(VideosFragment.this.getActivity(),
              "SPINNER_POSITION_SORT",
              sortPosition);
            // Requests the next ad so a later pick can show one again.
            loadAdWithTestDevice();
          }

          @Override
          public void onAdLoaded() {

          }
        });


        loadAdWithTestDevice();
      } catch (Exception ex) {

      }
    }
    setupSortSpinner(v);
    return v;
  }

  private void setupSortSpinner(View v) {
    sortSpinner = (Spinner) v.findViewById(R.id.spinner);

    String[] choices = getResources().getStringArray(
      R.array.entries_sort);
    sortAdapter = new PlaylistSpinnerAdapter(getActivity(), choices, PlaylistSpinnerAdapter.PlaylistType.VIDEOS);
    sortAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
    sortSpinner.setAdapter(sortAdapter);
    sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(AdapterView<?> parent, View selectedView,
                                 int position, long id) {

        // Stored before the branch, because the ad path reads it later instead of the position
        // argument.
        sortPosition = position;

        // When an ad is loaded, only adController.show() runs here. The sort fragment and
        // saved position are applied later in the listener's onAdClosed().
        if (adController.isLoaded()) {
          adController.show();
        } else {
          showMainFragment(SortOrderFactory.newInstance(position));
          SettingsStore.putInt(getActivity(),
            "SPINNER_POSITION_SORT",
            position);
          if (AdConfig.startAppId != "") {
            StartAppAd.showAd(getActivity());
          }
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    // Restoring the saved index, or 0 when it is beyond the choices, also fires onItemSelected, so
    // the saved order is applied when the view appears.
    int position = SettingsStore.getInt(getActivity(), "SPINNER_POSITION_SORT", 0);
    if (position < sortAdapter.getCount())
      sortSpinner.setSelection(position);
    else
      sortSpinner.setSelection(0);
  }
}
