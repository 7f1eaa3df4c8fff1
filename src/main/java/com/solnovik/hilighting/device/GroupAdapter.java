/*
 * Binds group rows in the device-list style from BaseDeviceAdapter. An empty group list yields one
 * type-1 row carrying the no_group message; otherwise each group gets a type-0 row. bindItemView
 * does a full bind, while bindPayloadItem refreshes only the status text, the open check and the
 * seek enabled state.
 */
package com.solnovik.hilighting.device;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.entry.GroupInfoBean;

import java.util.List;

public class GroupAdapter extends BaseDeviceAdapter{

    public final List<GroupInfoBean> groups;

    public GroupAdapter(@NonNull List<GroupInfoBean> groups) {
        this.groups = groups;
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if(type == 1) {
            EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
            viewHolder.messageView.setText(R.string.no_group);
        } else if(type == 0) {
            DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
            GroupInfoBean bean = groups.get(position);
            viewHolder.nameView.setText(bean.getName());
            // The status line formats the group's total and online counts into the group_devices
            // string.
            viewHolder.statusView.setText(context.getString(R.string.group_devices, bean.getTotal(), bean.getOnline()));
            viewHolder.checkBox.setCheckMarkDrawable(R.drawable.btn_compound_fill);
            viewHolder.checkBox.setChecked(bean.isOpen());
            viewHolder.seekView.setEnabled(bean.isActive());
        }
    }

    @Override
    public void bindPayloadItem(RecyclerView.ViewHolder holder, int position) {
        // Name and checkmark drawable are left as the full bind set them.
        DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
        viewHolder.statusView.setText(context.getString(R.string.group_devices, groups.get(position).getTotal(), groups.get(position).getOnline()));
        viewHolder.checkBox.setChecked(groups.get(position).isOpen());
        viewHolder.seekView.setEnabled(groups.get(position).isActive());
    }

    @Override
    public int getItemCount() {
        // For example, 0 groups give 1 row (the empty message) and 3 groups give 3 rows.
        if(groups.size() == 0) {
            return 1;
        }
        return groups.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(groups.size() == 0) {
            return 1;
        }
        return 0;
    }
}
