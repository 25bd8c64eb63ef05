/*
 * Shows one environment's sounds as a three-column grid, building the track list from the parallel
 * arrays of the Environment passed in the arguments under "TabObject". The list and adapter stay
 * on the fragment when its view is rebuilt, so loadSounds runs only while the list is empty;
 * otherwise the existing adapter is reattached. Other code changes track state through
 * clearSelections and setSoundVolume. collectSelected copies each enabled track, with the tab
 * index and its list position, into MainActivity.selectedTracks.
 */
package com.st.relaxingsounds.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.st.relaxingsounds.MainActivity;
import com.st.relaxingsounds.R;
import com.st.relaxingsounds.adapter.GridSpacingDecoration;
import com.st.relaxingsounds.adapter.SoundAdapter;
import com.st.relaxingsounds.e.Environment;
import com.st.relaxingsounds.e.SoundSetting;
import com.st.relaxingsounds.e.SoundTrack;
import com.st.relaxingsounds.f.AdScheduler;

import java.util.ArrayList;
import java.util.List;

public class SoundsFragment extends Fragment {
	SoundAdapter adapter;
	AdScheduler adScheduler;
	public Environment tab = null;
	List<SoundTrack> sounds;
	RecyclerView soundsGrid;
	ImageView tabImage, tabImageOver;
	Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.soundsfragment, container, false);
		context = getActivity();
		adScheduler = new AdScheduler(context, getActivity());
		Bundle data = getArguments();
		// getArguments must not be null here. Without a "TabObject" entry, tab keeps its earlier
		// value, which is null on a new fragment, and the image loads below call methods on it.
		if (data.getSerializable("TabObject") != null) {
			tab = (Environment) data.getSerializable("TabObject");
		}
		
		tabImage = (ImageView) view.findViewById(R.id.tabimage);
        // Both tab images load with disk and memory caching turned off. A placeholder shows until
        // each image arrives, and no fade is applied.
        Glide.with(this).load(tab.getTabImage()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.tab_small).dontAnimate()).into(tabImage);
        tabImageOver = (ImageView) view.findViewById(R.id.tabimageover);
        Glide.with(this).load(tab.getTabImageOver()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.tab_large).dontAnimate()).into(tabImageOver);

		soundsGrid = (RecyclerView) view.findViewById(R.id.soundsGridView);
		soundsGrid.setLayoutManager(new GridLayoutManager(context, 3));
		// With a zero change duration, the notify calls below redraw changed cells at once instead
		// of cross-fading them.
		soundsGrid.getItemAnimator().setChangeDuration(0L);
		soundsGrid.setHasFixedSize(false);
		applyGridSpacing(soundsGrid);
		// A fragment whose view is recreated keeps its list, so it reuses the adapter rather than
		// resetting every track.
		if (sounds == null || sounds.size() == 0) {
			loadSounds();
		} else {
			soundsGrid.setAdapter(adapter);
		}

		return view;
	}

	/**
	 * Needs soundsGrid, so it may only run after onCreateView has found the grid. Every track
	 * starts disabled at volume 50.
	 */
	public void loadSounds() {
		sounds = new ArrayList<SoundTrack>();
		int[] tabIcons = tab.getIcons();
		int[] tabOverIcons = tab.getOverIcons();
		int[] tabRawResId = tab.getRawResIds();
		int[] tabSoundId = tab.getSoundIds();
		String[] tabSoundNames = tab.getSoundNames();
		// Builds one sound per entry, up to the shorter of the raw-id and icon arrays. With 12 raw
		// ids and 10 icons you get 10 sounds. Names, "on" images and ids must have at least that
		// many entries.
		for (int i = 0; i < Math.min(tabRawResId.length, tabIcons.length); i++) {
			SoundTrack sound = new SoundTrack();
			sound.setName(tabSoundNames[i]);
			sound.setIconId(tabIcons[i]);
			sound.setOverIconId(tabOverIcons[i]);
			sound.setRawResId(tabRawResId[i]);
			sound.setEnabled(false);
			sound.setId(tabSoundId[i]);
			sound.setVolume(50);
			sounds.add(sound);
		}
		adapter = new SoundAdapter(context, this, sounds);
		soundsGrid.setAdapter(adapter);
	}

	public void clearSelections() {
		if (sounds != null && sounds.size() > 0) {
			for (SoundTrack sound : sounds) {
				if (sound.isEnabled()) {
					adapter.notifyItemChanged(0);
					sound.setEnabled(false);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	public void collectSelected(int tabIndex) {
		if (sounds != null && sounds.size() > 0) {
			// i is the list position, the same index that setSoundVolume takes. Entries are
			// appended, and this method never empties selectedTracks.
			for (int i = 0; i <= sounds.size() - 1; i++) {
				SoundTrack sound = sounds.get(i);
				if (sound.isEnabled()) {
					SoundSetting setting = new SoundSetting(tabIndex, i,
							sound.getId(), sound.getVolume());
					MainActivity.selectedTracks.add(setting);

				}
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * soundIndex is a position in the list, not the sound's id.
	 */
	public void setSoundVolume(int soundIndex, int volume) {
		if (sounds != null && sounds.size() > 0) {
			SoundTrack sound = sounds.get(soundIndex);
			sound.setVolume(volume);
			// The player service returns a volume, which replaces the value just stored, so the
			// track keeps what the player actually applied. Setting a volume also marks the track
			// enabled.
			sound.setVolume(MainActivity.playerService.setVolume(sound.getId(), volume));
			sound.setEnabled(true);
			adapter.notifyDataSetChanged();
		}
	}
	
	public void applyGridSpacing(RecyclerView soundsGrid) {
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float scaleFactor = metrics.density;

		float screenWidthDp = metrics.widthPixels / scaleFactor;
		float screenHeightDp = metrics.heightPixels / scaleFactor;
		// Smallest screen side in dp. A 1080×1920 px screen at density 3.0 gives 360 dp, which
		// gets a 9 dp margin, Math.round(9 × 3.0) = 27 px.
		float smallestWidth = Math.min(screenWidthDp, screenHeightDp);
		
		// Any smallest width above 600 dp gets 15 dp from either branch. At density 2.0 that is 30
		// px.
		if(smallestWidth > 720){
			int margin = Math.round(15 * metrics.density); 
			soundsGrid.addItemDecoration(new GridSpacingDecoration(margin));
		}else if(smallestWidth > 600){
			int margin = Math.round(15 * metrics.density); 
			soundsGrid.addItemDecoration(new GridSpacingDecoration(margin));
		} else {
			int margin = Math.round(9 * metrics.density);
			soundsGrid.addItemDecoration(new GridSpacingDecoration(margin));
		}
	}
}
