package unnamed;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's fragment under its shrunk name. It hands on to the
 * framework's android.app.Fragment: the framework's lifecycle calls reach the short names.
 */
public class am extends Fragment {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    a(savedInstanceState);
  }

  /** Create. */
  public void a(Bundle savedInstanceState) {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return a(inflater, container, savedInstanceState);
  }

  /** Create the view. */
  public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return null;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    a(requestCode, resultCode, data);
  }

  /** Activity result. */
  public void a(int requestCode, int resultCode, Intent data) {
  }

  @Override
  public void onPause() {
    super.onPause();
    v();
  }

  /** Pause. */
  public void v() {
  }

  public an j() {
    return (an) getActivity();
  }

  public Bundle h() {
    return getArguments();
  }

  public void g(Bundle args) {
    setArguments(args);
  }

  public String a(int resId) {
    return getString(resId);
  }

  public Resources k() {
    return getResources();
  }

  public void a(Intent intent) {
    startActivity(intent);
  }
}
