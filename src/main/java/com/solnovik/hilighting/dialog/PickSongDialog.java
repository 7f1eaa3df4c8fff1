/*
 * Bottom-sheet song picker that builds its list adapter from items supplied by the base dialog's
 * listener. Each row shows a song's title and subtitle. Only the row at the selected index is
 * checked and shows the playing indicator, which plays only while isPlaying is true. Choosing a
 * row through setSelectedIndex turns playback on and redraws every row.
 */
package com.solnovik.hilighting.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.entry.SongInfoBean;
import com.solnovik.widget.MusicPlayingView;

import selection.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PickSongDialog extends BaseBottomSheetDialog {
    @Override
    public BaseBottomSheetAdapter<? extends BaseBottomSheetViewHolder> createAdapter(int selectedIndex) {
        // The items come back as a List and are cast to ArrayList<SongInfoBean>; a null result
        // becomes an empty list, so getItemCount returns 0 instead of failing.
        ArrayList<SongInfoBean> list = (ArrayList<SongInfoBean>) listener.getItems(flag);
        if (list == null) {
            list = new ArrayList<>();
        }
        // Without arguments, or without the "isPlaying" key, the selected row is shown as playing.
        boolean isPlaying = true;
        if (getArguments() != null) {
            isPlaying = getArguments().getBoolean("isPlaying", true);
        }
        return new SongAdapter(selectedIndex, isPlaying, list);
    }

    public static class SongAdapter  extends  BaseBottomSheetAdapter{
        public final List<SongInfoBean> songs;
        public boolean isPlaying;
        public SongAdapter(int selectedIndex, boolean isPlaying,List<SongInfoBean> songs) {
            super(selectedIndex);
            this.songs = songs;
            this.isPlaying = isPlaying;
        }

        @Override
        public void setSelectedIndex(int index ) {
            // Selecting a row always resumes the playing state, even if the dialog opened with
            // isPlaying false.
            isPlaying = true;
            selectedIndex = index;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SongViewHolder viewHolder = (SongViewHolder) holder;
            SongInfoBean song = songs.get(position);
            boolean isSelected = selectedIndex == position;
            viewHolder.titleView.setText(song.getTitle());
            viewHolder.titleView.setChecked(isSelected);
            viewHolder.subtitleView.setText(song.getSubtitle());
            // Example: with selectedIndex 2 and isPlaying false, row 2 is checked and its
            // indicator is visible but not playing, while rows 0, 1 and 3 hide the indicator.
            viewHolder.playingView.setPlaying(isSelected && isPlaying);
            viewHolder.playingView.setVisibility(isSelected? View.VISIBLE:View.GONE);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // itemSelectListener comes from the base adapter and is handed to each holder for
            // click handling.
            return new SongViewHolder(LayoutInflater.from(parent.getContext()), parent, itemSelectListener);
        }
    }

    public static class SongViewHolder extends BaseBottomSheetViewHolder {
        public final MusicPlayingView playingView;
        public final CheckedTextView titleView;
        public final TextView subtitleView;
        public SongViewHolder(LayoutInflater inflater, ViewGroup parent,  ItemClickListener listener) {
            super(inflater.inflate(R.layout.music_item_layout, parent, false), listener);
            playingView = itemView.findViewById(R.id.pv_item_sheet);
            titleView = itemView.findViewById(R.id.tv_item_sheet_title);
            subtitleView = itemView.findViewById(R.id.tv_item_sheet_each);
        }

    }
}
