/*
 * Base for the app's activities. On creation it hides the action bar and, from Lollipop on, paints
 * the status bar black. It records lifecycle state in protected flags for subclasses, and it owns
 * one progress dialog and one toast that are reused and torn down on pause, stop and destroy.
 * Garbage collection is requested on create, resume, pause and destroy.
 */
package com.ixvato.photopiclens.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixvato.photopiclens.R2;
import com.ixvato.photopiclens.control.ProgressDialog;

public class BaseActivity extends AppCompatActivity {

	private Toast toast;

	protected ProgressDialog progressDialog;

	protected boolean destroyed = false;
	protected boolean stopped = false;
	protected boolean paused = false;
	private boolean resumed = true;

	protected boolean launchingActivity = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = this.getWindow();
            // Both flag changes are needed for setStatusBarColor to take effect: the window must
            // draw system bar backgrounds, and the status bar must not be translucent.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R2.ColorIds.md_black_1000));
        }
		if(this.getSupportActionBar() != null){
			this.getSupportActionBar().hide();
		}
		
		// System.gc is only a request to the runtime; nothing here depends on it running.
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
		launchingActivity = false;
	}

	@Override
	protected void onPause() {

		super.onPause();
		
		// The dialog is cancelled and dropped on every pause, so a later showProgress builds a new
		// one.
		dismissProgress();
		
		System.gc();
		System.runFinalization();
		
		paused = true;
		
		resumed = false;
	}

	@Override
	protected void onStop() {
		stopped = true;
		
		if(toast!=null)
			cancelToast();
		
		super.onStop();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		destroyed = true;
		
		toast = null;
		progressDialog = null;
		
		System.gc();
		System.runFinalization();
	}

	@Override
	public void startActivity(Intent intent) {

		// This is set on each launch and cleared on the next onResume, so it is true between
		// starting another activity and coming back.
		launchingActivity = true;
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {

		launchingActivity = true;
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

		super.onRestoreInstanceState(savedInstanceState);
	}

	public void showProgress() {

		showProgress("", null, null);
	}

	public void showProgress(String msg) {

		showProgress(msg, null, null);
	}

	public void showProgress(String msg, AsyncTask<?, ?, ?> asyncTask) {

		showProgress(msg, null, asyncTask);
	}

	/**
	 * Does nothing while a dialog is showing. The message is used only when the dialog is built,
	 * so a cancelled dialog still held in the field is shown again with its old text. When a task
	 * is given, cancelling the dialog cancels the task; a tap outside never cancels it.
	 */
	public void showProgress(String msg, DialogInterface.OnKeyListener onKeyListener, AsyncTask<?, ?, ?> asyncTask) {
		
		try {
			if (progressDialog == null || !progressDialog.isShowing()) {
				
				if(progressDialog == null){
					progressDialog = new ProgressDialog(this, msg);
					progressDialog.setCanceledOnTouchOutside(false);
				}
				
				if (onKeyListener != null) {
					progressDialog.setOnKeyListener(onKeyListener);
				}
	
				progressDialog.show();
				
				if(asyncTask!=null)
					progressDialog.setOnCancelListener(new CancelTaskListener(asyncTask));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismissProgress() {
		try {
			if (progressDialog != null) {
				// cancel is used rather than dismiss so that a CancelTaskListener set by
				// showProgress also cancels its task.
				progressDialog.cancel();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * One Toast is reused: a visible one is cancelled first, then its text is replaced and it is
	 * shown again.
	 */
	final public void showToast(final CharSequence text) {
		
		try {
			if (toast == null) {
				toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
			}
			
			if (toast != null) {
				
				// getView is null for a plain text toast on newer platforms.
				if (toast.getView() != null && toast.getView().isShown()) {
					toast.cancel();
				}
				
				toast.setText(text);
				toast.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final public void cancelToast() {
		
		try {
			if (toast != null) {
				// A plain text toast has no view on newer platforms: it is cancelled as is.
				if (toast.getView() == null || toast.getView().isShown()) {
					toast.cancel();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// super runs first, then any progress dialog is cancelled along with its task.
		super.onBackPressed();

		try {
			if(progressDialog != null){
				dismissProgress();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private class CancelTaskListener implements DialogInterface.OnCancelListener {
		
		AsyncTask<?, ?, ?> task;
		
		public CancelTaskListener(AsyncTask<?, ?, ?> task) {
			this.task = task;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			// Passing true allows the task's running thread to be interrupted.
			task.cancel(true);
		}
    }
}
