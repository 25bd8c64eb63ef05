package com.st.relaxingsounds.e;

import java.util.List;

/**
 * A saved favorite: its database id, its name and its sounds.
 */
public class Favorite {
    private int id;
    private String name;
    private List<SoundSetting> sounds;

    public Favorite(int id, String name, List<SoundSetting> sounds) {
        this.id = id;
        this.name = name;
        this.sounds = sounds;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SoundSetting> getSounds() {
        return sounds;
    }
}
