/*
 * Shows favorite videos. A spinner lists an all-videos entry followed by each stored playlist, and
 * choosing an entry queries its videos into the list or grid. The drag, rename and delete buttons
 * each open a dialog, first showing a loaded interstitial if there is one and opening the dialog
 * when that ad closes. Rename and delete run on a background thread and send a broadcast that this
 * fragment's receiver turns into a delayed reload of the spinner. Reordering saves positions and
 * replaces the fragment with a fresh one. The receiver is registered in onCreate and unregistered
 * in onDestroy, where pending reloads are also cancelled.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.LinkedList;

import video.music.player.citadel.R;
import video.music.player.citadel.database.MyProvider;
import video.music.player.citadel.dragsortlist.DragSortListView;

public class PlaylistFavoriteFragment extends BaseMediaFragment {
    protected static int FAVORITE_ALL_HASH = "FavoriteAll".hashCode();

    private ImageView dragButton;

    private InterstitialAd interstitialAd;

    private com.facebook.ads.InterstitialAd facebookInterstitial;

    /**
     * Action to run when interstitialAd closes: 0 drag, 1 delete, 2 rename, any other value none.
     */
    public int pendingAction;

    /**
     * Action to run when facebookInterstitial is dismissed: 0 drag, 1 delete, any other value
     * none. It is kept apart from pendingAction because each ad has its own listener.
     */
    public int adPendingAction;

    private ImageView deleteButton;

    /**
     * Set on each spinner selection to the chosen playlist's name, or to "---art---" for the
     * all-videos entry. The rename, delete and drag dialogs read it.
     */
    private String currentPlaylistName;

    private ArrayAdapter<String> playlistAdapter;

    private Spinner playlistSpinner;

    private ImageView renameButton;

    /**
     * Replaced on each spinner selection; showDragDialog reads its cursor.
     */
    private VideoCursorAdapter videoAdapter;

    /**
     * Typed as AbsListView so the same code drives both the list layout and the grid layouts.
     */
    private AbsListView gridView;

    /**
     * Matches the broadcast this fragment sends after a successful rename or delete.
     */
    private IntentFilter updateFilter = new IntentFilter("ACTION_UPDATE_MAIN_FAVORITE");

    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        public void onReceive(final Context context, Intent intent) {
            // The reload waits a second and then retries every second until the fragment is added
            // again, since loadPlaylists needs the activity. onDestroy cancels it.
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Retry until the fragment is attached again
                    if (isAdded()) {
                        loadPlaylists();
                    } else {
                        handler.postDelayed(this, 1000L);
                    }
                }
            }, 1000L);
        }
    };

    /**
     * Created with the fragment and so bound to the thread that builds it. The delayed reloads
     * posted by updateReceiver run on that thread, and onDestroy clears them.
     */
    private Handler handler = new Handler();

    private void loadInterstitialAd() {
        // Loads the next interstitial. It is called once when the view is made and again after
        // each close, so an ad can be ready for the next button press.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();

        // Add test devices
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; getActivity must still return the activity at
        // this point.
        getActivity().unregisterReceiver(this.updateReceiver);
        // A null token removes every pending callback, so no retry reload runs after the fragment
        // is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once per fragment instance, matching the single unregister in onDestroy.
        getActivity().registerReceiver(this.updateReceiver, this.updateFilter);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout depends on ViewSettings.gridMode; each choice must contain a view with id
        // grid.
        View root = inflater.inflate(getLayoutResId(), container, false);
        gridView = (AbsListView) root.findViewById(R.id.grid);
        // Built even when ads are off, so that the click handlers can call isLoaded on it without
        // a null check.
        interstitialAd = new InterstitialAd(root.getContext());

        if (AdConfig.adsEnabled) {
            // Any exception from ad setup is swallowed so the screen still opens.
            try {
                interstitialAd.setAdUnitId(AdConfig.interstitialId);
                interstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClosed() {
                        // Runs the action recorded by the click that showed the ad; the -1 set by
                        // a row tap runs none.
                        if (pendingAction == 0) {
                            showDragDialog();
                        } else if (pendingAction == 1) {
                            showDeleteDialog();
                        } else if (pendingAction == 2) {
                            showRenameDialog();
                        }
                        // Starts loading the next ad once this one is spent.
                        loadInterstitialAd();
                    }
                });
                loadInterstitialAd();
            } catch (Exception e) {
            }
        }

        // Also built when ads are off, since the drag and delete handlers check isAdLoaded on it
        // before trying interstitialAd.
        facebookInterstitial = new com.facebook.ads.InterstitialAd(root.getContext(),
                AdConfig.facebookPlacementId);
        if (AdConfig.adsEnabled) {
            facebookInterstitial.loadAd();
            try {
                facebookInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {

                    @Override
                    public void onError(com.facebook.ads.Ad ad,
                                        com.facebook.ads.AdError adError) {
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        // Code 2 is not handled because rename only goes through interstitialAd.
                        if (adPendingAction == 0) {
                            showDragDialog();
                        } else if (adPendingAction == 1) {
                            showDeleteDialog();
                        }
                        // Loads the next ad after a dismissal so a later press can show one.
                        facebookInterstitial.loadAd();
                    }

                });
            } catch (Exception e) {
            }
        }

        initViews(root);
        return root;
    }

    private int getLayoutResId() {
        // gridMode 1, 2 and 3 pick the grid layouts; any other value, including 0, picks the list
        // layout.
        switch (ViewSettings.gridMode) {
            case 1:
                return R.layout.fragment_favorite_grid_2;
            case 2:
                return R.layout.fragment_favorite_grid_3;
            case 3:
                return R.layout.fragment_favorite_grid_4;
            default:
                return R.layout.fragment_favorite_list;
        }
    }

    protected void initViews(final View root) {
        playlistSpinner = (Spinner) root.findViewById(R.id.spinnerPlaylist);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One listener serves all three buttons, split by view id.
                switch (view.getId()) {
                    case R.id.favoriteDrag:
                        // Preference order: facebookInterstitial if loaded, then interstitialAd,
                        // else the dialog opens at once.
                        if (facebookInterstitial != null
                                && facebookInterstitial.isAdLoaded()) {
                            adPendingAction = 0;
                            facebookInterstitial.show();
                        } else if (interstitialAd.isLoaded()) {
                            // Recorded just before show so that onAdClosed knows to open the drag
                            // dialog.
                            pendingAction = 0;
                            interstitialAd.show();
                        } else {
                            showDragDialog();
                            if (AdConfig.startAppId != "")
                                StartAppAd.showAd(root.getContext());
                        }
                        break;
                    case R.id.favoriteRename:
                        // Set before the check, unlike the other buttons, since only interstitialAd
                        // is tried here.
                        pendingAction = 2;
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            showRenameDialog();
                            if (AdConfig.startAppId != "")
                                StartAppAd.showAd(root.getContext());
                        }
                        break;
                    case R.id.favoriteDelete:
                        if (facebookInterstitial != null
                                && facebookInterstitial.isAdLoaded()) {
                            adPendingAction = 1;
                            facebookInterstitial.show();
                        } else if (interstitialAd.isLoaded()) {
                            // Delete tries the same order as drag: facebookInterstitial, then
                            // interstitialAd, then the dialog right away.
                            pendingAction = 1;
                            interstitialAd.show();
                        } else {
                            showDeleteDialog();
                            if (AdConfig.startAppId != "")
                                StartAppAd.showAd(root.getContext());
                        }
                        break;
                }
            }
        };
        dragButton = (ImageView) root.findViewById(R.id.favoriteDrag);
        renameButton = (ImageView) root.findViewById(R.id.favoriteRename);
        deleteButton = (ImageView) root.findViewById(R.id.favoriteDelete);
        dragButton.setOnClickListener(clickListener);
        renameButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        // A row tap starts playback at once; a loaded interstitial is then shown over it.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The cast needs the adapter to return a Cursor positioned at the tapped row.
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                playStream(getActivity(), cursor, position, true);
                if (interstitialAd.isLoaded()) {
                    // Setting -1 makes onAdClosed open no dialog when this ad closes.
                    pendingAction = -1;
                    interstitialAd.show();
                }
            }
        });
        // Called last, because the spinner listener it installs uses gridView and the rename and
        // delete buttons found above.
        loadPlaylists();
    }

    private void loadPlaylists() {
        // Spinner entries: index 0 is all videos and index n is the nth playlist row returned, so
        // each playlist's position is one more than its row.
        ArrayList<String> strings = new ArrayList<String>();
        String[] playlistColumns = new String[]{
                "playlist_name",
        };

        strings.add(getString(R.string.all_videos));

        // Runs on the calling thread; a null or empty cursor leaves only the all-videos entry.
        Cursor cursor = getActivity().getContentResolver().query(MyProvider.PLAYLISTS_URI, playlistColumns, null, null, null);

        if (null != cursor) {
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor
                            .getString(cursor
                                    .getColumnIndex("playlist_name"));
                    strings.add(name);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }
        // A fresh adapter is built on each call, so a renamed or deleted playlist shows after a
        // reload.
        playlistAdapter = new PlaylistSpinnerAdapter(getActivity(), strings.toArray(new String[0]),
                PlaylistSpinnerAdapter.PlaylistType.FAVORITE);
        playlistAdapter
                .setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        playlistSpinner.setAdapter(playlistAdapter);
        playlistSpinner
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {

                        // Stays empty for the all-videos entry and is passed to
                        // VideoCursorAdapter.
                        String playlistName = "";
                        // columnIds and rowIds pair by index: track_name goes into title and
                        // publishedAt into titlePublishedAt.
                        String
                                columnIds[] = new String[]{
                                "track_name",
                                "publishedAt"
                        };
                        int
                                rowIds[] = new int[]{
                                R.id.title,
                                R.id.titlePublishedAt
                        };
                        String selection = null;
                        String[] selectionArgs = null;
                        String selectedValue = (String) parent
                                .getItemAtPosition(position);
                        String sortOrder = null;
                        // A playlist entry filters videos by playlist_name and sorts by
                        // position_playlist. Entry 0 takes every video sorted by position_video
                        // and hides the rename and delete buttons.
                        if (position != 0) {
                            sortOrder = "position_playlist";
                            selection = "playlist_name = ?";
                            selectionArgs = new String[]{
                                    selectedValue
                            };
                            currentPlaylistName = selectedValue;
                            renameButton.setVisibility(View.VISIBLE);
                            deleteButton.setVisibility(View.VISIBLE);
                            playlistName = selectedValue;
                        } else if (position == 0) {
                            sortOrder = "position_video";
                            // The drag button stays visible on this entry, so reordering saves
                            // positions under this value as the playlist name.
                            currentPlaylistName = "---art---";
                            renameButton.setVisibility(View.GONE);
                            deleteButton.setVisibility(View.GONE);
                        }
                        // A null projection asks the provider for all columns.
                        Cursor cursor = getActivity().getContentResolver().query(MyProvider.VIDEOS_URI, null, selection, selectionArgs,
                                sortOrder);
                        // A new adapter is built for every selection, and the old one's cursor is
                        // closed; playlistName stays empty for the all-videos entry.
                        if (videoAdapter != null) {
                            videoAdapter.changeCursor(null);
                        }
                        videoAdapter = new VideoCursorAdapter(getActivity(),
                                R.layout.row_video, cursor, columnIds, rowIds,
                                playlistName);
                        // Setting the new adapter makes the view rebuild its rows from the new
                        // cursor.
                        gridView.setAdapter(videoAdapter);
                        videoAdapter.notifyDataSetChanged();
                        // Stored so the next loadPlaylists, after a rename, a delete or a
                        // recreation, reselects this entry.
                        SettingsStore.putInt(getActivity(), "SPINNER_POSITION_FAVORITE", position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
        // The selection made here leads the listener to run the video query for that entry.
        int savedPosition = SettingsStore.getInt(getActivity(),
                "SPINNER_POSITION_FAVORITE", 0);
        // The stored index can outlast its playlist. For example, with two playlists the adapter
        // has 3 entries, so a stored 3 falls back to 0.
        if (savedPosition < playlistAdapter.getCount()) {
            playlistSpinner.setSelection(savedPosition);
        } else {
            playlistSpinner.setSelection(0);
        }
    }

    private void showRenameDialog() {
        final
        Activity activity = getActivity();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_edit_video, null);
        final
        EditText titleEdit = (EditText) view.findViewById(R.id.titleEdit);
        // The field starts from the current name with the cursor at its end.
        titleEdit.setText(currentPlaylistName);
        titleEdit.setSelection(currentPlaylistName.length());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_edit_playlist);
        builder.setPositiveButton(R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The new name is trimmed and checked for being unchanged before it is
                        // checked for being empty. So " Mix " for a current "Mix" only shows the
                        // nothing-to-update message.
                        final String newPlaylistName = titleEdit.getText().toString()
                                .trim();
                        if (newPlaylistName.equals(currentPlaylistName)) {
                            Toast.makeText(activity,
                                    R.string.msg_nothing_update,
                                    Toast.LENGTH_LONG).show();
                        } else if (TextUtils.isEmpty(newPlaylistName)) {
                            Toast.makeText(activity,
                                    R.string.msg_cannot_edit_empty_filed,
                                    Toast.LENGTH_LONG).show();
                        } else {
                            // The rename runs off the main thread, and the broadcast it sends
                            // makes updateReceiver reload the spinner a second later.
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // currentPlaylistName is read when the thread runs, not when
                                    // OK was pressed.
                                    PlaylistStore.renamePlaylist(activity,
                                            currentPlaylistName,
                                            newPlaylistName);
                                    activity.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
                                }
                            });
                            thread.start();
                        }
                    }
                });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = builder.create();
        // The view is set on the built dialog before show, so it is part of the first layout.
        alertDialog.setView(view);
        alertDialog.show();

        // getButton returns the buttons only once the dialog has been shown, so the colors are set
        // after show.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(Color.parseColor("#ffffff"));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(Color.parseColor("#ffffff"));
    }

    private void showDeleteDialog() {
        // An empty or null name opens no dialog.
        if (!TextUtils.isEmpty(currentPlaylistName)) {
            final Activity activity = getActivity();
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.dialog_remove_playlist, null);

            final CheckBox checkBox = (CheckBox) view
                    .findViewById(R.id.checkboxIsRemoveItems);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The title uses the name as it is when the dialog opens.
            builder.setTitle(getString(R.string.dialog_delete_playlist_body) + " "
                    + currentPlaylistName + " ?");
            builder.setPositiveButton(R.string.ok,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                            Log.e("checkbox.isChecked()",
                                    checkBox.isChecked() + "");

                            // When checked, the playlist is deleted along with its videos; when
                            // unchecked, only the playlist goes. Either way a true result resets
                            // the stored spinner index and broadcasts a reload.
                            if (checkBox.isChecked()) {
                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        boolean isDeleted = PlaylistStore.deletePlaylistWithVideos(
                                                activity.getApplicationContext(),
                                                currentPlaylistName);
                                        if (isDeleted) {
                                            // Reset so the reload selects the all-videos entry
                                            // rather than an index that may now point past the end
                                            // or at another playlist.
                                            SettingsStore.putInt(activity,
                                                    "SPINNER_POSITION_FAVORITE",
                                                    0);
                                            activity.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
                                        }
                                    }
                                });
                                thread.start();
                            } else {
                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        boolean isDeleted = PlaylistStore.deletePlaylist(
                                                activity.getApplicationContext(),
                                                currentPlaylistName);
                                        if (isDeleted) {
                                            SettingsStore.putInt(activity,
                                                    "SPINNER_POSITION_FAVORITE",
                                                    0);
                                            activity.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
                                        }
                                    }
                                });
                                thread.start();
                            }
                        }
                    });
            builder.setNegativeButton(R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.setView(view);
            alertDialog.show();

            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    .setTextColor(Color.parseColor("#ffffff"));
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                    .setTextColor(Color.parseColor("#ffffff"));
        }
    }

    private void showDragDialog() {
        final
        Activity activity = getActivity();
        // Nothing opens until a spinner selection has built videoAdapter with a cursor.
        if (videoAdapter != null) {
            Cursor cursor = videoAdapter.getCursor();
            if (cursor != null) {
                LayoutInflater inflater = LayoutInflater.from(activity);
                View view = inflater.inflate(R.layout.fragment_list_drag, null);
                final String columns[] = new String[]{
                        "track_name"
                };
                final int rows[] = new int[]{
                        R.id.title
                };
                // The drag adapter is built on the same cursor the list is showing.
                final
                DragVideoAdapter adapter = new DragVideoAdapter(activity,
                        R.layout.row_video_drag, cursor, columns, rows, 0);
                DragSortListView grid = (DragSortListView) view
                        .findViewById(R.id.grid);
                grid.setAdapter(adapter);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // The video ids in the order left after dragging.
                                LinkedList<String> videoIds = adapter
                                        .getOrderedIds();
                                // Saved on the main thread under currentPlaylistName before the
                                // fragment is replaced.
                                PlaylistStore.savePositions(
                                        activity,
                                        videoIds,
                                        currentPlaylistName);
                                // A new fragment replaces this one, so the list is queried again
                                // and shows the saved order.
                                showFragment(new PlaylistFavoriteFragment());
                                dialog.dismiss();
                            }
                        });
                builder.setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alertDialog = builder.create();
                alertDialog.setView(view);
                alertDialog.show();

                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(Color.parseColor("#ffffff"));
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }
}
