/*
 * Lists the stored favorites read from FavoritesDatabase and lets the user pick one, manage one,
 * or leave. A tap hands the chosen favorite's sound settings to FavoritesListener with true and
 * closes the dialog. A long press opens FavoriteSettingsDialog for that favorite; when it reports
 * a change, the favorites are read again and a fresh adapter goes on the list. The cancel button
 * closes the dialog and reports false with null settings. The list, adapter and database helper
 * are fields shared by onCreate and these callbacks.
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
import com.st.relaxingsounds.adapter.FavoritesAdapter;
import com.st.relaxingsounds.d.FavoritesDatabase;
import com.st.relaxingsounds.e.Favorite;
import com.st.relaxingsounds.e.SoundSetting;

import java.util.ArrayList;
import java.util.List;

public class FavoritesDialog extends Dialog {

    public Activity activity;
    RelativeLayout titleLayout;
    int titleColor;
    Button titleImage;
    Button cancelButton;
    String cancelText;
    Dialog dialog;
    int iconRes;
    List<Favorite> favorites = new ArrayList<Favorite>();
    ListView favoritesList;
    FavoritesDatabase favoritesStore;
    FavoritesAdapter favoritesAdapter;
    private final FavoritesListener listener;

    public interface FavoritesListener {
        /**
         * settings is null when result is false, so a listener must check result before using it.
         */
        public void onFavoritesChanged(boolean result, List<SoundSetting> settings);
    }

    public FavoritesDialog(Activity a, String no, int titleColor, int iconRes, FavoritesListener listener) {
        super(a);
        this.activity = a;
        this.titleColor = titleColor;
        this.listener = listener;
        this.cancelText = no;
        this.iconRes = iconRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.favorite_dialog);
        favoritesStore = new FavoritesDatabase(getContext());
        // The list is read once when the dialog is created, and read again only after a settings
        // change.
        favorites = favoritesStore.getFavorites();
        favoritesAdapter = new FavoritesAdapter(getContext(), favorites);
        titleLayout = (RelativeLayout) findViewById(R.id.dialogtitle);
        titleLayout.setBackgroundColor(ContextCompat.getColor(activity, titleColor));
        titleImage = (Button) findViewById(R.id.title_image);
        titleImage.setBackgroundResource(iconRes);
        favoritesList = (ListView) findViewById(R.id.favoriteListView);
        favoritesList.setAdapter(favoritesAdapter);
        favoritesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row from whichever adapter is currently on the list, so it sees the
                // replacement adapter set after a change.
                Favorite favorite = (Favorite) parent.getAdapter().getItem(position);
                listener.onFavoritesChanged(true, favorite.getSounds());
                dialog.dismiss();
            }
        });
        favoritesList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    Resources resource = activity.getResources();
                    Favorite favorite = (Favorite) parent.getAdapter().getItem(position);
                    FavoriteSettingsDialog settingsDialog = new FavoriteSettingsDialog(activity,resource.getString(R.string.iptal), favorite.getId(), favorite.getName(), titleColor, R.drawable.settings, new FavoriteSettingsDialog.FavoriteSettingsListener() {
                        @Override
                        public void onSettingsChanged(boolean changed) {
                            // Reloads no matter what the changed flag says. The old adapter is
                            // dropped and the new one is set on the list, which redraws it.
                            favorites = favoritesStore.getFavorites();
                            favoritesAdapter = new FavoritesAdapter(getContext(), favorites);
                            favoritesAdapter.notifyDataSetChanged();
                            favoritesList.setAdapter(favoritesAdapter);
                        }
                    });
                    // Not cancelable, so back or an outside touch cannot close the settings
                    // dialog; only its own cancel button or a completed change can.
                    settingsDialog.setCancelable(false);
                    settingsDialog.show();
                    // Returning true marks the long press as handled, so the ordinary tap handler
                    // does not also run and select the favorite.
                    return true;
                }
        });
        cancelButton = (Button) findViewById(R.id.cancelbutton);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Passing null here is why listeners must test result first.
                listener.onFavoritesChanged(false, null);
            }
        });
        this.dialog = this;
    }

}
