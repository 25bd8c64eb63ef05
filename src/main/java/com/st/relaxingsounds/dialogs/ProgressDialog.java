/*
 * Shows a title-less dialog with one text view set to the given message. It has no buttons or
 * listener, so it closes only through dismiss, or through cancel if the caller leaves it
 * cancelable.
 */
package com.st.relaxingsounds.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.st.relaxingsounds.R;

public class ProgressDialog extends Dialog {
    Activity activity;
    String message;

    public ProgressDialog(Activity a, String message) {
        super(a);
        this.activity=a;
        this.message=message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.progress_dialog);
        TextView loadingText=(TextView)findViewById(R.id.loadingTextView);
        loadingText.setText(message);
    }


}
