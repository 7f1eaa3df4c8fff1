/*
 * Serves a ViewPager2 from a fragment list supplied by the caller, mapping each position to the
 * fragment at that index.
 */
package com.solnovik.hilighting.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FragmentAdapter extends FragmentStateAdapter {

    /**
     * The caller's list reference is kept; this class never changes the list.
     */
    public final List<Fragment> fragments;

    public FragmentAdapter(@NonNull @NotNull FragmentActivity fragmentActivity, List<Fragment> fragmentList) {
        super(fragmentActivity);
        this.fragments = fragmentList;
    }

    public FragmentAdapter(@NonNull @NotNull Fragment fragment, List<Fragment> fragmentList) {
        super(fragment);
        this.fragments = fragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position must be between 0 and size-1; otherwise List.get throws
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
