/*
 * Binds a list of FavoriteSettingsItem entries to rows that show an icon and a title. getView
 * reuses a recycled row when one is passed, otherwise inflates the favorite settings layout, then
 * sets the icon resource as the image's background and the title as the text.
 */
package com.st.relaxingsounds.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.st.relaxingsounds.R;

import java.util.ArrayList;

public class FavoriteSettingsAdapter extends BaseAdapter {

    Context context;
    ArrayList<FavoriteSettingsItem> items;
    LayoutInflater inflater;

    public FavoriteSettingsAdapter(Context context, ArrayList<FavoriteSettingsItem> items) {
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // Ids are positions, so they follow the list order rather than the items themselves.
        return position;
    }

    @SuppressLint("NewApi")
    @TargetApi(16)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has this layout, so only missing rows are inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.favorite_settings_item_layout, parent, false);
        }
        FavoriteSettingsItem item = getItemAt(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.settingImage);
        TextView title = (TextView) convertView
                .findViewById(R.id.settingName);

        // Set as a background rather than as the image source, so the icon fills the view's
        // bounds.
        image.setBackgroundResource(item.iconId);
        title.setText(item.title);
        return convertView;
    }

    FavoriteSettingsItem getItemAt(int position) {
        return ((FavoriteSettingsItem) getItem(position));
    }
}
