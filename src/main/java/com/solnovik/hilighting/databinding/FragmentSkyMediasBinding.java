/*
 * Holds a FrameLayout root with a TabLayout and a ViewPager2, built only through the public
 * constructor; getRoot returns the FrameLayout.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class FragmentSkyMediasBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Keeps the references as passed, without checking that tabLayout and viewPager actually sit
     * under rootView.
     */
    public FragmentSkyMediasBinding(@NonNull FrameLayout rootView,
                                    @NonNull TabLayout tabLayout,
                                    @NonNull ViewPager2 viewPager
    ) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
