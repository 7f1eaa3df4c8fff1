/*
 * Hosts two sub-pages, a SkyVoiceFragment and a SkySoundFragment, in a ViewPager2 driven by a
 * TabLayout. createView binds the tab strip and pager, loadData builds the pages, styles tab
 * labels as selection changes and links the tabs to the pager through TabLayoutMediator, and
 * releaseResources drops the binding. loadData reads binding, so it must follow a successful
 * createView.
 */
package com.solnovik.hilighting.sky;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.FragmentAdapter;
import com.solnovik.hilighting.databinding.FragmentSkyMediasBinding;
import com.solnovik.hilighting.main.BaseControlFragment;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import tabs.SkyTabConfigurator;

public class SkyMediasFragment extends BaseControlFragment {
    public FragmentSkyMediasBinding binding;
    /**
     * Tab title string IDs, index 0 mic and index 1 sound, in the same order as the pages added in
     * loadData.
     */
    public static final int[] TAB_TITLE_IDS = {
        R.string.mic,
        R.string.sound,
    };

    @Override
    public View createView(@NonNull @NotNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_sky_medias, container, false);

        // Each failed lookup leaves id on the missing view's ID, so the thrown message names the
        // first required view that is absent.
        int id = R.id.tabLayout;
        missingId:
        {
            TabLayout tabLayout =
                ViewBindings.findChildViewById(rootView, id);

            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager =
                ViewBindings.findChildViewById(rootView, id);

            if (viewPager == null) {
                break missingId;
            }

            // Reached only when both lookups succeed; the root must be a FrameLayout or the cast
            // throws ClassCastException.
            binding = new FragmentSkyMediasBinding(
                (FrameLayout) rootView,
                tabLayout,
                viewPager
            );
            return rootView;
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void loadData() {
        ArrayList<Fragment> fragments = new ArrayList<>();

        SkyVoiceFragment voiceFragment = new SkyVoiceFragment();
        fragments.add(voiceFragment);
        SkySoundFragment soundFragment = new SkySoundFragment();
        fragments.add(soundFragment);

        // A limit equal to the page count, 2 here, keeps both pages created even while not shown.
        this.binding.viewPager.setOffscreenPageLimit(fragments.size());
        // With swiping turned off, pages change only through the tabs.
        this.binding.viewPager.setUserInputEnabled(false);
        this.binding.viewPager.setAdapter(new FragmentAdapter(this, fragments));
        // Tabs whose custom view is null are left unstyled; otherwise the tabText label is set to
        // 18 sp light grey on selection or reselection and back to 14 sp mid grey when unselected.
        this.binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tabText = customView.findViewById(R.id.tabText);
                    tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    tabText.setTextColor(0xFFF2F2F2);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tabText = customView.findViewById(R.id.tabText);
                    tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    tabText.setTextColor(0xFF808080);
                }
            }

            // Reselection applies the same style as selection, so tapping the current tab keeps it
            // highlighted.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView tabText = customView.findViewById(R.id.tabText);
                    tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    tabText.setTextColor(0xFFF2F2F2);
                }
            }
        });

        // The mediator must be attached after the adapter is set, since attach fails on a
        // ViewPager2 with no adapter; SkyTabConfigurator.INSTANCE configures each tab as the
        // mediator creates it.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, SkyTabConfigurator.INSTANCE).attach();
    }

    @Override
    public void releaseResources() {
        binding = null;
    }

    /**
     * Left empty, so refreshing this page does not reach the two sub-pages.
     */
    @Override
    public void refresh() {

    }
}
