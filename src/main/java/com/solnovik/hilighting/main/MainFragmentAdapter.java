/*
 * Serves a caller-supplied list of fragments to a ViewPager2, one page per entry, in list order.
 */
package com.solnovik.hilighting.main;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * @Description MainFragment适配器
 */
public class MainFragmentAdapter extends FragmentStateAdapter {
    /**
     * Held by reference; createFragment hands back these same instances, so each position always
     * maps to the one fragment at that index.
     */
    public final List<BaseControlFragment> fragments;

    public MainFragmentAdapter(@NonNull FragmentActivity fragmentActivity, List<BaseControlFragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
