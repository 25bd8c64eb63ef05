/*
 * Builds rows from FavoriteSettingsItem entries, each showing an icon and a title. It reuses
 * recycled rows when offered, otherwise inflates menulist_item_layout, then fills that layout's
 * image and name views.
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

public class MenuAdapter extends BaseAdapter {

    Context context;
    ArrayList<FavoriteSettingsItem> items;
    LayoutInflater inflater;

    public MenuAdapter(Context context, ArrayList<FavoriteSettingsItem> items) {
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
        // Ids are positions, not tied to the items.
        return position;
    }

    @SuppressLint("NewApi")
    @TargetApi(16)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.menulist_item_layout, parent, false);
        }
        // Looked up fresh on each bind, as a recycled row may have shown another item.
        FavoriteSettingsItem item = getItemAt(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.slidemenuimage);
        TextView title = (TextView) convertView
                .findViewById(R.id.slidemenuitemname);

        // The icon goes on the background, so it fills the image view's bounds.
        image.setBackgroundResource(item.iconId);
        title.setText(item.title);
        return convertView;
    }

    FavoriteSettingsItem getItemAt(int position) {
        return ((FavoriteSettingsItem) getItem(position));
    }
}
