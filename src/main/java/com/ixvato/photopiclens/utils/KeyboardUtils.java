/*
 * Shows and hides the soft keyboard for an activity. Every method does nothing when the activity
 * is null, and each checks that the InputMethodManager was obtained before using it.
 */
package com.ixvato.photopiclens.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * focusedView gets focus first so typed input lands there. toggleSoftInput flips the
     * keyboard's state, so calling this while the keyboard is already shown hides it.
     */
    public static void showKeyboard(Activity activity, View focusedView) {
        if (activity != null) {
            if (focusedView != null) {
                focusedView.requestFocus();
            }
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }
    }
    /**
     * Works only through the focused view's window token; if nothing has focus, the keyboard is
     * left as it is. Focus is cleared after hiding, so that view no longer holds it.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null && activity.getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), 0);
                activity.getCurrentFocus().clearFocus();
            }
        }
    }

    /**
     * Uses v's window token when v is given; with a null v it falls back to hideKeyboard and the
     * currently focused view.
     */
    public static void hideKeyboardFromView(Activity activity, View v) {
        if (activity != null) {
            if (v != null) {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(),
                            0);
                }
            } else {
                hideKeyboard(activity);
            }
        }
    }
}
