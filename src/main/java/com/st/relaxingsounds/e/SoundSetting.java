package com.st.relaxingsounds.e;

/**
 * One sound of a favorite: its page, its position on that page, its id in AppConstants.scenes and
 * its volume (0 to 100).
 */
public class SoundSetting {
    private int tabIndex;
    private int soundIndex;
    private int id;
    private int volume;

    public SoundSetting(int tabIndex, int soundIndex, int id, int volume) {
        this.tabIndex = tabIndex;
        this.soundIndex = soundIndex;
        this.id = id;
        this.volume = volume;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public int getSoundIndex() {
        return soundIndex;
    }

    public int getId() {
        return id;
    }

    public int getVolume() {
        return volume;
    }
}
