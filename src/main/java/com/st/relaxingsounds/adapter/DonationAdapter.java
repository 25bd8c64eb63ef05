/*
 * Backs a list view with an ArrayList of ResourceLink items, handing rows out by position. getView
 * reuses a recycled row when one is given, otherwise inflates the donation row layout, then fills
 * its title text from the link at that position.
 */
package com.st.relaxingsounds.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.st.relaxingsounds.R;
import com.st.relaxingsounds.e.ResourceLink;

import java.util.ArrayList;

/**
 * List rows that show each ResourceLink's title in one TextView.
 */
public class DonationAdapter extends BaseAdapter {

    Context context;
    ArrayList<ResourceLink> items;
    LayoutInflater inflater;

    public DonationAdapter(Context context, ArrayList<ResourceLink> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list is reordered.
        return position;
    }

    @SuppressLint("NewApi")
    @TargetApi(16)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating only when no recycled row is offered keeps scrolling cheap; passing parent
        // with false applies its layout params without attaching the row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.donation_item_layout, parent, false);
        }
        ResourceLink item = getLink(position);
        TextView title = (TextView) convertView
                .findViewById(R.id.slidemenuitemname);

        title.setText(item.getTitle());
        return convertView;
    }

    ResourceLink getLink(int position) {
        return ((ResourceLink) getItem(position));
    }
}
