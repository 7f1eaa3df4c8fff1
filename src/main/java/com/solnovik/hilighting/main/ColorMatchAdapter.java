/*
 * Binds each DeviceInfoBean in a list it shares with its owner to a card showing the device name,
 * its 1-based position and a ColorDeviceView painted with the row's colour and state. The owner
 * adds rows or changes their state and colour, then notifies the adapter to rebind.
 */
package com.solnovik.hilighting.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.entry.DeviceInfoBean;
import com.solnovik.widget.ColorDeviceView;

import java.util.List;

/**
 * Uses the raw adapter type, so onBindViewHolder casts each holder; onCreateViewHolder only ever
 * makes ColorMatchViewHolder, so the cast holds.
 */
public class ColorMatchAdapter extends RecyclerView.Adapter {
    public final List<DeviceInfoBean> devices;
    public OnColorMatchItemListener listener;

    public interface OnColorMatchItemListener {

    }

    public void setOnColorMatchItemListener(OnColorMatchItemListener listener) {
        this.listener = listener;
    }

    public ColorMatchAdapter(List<DeviceInfoBean> devices) {
        this.devices = devices;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ColorMatchViewHolder matchViewHolder = (ColorMatchViewHolder) holder;
        matchViewHolder.nameView.setText(devices.get(position).getName());
        // The index label is position + 1, the same label the wheel gives this row's point.
        matchViewHolder.indexView.setText(String.valueOf(position + 1));
        ColorDeviceView deviceView = matchViewHolder.deviceView;
        int color = devices.get(position).getColor();
        // The state and colour are written straight into the view's fields, so invalidate is
        // needed for it to redraw with them.
        deviceView.colorMode = devices.get(position).getState();
        deviceView.fillPaint.setColor(color);
        deviceView.invalidate();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every card uses one layout, so viewType is not consulted.
        return new ColorMatchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_match, parent, false));
    }

    public class ColorMatchViewHolder extends RecyclerView.ViewHolder {
        public ColorDeviceView deviceView;
        public TextView nameView;
        public TextView indexView;

        public ColorMatchViewHolder(@NonNull View itemView) {
            super(itemView);
            // These ids must exist in the card layout, or the holder's fields stay null and
            // binding fails.
            deviceView = itemView.findViewById(R.id.color_view);
            nameView = itemView.findViewById(R.id.tx_name);
            indexView = itemView.findViewById(R.id.tx_index);
            itemView.setOnClickListener(v -> {
            });
        }
    }
}
