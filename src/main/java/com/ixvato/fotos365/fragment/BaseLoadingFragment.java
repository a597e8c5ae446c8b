/*
 * Fragment base that gives subclasses a single modal loading dialog, created once and reused by
 * later calls, and that hides the soft keyboard whenever the fragment's root view is touched.
 * Subclasses call showLoading before background work and hideLoading when that work ends.
 */
package com.ixvato.fotos365.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixvato.fotos365.dialog.ProgressDialog;

/**
 * Fragment s show loading
 */

public class BaseLoadingFragment extends Fragment {

/**
 * Created by the first showLoading call and kept after that, so later calls show the same dialog
 * again.
 */
ProgressDialog progressDialog;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    // Hide the soft keyboard when the fragment's view is touched
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        try {
          // Any failure here is caught and only printed, for example when no view has focus and
          // getCurrentFocus returns null.
          InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
        catch (Exception e)
        {e.printStackTrace();}
        // Returning false leaves the touch unconsumed, so the view's normal touch handling still
        // runs.
        return false;
      }});

    super.onViewCreated(view, savedInstanceState);
  }

  @Override public void onResume() {
    super.onResume();
  }

  @Override public void onPause() {
    super.onPause();

  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  /**
   * Show loading dialog
   */
  public void showLoading() {
    if (progressDialog == null) {
      progressDialog  = new  ProgressDialog(getContext(), "Loading...");
      progressDialog.setCanceledOnTouchOutside(false);
    }
    progressDialog.show();
  }

  /**
   * Close loading dialog
   */
  public void  hideLoading() {
   progressDialog.dismiss();
  }
}
