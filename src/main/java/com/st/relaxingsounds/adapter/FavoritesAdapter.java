/*
 * Shows a list of Favorite entries, one row per item with its name in a TextView. Rows are reused
 * when the list passes one back and inflated from the favorite item layout otherwise; ids are
 * simply positions.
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
import com.st.relaxingsounds.e.Favorite;

import java.util.List;

public class FavoritesAdapter extends BaseAdapter {

    Context context;
    List<Favorite> favorites;
    LayoutInflater inflater;

    public FavoritesAdapter(Context context, List<Favorite> favorites) {
        this.context = context;
        this.favorites = favorites;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return favorites.size();
    }

    @Override
    public Object getItem(int position) {
        return favorites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @TargetApi(16)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing parent with false gives the row its parent's layout params without attaching it,
        // which the list does itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.favorite_item_layout, parent, false);
        }
        Favorite item = getFavorite(position);
        TextView name = (TextView) convertView.findViewById(R.id.favoriteName);

        // The name is set on every bind because a recycled row still shows the previous item's
        // name.
        name.setText(item.getName());
        return convertView;
    }

    Favorite getFavorite(int position) {
        return ((Favorite) getItem(position));
    }
}
