package com.st.relaxingsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.st.relaxingsounds.d.FavoritesDatabase;
import com.st.relaxingsounds.dialogs.AddFavoriteDialog;
import com.st.relaxingsounds.dialogs.FavoritesDialog;
import com.st.relaxingsounds.e.Favorite;
import com.st.relaxingsounds.e.SoundSetting;
import com.st.relaxingsounds.f.AppConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class FavoritesTest extends ScreenBase {

    private FavoritesDatabase database() {
        return new FavoritesDatabase(activity);
    }

    private static int soundId(int page, int position) {
        return AppConstants.groups.get(page).getSoundIds()[position];
    }

    private void saveFavorite(String name) {
        database().insertFavorite(name, Arrays.asList(new SoundSetting(0, 1, soundId(0, 1), 30), new SoundSetting(3, 2, soundId(3, 2), 80)));
    }

    private Dialog openFavorites() {
        ListView menu = activity.findViewById(R.id.menulistview);
        menu.performItemClick(null, 0, 0);
        AppHost.idle();
        return ShadowDialog.getLatestDialog();
    }

    private static ListView list(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    private static void longPress(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        AppHost.idle();
    }

    private static void submitName(Dialog dialog, String name) {
        ((EditText) dialog.findViewById(R.id.nameEditText)).setText(name);
        click(dialog, R.id.confirmbutton);
    }

    private static String name(ListView list, int position) {
        return ((Favorite) list.getAdapter().getItem(position)).getName();
    }

    @Test
    public void favoriteButtonWithNothingPlayingOnlyToasts() {
        activity.findViewById(R.id.btnfavorite).performClick();
        assertEquals(activity.getString(R.string.nosound), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void favoriteButtonSavesThePlayingSoundsUnderAName() {
        tap(0, 0);
        seekBar(0, 0).setProgress(30);
        tap(2, 1);
        seekBar(2, 1).setProgress(80);
        activity.findViewById(R.id.btnfavorite).performClick();
        AppHost.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AddFavoriteDialog);

        submitName(dialog, "");
        assertEquals(activity.getString(R.string.favoriteNameEmpty), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        submitName(dialog, "Evening");
        assertEquals(activity.getString(R.string.favoriteadded), ShadowToast.getTextOfLatestToast());
        List<Favorite> favorites = database().getFavorites();
        assertEquals(1, favorites.size());
        assertEquals("Evening", favorites.get(0).getName());
        List<SoundSetting> sounds = favorites.get(0).getSounds();
        assertEquals(2, sounds.size());
        assertEquals(0, sounds.get(0).getTabIndex());
        assertEquals(0, sounds.get(0).getSoundIndex());
        assertEquals(30, sounds.get(0).getVolume());
        assertEquals(2, sounds.get(1).getTabIndex());
        assertEquals(1, sounds.get(1).getSoundIndex());
        assertEquals(80, sounds.get(1).getVolume());
    }

    @Test
    public void myFavoritesWithNoneSavedOnlyToasts() {
        openFavorites();
        assertEquals(activity.getString(R.string.nofavorite), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void choosingAFavoriteReplacesWhatPlaysWithItsSounds() throws Exception {
        saveFavorite("Calm");
        tap(0, 0);
        Dialog dialog = openFavorites();
        assertTrue(dialog instanceof FavoritesDialog);
        ListView list = list(dialog, R.id.favoriteListView);
        assertEquals("Calm", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.favoriteName)).getText().toString());

        list.performItemClick(null, 0, 0);
        AppHost.idle();
        assertNull(player(0, 0));
        assertEquals(View.GONE, seekBar(0, 0).getVisibility());
        assertTrue(player(0, 1).isPlaying());
        assertTrue(player(3, 2).isPlaying());
        assertEquals(View.VISIBLE, seekBar(0, 1).getVisibility());
        assertEquals(30, seekBar(0, 1).getProgress());
        assertEquals(80, seekBar(3, 2).getProgress());

        tap(0, 1);
        assertNull(player(0, 1));
    }

    @Test
    public void aLongPressRenamesOrDeletesAFavorite() {
        saveFavorite("First");
        saveFavorite("Second");
        ListView list = list(openFavorites(), R.id.favoriteListView);

        longPress(list, 0);
        ListView settings = list(ShadowDialog.getLatestDialog(), R.id.favoriteSettingsListView);
        settings.performItemClick(null, 0, 0);
        AppHost.idle();
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        assertEquals("First", ((EditText) nameDialog.findViewById(R.id.nameEditText)).getText().toString());
        submitName(nameDialog, "");
        assertEquals(activity.getString(R.string.favoriteNameEmpty), ShadowToast.getTextOfLatestToast());
        submitName(nameDialog, "Renamed");
        assertEquals("Renamed", name(list, 0));
        assertEquals("Renamed", database().getFavorites().get(0).getName());

        longPress(list, 1);
        settings = list(ShadowDialog.getLatestDialog(), R.id.favoriteSettingsListView);
        settings.performItemClick(null, 1, 1);
        AppHost.idle();
        click(ShadowDialog.getLatestDialog(), R.id.confirmbutton);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, database().getFavoriteCount());
        assertEquals("Renamed", database().getFavorites().get(0).getName());
    }

    @Test
    public void favoritesAreKeptWhenTheActivityIsCreatedAnew() {
        saveFavorite("Kept");
        controller.pause().stop().destroy();
        activity = AppHost.startMain(null).get();
        ListView list = list(openFavorites(), R.id.favoriteListView);
        assertEquals("Kept", name(list, 0));
    }
}
