/*
 * Writes favorites through FavoritesDatabase on Robolectric's application context and reads them
 * back. The tests check names, each sound's settings and their order, the count, and that rename
 * and delete by id touch only their own favorite.
 */
package com.st.relaxingsounds.d;

import static org.junit.Assert.assertEquals;

import com.st.relaxingsounds.e.Favorite;
import com.st.relaxingsounds.e.SoundSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesDatabaseTest {
    FavoritesDatabase database = new FavoritesDatabase(RuntimeEnvironment.getApplication());

    @Test
    public void favoritesKeepTheirNamesAsTypedAndTheirSoundsInOrder() {
        // A name full of quotes and SQL text must come back exactly as typed.
        String name = "Rain's \"night\"'); DROP TABLE favorites; --";
        // SoundSetting arguments come back as tab index, sound index, id and volume, so (4, 2, 14,
        // 35) reads as tab 4, sound 2, id 14, volume 35.
        database.insertFavorite(name, Arrays.asList(new SoundSetting(4, 2, 14, 35), new SoundSetting(1, 0, 3, 90)));
        database.insertFavorite("Second", Collections.singletonList(new SoundSetting(0, 1, 1, 50)));

        List<Favorite> favorites = database.getFavorites();
        assertEquals(2, database.getFavoriteCount());
        // getFavorites returns favorites in the order they were inserted, and each favorite's
        // sounds in the order they were given.
        assertEquals(name, favorites.get(0).getName());
        List<SoundSetting> sounds = favorites.get(0).getSounds();
        assertEquals(2, sounds.size());
        assertEquals(4, sounds.get(0).getTabIndex());
        assertEquals(2, sounds.get(0).getSoundIndex());
        assertEquals(14, sounds.get(0).getId());
        assertEquals(35, sounds.get(0).getVolume());
        assertEquals(3, sounds.get(1).getId());
        assertEquals(1, favorites.get(1).getSounds().size());
    }

    @Test
    public void renameAndDeleteTouchOnlyTheirFavorite() {
        database.insertFavorite("One", Collections.singletonList(new SoundSetting(0, 0, 0, 10)));
        database.insertFavorite("Two", Collections.singletonList(new SoundSetting(0, 1, 1, 20)));
        List<Favorite> favorites = database.getFavorites();

        // Renaming the second favorite and deleting the first leaves only "Two", under its new
        // name and still with volume 20.
        database.renameFavorite(favorites.get(1).getId(), "Renamed");
        database.deleteFavorite(favorites.get(0).getId());

        favorites = database.getFavorites();
        assertEquals(1, favorites.size());
        assertEquals("Renamed", favorites.get(0).getName());
        assertEquals(20, favorites.get(0).getSounds().get(0).getVolume());
    }
}
