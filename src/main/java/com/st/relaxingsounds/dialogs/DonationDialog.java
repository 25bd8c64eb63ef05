/*
 * Lists four donation choices, built from string resources into a DonationAdapter, under a colored
 * title bar with an icon. Tapping a row reports true and the row position to DonationListener,
 * then closes the dialog. The cancel button closes it and reports false with -1. loadDonations
 * needs donationList to be looked up first, and onCreate does that before calling it.
 */
package com.st.relaxingsounds.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.st.relaxingsounds.R;
import com.st.relaxingsounds.adapter.DonationAdapter;
import com.st.relaxingsounds.e.ResourceLink;

import java.util.ArrayList;

public class DonationDialog extends Dialog {

    public Activity activity;
    RelativeLayout titleLayout;
    int titleColor;
    Button titleImage;
    Button cancelButton;
    String cancelText;
    Dialog dialog;
    int iconRes;
    ListView donationList;
    ArrayList<ResourceLink> donations = new ArrayList<ResourceLink>();
    DonationAdapter donationAdapter;
    private final DonationListener listener;

    public interface DonationListener {
        /**
         * donationId is the tapped row position, 0 to 3 in the order loadDonations adds the items,
         * or -1 on cancel. The "1" to "4" strings given to ResourceLink are not what is passed.
         */
        public void onDonationChosen(boolean chosen, int donationId);
    }

    public DonationDialog(Activity a, String no, int titleColor, int iconRes, DonationListener listener) {
        super(a);
        this.activity = a;
        this.titleColor = titleColor;
        this.cancelText = no;
        this.iconRes = iconRes;
        this.listener = listener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.donation_dialog);
        titleLayout = (RelativeLayout) findViewById(R.id.dialogtitle);
        titleLayout.setBackgroundColor(ContextCompat.getColor(activity, titleColor));
        titleImage = (Button) findViewById(R.id.title_image);
        titleImage.setBackgroundResource(iconRes);
        donationList = (ListView) findViewById(R.id.donationListView);
        loadDonations();
        donationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here the listener runs before dismiss, unlike the cancel path, so it is called
                // while the dialog is still showing.
                listener.onDonationChosen(true, position);
                dialog.dismiss();
            }
        });
        cancelButton = (Button) findViewById(R.id.cancelbutton);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.onDonationChosen(false, -1);
            }
        });
        this.dialog = this;
    }

    public void loadDonations() {
        // Empties the list first, so calling this again rebuilds the same four rows instead of
        // adding four more.
        donations.removeAll(donations);
        Resources resource = activity.getResources();
        donations.add(new ResourceLink("1", resource.getString(R.string.donationCoffee)));
        donations.add(new ResourceLink("2", resource.getString(R.string.donationCinema)));
        donations.add(new ResourceLink("3", resource.getString(R.string.donationMeal)));
        donations.add(new ResourceLink("4", resource.getString(R.string.donationGame)));
        // Each call makes a new adapter, which replaces the one already on the list.
        donationAdapter = new DonationAdapter(getContext(), donations);
        donationList.setAdapter(donationAdapter);
    }
}
