/*
 * Shows SoundTrack items as grid tiles with an image, a title and a volume seek bar, and turns
 * sounds on and off through the bound PlayerService. Tapping a tile stops an enabled track or
 * plays a disabled one at volume 50, records the result on the track, and rebinds that tile.
 * Enabled tiles show their over icon and a visible seek bar whose moves set the scene's volume
 * directly; disabled tiles hide the bar. Item ids are the tracks' own ids with stable ids on, so
 * tiles keep their identity when positions change.
 */
package com.st.relaxingsounds.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.st.relaxingsounds.MainActivity;
import com.st.relaxingsounds.R;
import com.st.relaxingsounds.e.SoundTrack;
import com.st.relaxingsounds.f.AppConstants;

import java.util.List;

public class SoundAdapter extends RecyclerView.Adapter<SoundAdapter.ViewHolder> {

    private List<SoundTrack> sounds;
    private LayoutInflater inflater;
    private Context context;
    private OnItemClickListener clickListener;
    private Fragment fragment;

    public SoundAdapter(Context context, Fragment fragment, List<SoundTrack> sounds) {
        this.inflater = LayoutInflater.from(context);
        this.sounds = sounds;
        this.context = context;
        this.fragment = fragment;
        // Stable ids rely on getItemId returning each track's id, so no two tracks in the list may
        // share one.
        this.setHasStableIds(true);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.grid_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SoundTrack track = getTrack(position);
        holder.title.setText(track.getName());
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no service bound, the tap only starts it, so the user must tap again to
                // toggle the sound.
                if (MainActivity.playerService == null) {
                    ((MainActivity)context).startPlayerService();
                } else {
                    if (track.isEnabled()) {
                        MainActivity.playerService.stopSound(track.getId());
                        track.setEnabled(false);
                    } else {
                        track.setVolume(50);
                        // The tile counts as enabled only if playSound reports success.
                        boolean status = MainActivity.playerService.playSound(track.getId(), 50);
                        track.setEnabled(status);
                    }
                    // Uses the position captured at bind time to redraw just this tile with its
                    // new state.
                    notifyItemChanged(position);
                }
            }
        });
        // Drops the listener of the track this holder showed before, so the setProgress calls below
        // cannot change that track's volume.
        holder.seekBar.setOnSeekBarChangeListener(null);
        if (track.isEnabled()) {

            // Enabled tiles show their "on" image, from getOverIconId; disabled tiles use getIconId.
            Glide.with(fragment)
                    .load(track.getOverIconId())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .dontAnimate()).into(holder.image);

            holder.seekBar.setVisibility(View.VISIBLE);
            holder.seekBar.setProgress(track.getVolume());
            holder.seekBar.getProgressDrawable().setColorFilter(
                    ContextCompat.getColor(context, R.color.colorSeekBarProgress), PorterDuff.Mode.SRC_IN);

            // The listener is set on every bind, so a recycled holder's seek bar drives the track it
            // currently shows.
            holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    // Writes to the scene straight away, bypassing PlayerService; progress 30
                    // becomes volume 0.3 and is also stored on the track for the next bind.
                    AppConstants.scenes.get(track.getId()).setVolume(progress / 100f);
                    track.setVolume(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } else {
            // Caching is off for both images and dontAnimate skips the fade, so the tile flips
            // straight between its on and off images.
            Glide.with(fragment)
                    .load(track.getIconId())
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .dontAnimate()).into(holder.image);
            holder.seekBar.setVisibility(View.GONE);
            // Reset to 50, the volume the next tap plays at, so the bar matches when it reappears.
            holder.seekBar.setProgress(50);
        }
    }

    @Override
    public int getItemCount() {
        return sounds.size();
    }

    @Override
    public long getItemId(int position) {
        return sounds.get(position).getId();
    }

    SoundTrack getTrack(int position) {
        return (sounds.get(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        ImageView image;
        TextView title;
        SeekBar seekBar;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.soundimage);
            title = (TextView) itemView.findViewById(R.id.voide_title);
            seekBar = (SeekBar) itemView.findViewById(R.id.gridseekbar);
            // Horizontal padding of 25 pixels on each side insets the bar's track.
            seekBar.setPadding(25,0,25,0);
        }

        @Override
        public void onClick(View v) {
            // Forwards to the listener with the holder's current adapter position, and does
            // nothing when none is set.
            if (clickListener != null) {
                clickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
