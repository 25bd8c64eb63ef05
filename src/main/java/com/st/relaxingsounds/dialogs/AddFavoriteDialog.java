/*
 * Shows a dialog with one text field, prefilled from an optional default name, under a colored
 * title bar with an icon. The confirm button accepts only non-empty text, closes the dialog and
 * hands the text to AddFavoriteListener with true. The cancel button closes it and reports false
 * with an empty string. Views are looked up and handlers wired in onCreate, which Dialog runs when
 * the dialog is first shown, so the constructor only stores the texts, color resource, icon and
 * listener.
 */
package com.st.relaxingsounds.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.st.relaxingsounds.R;

public class AddFavoriteDialog extends Dialog {

    public Activity activity;
    EditText nameEditText;
    RelativeLayout titleLayout;
    int titleColor;
    Button titleImage;
    Button confirmButton;
    Button cancelButton;
    String confirmText;
    String cancelText;
    Dialog dialog;
    String defaultName;
    /**
     * Gets one onSubmitted call for each button press that closes the dialog; a rejected empty
     * name produces no call.
     */
    private final AddFavoriteListener listener;
    int iconRes;

    public interface AddFavoriteListener {
        void onSubmitted(boolean accepted, String name);
    }

    public AddFavoriteDialog(Activity a, String yes, String no, String defaultName, int titleColor, int iconRes, AddFavoriteListener listener) {
        super(a);
        this.activity = a;
        this.titleColor = titleColor;
        this.listener = listener;
        this.confirmText = yes;
        this.cancelText = no;
        this.iconRes = iconRes;
        this.defaultName = defaultName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android refuses window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_favorite_dialog);
        titleLayout = (RelativeLayout) findViewById(R.id.dialogtitle);
        titleLayout.setBackgroundColor(ContextCompat.getColor(activity, titleColor));
        nameEditText = (EditText) findViewById(R.id.nameEditText);
        if (defaultName != null) {
            nameEditText.setText(defaultName);
            // Places the cursor after the prefilled text, so typing appends to it. A default of
            // "Rain" puts the cursor at position 4.
            nameEditText.setSelection(nameEditText.getText().length());
        }
        titleImage = (Button) findViewById(R.id.title_image);
        titleImage.setBackgroundResource(iconRes);
        confirmButton = (Button) findViewById(R.id.confirmbutton);
        confirmButton.setText(confirmText);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only zero-length text is refused; a name made only of spaces passes and is
                // handed on as typed.
                if (!nameEditText.getText().toString().isEmpty()) {
                    dialog.dismiss();
                    listener.onSubmitted(true, nameEditText.getText().toString());
                } else {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.favoriteNameEmpty), Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancelButton = (Button) findViewById(R.id.cancelbutton);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onSubmitted(false, "");
            }
        });
        // The click handlers dismiss through this field. Setting it here, at the end, is early
        // enough because no click can arrive until onCreate has returned.
        this.dialog = this;
    }
}
