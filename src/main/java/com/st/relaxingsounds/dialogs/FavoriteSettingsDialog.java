/*
 * Offers the two actions for one stored favorite, edit and delete, as a list under a colored title
 * bar. Edit opens an AddFavoriteDialog prefilled with the current name and renames the favorite in
 * FavoritesDatabase when a name is accepted. Delete opens a ConfirmDialog and removes the favorite
 * only on confirm. After either change the listener is told true and this dialog closes; backing
 * out of the nested dialog leaves this one open. The database helper is created in onCreate,
 * before any row can be tapped, so the nested callbacks can use it.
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
import android.widget.Toast;

import com.st.relaxingsounds.R;
import com.st.relaxingsounds.adapter.FavoriteSettingsAdapter;
import com.st.relaxingsounds.adapter.FavoriteSettingsItem;
import com.st.relaxingsounds.d.FavoritesDatabase;

import java.util.ArrayList;

public class FavoriteSettingsDialog extends Dialog {

    public Activity activity;
    RelativeLayout titleLayout;
    int titleColor;
    Button titleImage;
    Button cancelButton;
    String cancelText;
    Dialog dialog;
    int iconRes;
    ListView settingsList;
    ArrayList<FavoriteSettingsItem> settingsItems = new ArrayList<FavoriteSettingsItem>();
    FavoriteSettingsAdapter settingsAdapter;
    FavoritesDatabase favoritesStore;
    /**
     * Identifies the favorite passed to deleteFavorite and renameFavorite on the database.
     */
    int favoriteId;
    String favoriteName;
    private final FavoriteSettingsListener listener;

    public interface FavoriteSettingsListener {
        /**
         * Only ever called with true, and only after a rename or delete has been written to the
         * database.
         */
        public void onSettingsChanged(boolean changed);
    }

    public FavoriteSettingsDialog(Activity a, String no, int favoriteId, String favoriteName, int titleColor, int iconRes, FavoriteSettingsListener listener) {
        super(a);
        this.activity = a;
        this.titleColor = titleColor;
        this.listener = listener;
        this.iconRes = iconRes;
        this.cancelText = no;
        this.favoriteId = favoriteId;
        this.favoriteName = favoriteName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.favorite_settings_dialog);
        favoritesStore = new FavoritesDatabase(getContext());
        titleLayout = (RelativeLayout) findViewById(R.id.dialogtitle);
        titleLayout.setBackgroundColor(ContextCompat.getColor(activity, titleColor));
        titleImage = (Button) findViewById(R.id.title_image);
        titleImage.setBackgroundResource(iconRes);

        settingsList = (ListView) findViewById(R.id.favoriteSettingsListView);
        loadSettings();
        settingsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of the items in loadSettings: 0 is edit and 1 is
                // delete. Reordering those adds means changing these checks too.
                if (position == 0) {
                    editFavorite();
                }
                else if (position == 1)
                {
                    deleteFavorite();
                }

            }
        });
        cancelButton = (Button) findViewById(R.id.cancelbutton);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without calling the listener, so the caller gets no call when nothing
                // changed.
                dialog.dismiss();
            }
        });
        this.dialog = this;
    }

    public void loadSettings() {
        // Clearing first keeps repeat calls from doubling the two rows.
        settingsItems.removeAll(settingsItems);
        settingsItems.add(new FavoriteSettingsItem("1", activity.getResources().getString(R.string.editFavorite), R.drawable.edit));
        settingsItems.add(new FavoriteSettingsItem("2", activity.getResources().getString(R.string.deleteFavorite), R.drawable.delete));
        settingsAdapter = new FavoriteSettingsAdapter(getContext(), settingsItems);
        settingsList.setAdapter(settingsAdapter);
    }

    private void deleteFavorite() {
        // Skips showing the nested dialog when the activity is null or finishing, because a dialog
        // needs a live activity window to attach to.
        if (activity != null && !activity.isFinishing()) {
            Resources resource = activity.getResources();
            // ConfirmDialog takes the cancel text before the confirm text, which sets the order of
            // the two string resources here.
            ConfirmDialog confirmDialog = new ConfirmDialog(activity, resource.getString(R.string.deleteConfirmMessage), resource.getString(R.string.iptal), resource.getString(R.string.tamam), titleColor, R.drawable.delete, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirmResult(boolean result) {
                    // A false result only closes the confirm dialog; this settings dialog stays
                    // open for another choice.
                    if (result) {
                        favoritesStore.deleteFavorite(favoriteId);
                        listener.onSettingsChanged(true);
                        // Closes this settings dialog; the confirm dialog has already dismissed
                        // itself before calling back.
                        dismiss();
                    }
                }
            });
            confirmDialog.show();
        }
    }

    private void editFavorite() {
        if (activity != null && !activity.isFinishing()) {
            Resources resource = activity.getResources();
            // AddFavoriteDialog takes the confirm text before the cancel text, the opposite of
            // ConfirmDialog, and favoriteName becomes its prefilled value.
            AddFavoriteDialog renameDialog = new AddFavoriteDialog(activity, resource.getString(R.string.tamam), resource.getString(R.string.iptal), favoriteName, titleColor, R.drawable.edit, new AddFavoriteDialog.AddFavoriteListener() {
                @Override
                public void onSubmitted(boolean accepted, String name) {
                    if (accepted) {
                        // AddFavoriteDialog reports accepted only with a non-empty name, so an
                        // empty name never reaches the database from here.
                        favoritesStore.renameFavorite(favoriteId, name);
                        listener.onSettingsChanged(true);
                        Toast.makeText(getContext(), getContext().getResources().getString(R.string.favoriteedited), Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                }
            });
            renameDialog.show();
        }
    }
}
