package com.st.relaxingsounds.e;

import java.io.Serializable;

/**
 * One sound environment: its colours, tab images and the tiles of its page. Colours and images
 * are resource ids; soundIds are positions in AppConstants.scenes.
 */
public class Environment implements Serializable {
    private int color;
    private int statusBarColor;
    private int tabImage;
    private int tabImageOver;
    private int[] icons;
    private int[] overIcons;
    private int[] rawResIds;
    private int[] soundIds;
    private String name;
    private String[] soundNames;

    public Environment(int color, int statusBarColor, int tabImage, int tabImageOver, int[] icons, int[] overIcons,
                       int[] rawResIds, int[] soundIds, String name, String[] soundNames) {
        this.color = color;
        this.statusBarColor = statusBarColor;
        this.tabImage = tabImage;
        this.tabImageOver = tabImageOver;
        this.icons = icons;
        this.overIcons = overIcons;
        this.rawResIds = rawResIds;
        this.soundIds = soundIds;
        this.name = name;
        this.soundNames = soundNames;
    }

    public int getColor() {
        return color;
    }

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public int getTabImage() {
        return tabImage;
    }

    public int getTabImageOver() {
        return tabImageOver;
    }

    public int[] getIcons() {
        return icons;
    }

    /**
     * The tiles' "on" images, shown while a tile plays.
     */
    public int[] getOverIcons() {
        return overIcons;
    }

    public int[] getRawResIds() {
        return rawResIds;
    }

    public int[] getSoundIds() {
        return soundIds;
    }

    public String getName() {
        return name;
    }

    public String[] getSoundNames() {
        return soundNames;
    }
}
