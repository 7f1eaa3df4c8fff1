/*
 * Serves a fixed list of BasicDeviceListFragment pages to a ViewPager2. The list size is the page
 * count, and each position gets the fragment stored at that index.
 */
package com.solnovik.hilighting.device;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DeviceFragmentAdapter extends FragmentStateAdapter{
    public final List<BasicDeviceListFragment> fragments;

    public DeviceFragmentAdapter(@NonNull @NotNull Fragment fragment, List<BasicDeviceListFragment> fragments) {
        super(fragment);
        this.fragments = fragments;

    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position maps straight to a list index, so the list order is the page order.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
