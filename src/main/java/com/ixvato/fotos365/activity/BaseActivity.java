/*
 * Gives every screen that extends it shared lifecycle bookkeeping and one reusable progress
 * dialog. The lifecycle overrides keep destroyed, stopped, paused and resumed flags for subclasses
 * to read. They also hide the support action bar and ask for garbage collection on create, resume,
 * pause and destroy. startActivity and startActivityForResult set startingActivity, and the next
 * onResume clears it. showProgressDialog builds the dialog lazily into one field.
 * dismissProgressDialog cancels and drops it, and onPause calls it, so a dialog does not stay up
 * once the screen is paused.
 */
package com.ixvato.fotos365.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixvato.fotos365.dialog.ProgressDialog;

public class BaseActivity extends AppCompatActivity{
    /**
     * Set by the overrides below. destroyed is never cleared once onDestroy has run.
     */
    protected boolean destroyed, stopped, paused;
    /**
     * Starts true in the constructor, before onResume has run even once.
     */
    private boolean resumed;
    /**
     * True from a startActivity or startActivityForResult call until the next onResume, so it
     * marks a pause that follows launching another screen.
     */
    protected boolean startingActivity;

    /**
     * Cancelled by onStop when set and dropped in onDestroy.
     */
    private Toast toast;
    /**
     * Shared by showProgressDialog and dismissProgressDialog. Null means no dialog has been built
     * since the last dismissal.
     */
    protected ProgressDialog progressDialog;

    public BaseActivity() {
        destroyed = false;
        stopped = false;
        paused = false;
        resumed = true;
        startingActivity = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From Lollipop on, the window draws the system bar backgrounds itself and the status bar
        // is no longer translucent, so the app's status bar colour shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // getSupportActionBar() is called twice, so it must keep returning the same non-null value
        // between the check and the call.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Both calls are only hints to the VM and may return before any memory is freed.
        System.gc();
        System.runFinalization();

    }

    @Override
    protected void onResume() {
        super.onResume();
        System.gc();
        System.runFinalization();
        paused = false;
        stopped = false;
        resumed = true;
        startingActivity = false;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing on every pause means a dialog is cancelled even when the pause comes from
        // opening another activity.
        dismissProgressDialog();
        System.gc();
        System.runFinalization();
        paused = true;
        resumed = false;
    }

    @Override
    protected void onStop() {
        // onResume clears this again, so it is true only between onStop and the next resume.
        stopped = true;
        if (toast != null) {
            cancelToast();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Dropping the dialog reference lets it, and the activity it holds as context, be
        // collected.
        toast = null;
        progressDialog = null;
        System.gc();
        System.runFinalization();

    }

    @Override
    public void startActivity(Intent intent) {
        // Set before delegating, so the flag is already true when the resulting onPause runs.
        startingActivity = true;
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        startingActivity = true;
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);
    }


    /**
     * Shows the dialog with an empty message, no key listener and no task to cancel.
     */
    public void showEmptyProgressDialog() {
        showProgressDialog("", null, null);
    }

    public void showProgressDialog(String message, AsyncTask<?, ?, ?> task) {
        showProgressDialog(message, null, task);
    }

    /**
     * If a dialog exists and is showing, the call does nothing, and the new message, listener and
     * task are ignored. A hidden dialog that still exists is reused with its first message,
     * because the message is only passed at construction. Any exception is printed and swallowed.
     */
    public void showProgressDialog(String message, DialogInterface.OnKeyListener listener, AsyncTask<?, ?, ?> task) {
        try {
            if (progressDialog == null || !progressDialog.isShowing()) {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(this, message);
                    progressDialog.setCanceledOnTouchOutside(false);
                }

                if (listener != null) {
                    progressDialog.setOnKeyListener(listener);
                }

                progressDialog.show();
                if (task != null) {
                    // Attached after show(). Since outside touches do not cancel, only back or
                    // cancel() reaches the listener and stops the task.
                    progressDialog.setOnCancelListener(new CancelTaskListener(task));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses cancel() so the cancel listener fires and any attached task is cancelled too. Clearing
     * the field makes the next show build a fresh dialog.
     */
    public void dismissProgressDialog() {
        try {
            if (progressDialog != null) {
                progressDialog.cancel();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the wrapped AsyncTask with mayInterruptIfRunning set to true when the dialog is
     * cancelled.
     */
    private class CancelTaskListener implements DialogInterface.OnCancelListener {
        AsyncTask<?, ?, ?> task;

        public CancelTaskListener(AsyncTask<?, ?, ?> task) {
            this.task = task;
        }

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            task.cancel(true);
        }
    }



    /**
     * Cancels only while the toast's view is on screen. Any exception from the check is printed
     * and swallowed.
     */
    public final void cancelToast() {
        try {
            if (toast != null && toast.getView().isShown()) {
                toast.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
