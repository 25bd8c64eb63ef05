/*
 * Asks a yes/no question by showing a message under a colored title bar with an icon, and reports
 * the choice once through ConfirmListener. Each button closes the dialog first and then calls
 * onConfirmResult, with true for confirm and false for cancel. Button labels are passed in, with
 * the cancel label before the confirm label in the constructor.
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

public class ConfirmDialog extends Dialog {

    public Activity activity;
    TextView messageView;
    RelativeLayout titleLayout;
    int titleColor;
    Button iconButton;
    Button confirmButton;
    Button cancelButton;
    String message;
    String confirmText;
    String cancelText;
    Dialog dialog;
    int iconRes;
    private final ConfirmListener listener;

    public interface ConfirmListener {
        public void onConfirmResult(boolean result);
    }

    /**
     * The argument order puts `no` (the cancel label) before `yes` (the confirm label), the
     * reverse of AddFavoriteDialog. Swapping them swaps the button texts but not the results the
     * buttons report.
     */
    public ConfirmDialog(Activity a, String message, String no, String yes, int titleColor, int iconRes,ConfirmListener listener) {
        super(a);
        this.activity = a;
        this.titleColor=titleColor;
        this.listener = listener;
        this.message = message;
        this.cancelText = no;
        this.confirmText = yes;
        this.iconRes = iconRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, since window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_dialog);
        titleLayout = (RelativeLayout) findViewById(R.id.confirmdialogtitle);
        titleLayout.setBackgroundColor(ContextCompat.getColor(activity, titleColor));
        messageView = (TextView) findViewById(R.id.messagetext);
        messageView.setText(message);
        iconButton = (Button) findViewById(R.id.title_image);
        iconButton.setBackgroundResource(iconRes);
        confirmButton = (Button) findViewById(R.id.confirmbutton);
        confirmButton.setText(confirmText);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is already closing when the listener runs, so the listener does not
                // need to dismiss it.
                dialog.dismiss();
                listener.onConfirmResult(true);
            }
        });
        cancelButton = (Button) findViewById(R.id.cancelbutton);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onConfirmResult(false);
            }
        });
        // The button handlers reach the dialog through this field; assigning it last is enough
        // because clicks are delivered only after onCreate returns.
        this.dialog = this;
    }
}
