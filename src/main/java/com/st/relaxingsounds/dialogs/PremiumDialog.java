/*
 * Asks whether the user wants premium and reports the answer once through PremiumListener. Confirm
 * closes the dialog and passes true; cancel closes it and passes false. Button labels are not set
 * in code, so they come from the premium_dialog layout; only the title color and icon are passed
 * in.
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

import com.st.relaxingsounds.R;

public class PremiumDialog extends Dialog {

    public Activity activity;
    RelativeLayout titleLayout;
    int titleColor;
    Button titleImage;
    Button confirmButton;
    Button cancelButton;
    Dialog dialog;
    int iconRes;
    private final PremiumListener listener;

    public interface PremiumListener {
        public void onPremiumChoice(boolean premiumRequested);
    }

    /**
     * titleColor is a color resource id that onCreate resolves with ContextCompat.getColor, not a
     * color value. iconRes is a drawable resource for the title icon.
     */
    public PremiumDialog(Activity a, int titleColor, int iconRes,  PremiumListener listener) {
        super(a);
        this.activity = a;
        this.titleColor = titleColor;
        this.listener = listener;
        this.iconRes = iconRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.premium_dialog);
        titleLayout = (RelativeLayout) findViewById(R.id.dialogtitle);
        titleLayout.setBackgroundColor(ContextCompat.getColor(activity, titleColor));
        titleImage = (Button) findViewById(R.id.title_image);
        titleImage.setBackgroundResource(iconRes);
        confirmButton = (Button) findViewById(R.id.confirmbutton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The dialog is already dismissed when the listener runs.
                listener.onPremiumChoice(true);
            }
        });
        cancelButton = (Button) findViewById(R.id.cancelbutton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onPremiumChoice(false);
            }
        });
        // Set last; the click handlers read it only after onCreate has returned.
        this.dialog = this;
    }
}
