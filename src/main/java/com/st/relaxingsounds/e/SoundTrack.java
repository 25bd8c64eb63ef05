package com.st.relaxingsounds.e;

/**
 * State of one tile: its name, images, sound and whether it plays, at which volume (0 to 100).
 */
public class SoundTrack {
    private String name;
    private int iconId;
    private int overIconId;
    private int rawResId;
    private boolean enabled;
    private int id;
    private int volume;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getOverIconId() {
        return overIconId;
    }

    public void setOverIconId(int overIconId) {
        this.overIconId = overIconId;
    }

    public void setRawResId(int rawResId) {
        this.rawResId = rawResId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
