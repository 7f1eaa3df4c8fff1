/*
 * Base adapter for device lists that builds either a message row for an empty list (view type 1)
 * or a device row from item_light_list. Each device row wires its tap, delete button, long press
 * and seek bar to listener objects that reach the adapter's item listener. Subclasses supply the
 * full bind (bindItemView) and the partial bind (bindPayloadItem); the payload overload of
 * onBindViewHolder picks between them.
 */
package com.solnovik.hilighting.device;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.R;
import com.solnovik.widget.SeekView;

import java.util.List;

import deviceui.DeviceClickListener;
import deviceui.LongClickListener;
import deviceui.OnDeviceItemClickListener;

import util.ViewInflater;

public abstract class BaseDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until the first onCreateViewHolder, which takes it from the parent view group.
     */
    public Context context;

    /**
     * Stays null until setOnDeviceItemClickListener is called; the seek callback checks it on
     * every change.
     */
    public OnDeviceItemClickListener itemClickListener;

    public abstract void bindItemView(RecyclerView.ViewHolder viewHolder, int position);

    /**
     * Called only for view type 0 positions whose update carries a non-empty payload list.
     */
    public abstract void bindPayloadItem(RecyclerView.ViewHolder viewHolder, int position);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        bindItemView(viewHolder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (context == null) context = viewGroup.getContext();
        // View type 1 gets the empty-message row; any other type gets a device row.
        return viewType == 1 ? new EmptyViewHolder(viewGroup) : new DeviceViewHolder(ViewInflater.inflate(viewGroup, R.layout.item_light_list, viewGroup, false));
    }

    /**
     * 设置设备条目监听
     */
    public void setOnDeviceItemClickListener(OnDeviceItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView statusView;
        public ImageButton deleteButton;
        public CheckedTextView checkBox;
        public SeekView seekView;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.light_item_name);
            statusView = itemView.findViewById((R.id.light_item_state));
            deleteButton = itemView.findViewById(R.id.btn_delete);
            checkBox = itemView.findViewById(R.id.light_item_open);
            seekView = itemView.findViewById(R.id.view_seek);
            // The row and its delete button share one listener class and are told apart by the
            // second argument, 0 or 1.
            itemView.setOnClickListener(new DeviceClickListener(this, 0));
            deleteButton.setOnClickListener(new DeviceClickListener(this, 1));
            // itemClickListener is read when the seek value changes, not when the row is built, so
            // a listener set after rows exist still receives the progress.
            seekView.setOnSeekChangeListener(new DeviceSeekListener(this) {
                @Override
                public void onSeekChanged(int progress) {
                    if (itemClickListener != null) itemClickListener.onSeekChanged(progress);
                }
            });
            itemView.setOnLongClickListener(new LongClickListener(this));
        }

        /** The adapter that made this row; the row's listeners reach its item listener through it. */
        public final BaseDeviceAdapter adapter = BaseDeviceAdapter.this;

        /**
         * The row's seek bar listener. SeekView reports each value through onProgressChanged and
         * reaches the adapter's item listener through holder.
         */
        public abstract static class DeviceSeekListener implements SeekView.OnSeekChangeListener {
            public final DeviceViewHolder holder;

            public DeviceSeekListener(DeviceViewHolder holder) {
                this.holder = holder;
            }

            /**
             * Forwards SeekView's value unchanged to the subclass's onSeekChanged.
             */
            public void onProgressChanged(int progress) {
                onSeekChanged(progress);
            }
        }
    }

    /**
     * Static because it needs nothing from the adapter; it inflates item_empty itself from the
     * parent.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public TextView messageView;

        public EmptyViewHolder(ViewGroup viewGroup) {
            super(ViewInflater.inflate(viewGroup, R.layout.item_empty, viewGroup, false));
            messageView = itemView.findViewById(R.id.empty_message);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind through bindItemView; a non-empty list on an
        // empty-message row (type 1) binds nothing.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else if (getItemViewType(position) == 0) {
            bindPayloadItem(holder, position);
        }
    }
}
