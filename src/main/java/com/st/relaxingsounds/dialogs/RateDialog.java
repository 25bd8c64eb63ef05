/*
 * Offers three answers to a rating request, rate, later and cancel, each mapped to its own
 * RateListener method. Every button closes the dialog first and then calls exactly one method, so
 * a listener gets one call per button press. The message and button texts come from the
 * rate_dialog layout; only the title color resource is passed in.
 */
package com.st.relaxingsounds.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.st.relaxingsounds.R;

public class RateDialog extends Dialog {

    public Activity activity;
    RelativeLayout titleLayout;
    int titleColor;
    TextView messageView;
    Button confirmButton;
    Button cancelButton;
    Button laterButton;
    Dialog dialog;
    private final RateListener listener;

    /**
     * A back press or an outside touch closes the dialog without calling any of these methods, as
     * no cancel listener is set here.
     */
    public interface RateListener {
        public void onRate();
        public void onLater();
        public void onCancel();
    }

    public RateDialog(Activity a, int titleColor,  RateListener listener) {
        super(a);
        this.activity = a;
        this.titleColor=titleColor;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rate_dialog);
        titleLayout = (RelativeLayout) findViewById(R.id.confirmdialogtitle);
        // ContextCompat.getColor turns the color resource id into a color value, so titleColor
        // must be a color resource.
        titleLayout.setBackgroundColor(ContextCompat.getColor(activity,titleColor));
        messageView = (TextView) findViewById(R.id.messagetext);
        confirmButton = (Button) findViewById(R.id.confirmbutton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onRate();
            }
        });
        laterButton = (Button) findViewById(R.id.laterbutton);
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onLater();
            }
        });
        cancelButton = (Button) findViewById(R.id.cancelbutton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onCancel();
            }
        });
        // The handlers reach the dialog through this field, which is set before any click can be
        // delivered.
        this.dialog = this;
    }
}
