package com.st.relaxingsounds.adapter;

/**
 * A row of the drawer menu or of a favorite's settings: its id, title and icon.
 */
public class FavoriteSettingsItem {
    String id;
    String title;
    int iconId;

    public FavoriteSettingsItem(String id, String title, int iconId) {
        this.id = id;
        this.title = title;
        this.iconId = iconId;
    }
}
