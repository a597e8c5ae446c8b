/*
 * Shows a title-less dialog on a transparent window, whose layout text is set to the given
 * message; onClick and dismiss add no behaviour of their own.
 */
package com.ixvato.fotos365.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.piclary.piclarypolygon.R;

public class ProgressDialog extends Dialog implements View.OnClickListener {

	TextView messageView;

	public ProgressDialog(Context context, String message) {
		super(context);
		// Android only accepts a window feature request made before setContentView, so this call
		// must stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		setContentView(R.layout.dialog_progress);
		messageView = (TextView) findViewById(R.id.dialog_progress_tv);
		messageView.setText(message);
	}

	@Override
	public void onClick(View v) {}

	@Override
	public void dismiss() {
		super.dismiss();
	}

}
