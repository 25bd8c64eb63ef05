/*
 * Shows a message under a colored title bar with an icon and a single button that only closes the
 * dialog. It takes no listener, so the caller is not told when it closes. The texts, color
 * resource and icon are stored by the constructor and applied in onCreate.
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

public class InfoDialog extends Dialog {

    public Activity activity;
    RelativeLayout titleLayout;
    int titleColor;
    Button titleImage;
    Button confirmButton;
    String confirmText;
    String infoMessage;
    TextView infoText;
    Dialog dialog;
    int iconRes;

    public InfoDialog(Activity a, String yes, String message, int titleColor, int iconRes) {
        super(a);
        this.activity = a;
        this.titleColor = titleColor;
        this.confirmText = yes;
        this.infoMessage = message;
        this.iconRes = iconRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as window features cannot be requested once content
        // exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.info_dialog);
        titleLayout = (RelativeLayout) findViewById(R.id.infoDialogTitle);
        titleLayout.setBackgroundColor(ContextCompat.getColor(activity, titleColor));
        infoText = (TextView) findViewById(R.id.informationTextView);
        infoText.setText(infoMessage);
        titleImage = (Button) findViewById(R.id.title_image);
        titleImage.setBackgroundResource(iconRes);
        confirmButton = (Button) findViewById(R.id.confirmbutton);
        confirmButton.setText(confirmText);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The button handler dismisses through this field. It is set in time because clicks arrive
        // only after onCreate returns.
        this.dialog = this;
    }
}
