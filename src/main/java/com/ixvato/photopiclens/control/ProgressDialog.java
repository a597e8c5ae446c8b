/*
 * A dialog with no title and a transparent window background. It inflates the dialog_progress
 * layout and shows the given message in that layout's text view.
 */
package com.ixvato.photopiclens.control;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixvato.photopiclens.R;

public class ProgressDialog extends Dialog implements View.OnClickListener {

    TextView messageView;

    public ProgressDialog(Context context, String message) {
        super(context);
        // The window feature must be requested before setContentView; Android throws if content
        // has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_progress);
        // The lookup works only after setContentView has inflated the layout into the dialog's
        // window.
        messageView = (TextView) findViewById(R.id.dialog_progress_tv);

        messageView.setText(message);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {

    }
}
