/*
 * Hosts a colourful page and a single-colour page in a ViewPager2 that cannot be swiped, linked to
 * a TabLayout. It implements SectionCallback, so the pages can use it when it is their parent
 * fragment. They read the section count, timestamp and brightness from it, and it forwards mode,
 * segment, brightness and colour changes to the listener from BaseControlFragment. Section and
 * timestamp come from the arguments in onCreate. The pager, tabs and page callback are wired in
 * loadData and unregistered in releaseResources.
 */
package com.solnovik.hilighting.section;

import sectioncallbacks.SectionCallback;
import sectioncallbacks.TabConfigStrategy;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.FragmentAdapter;
import com.solnovik.hilighting.databinding.FragmentSectionPaletteBinding;
import com.solnovik.hilighting.main.BaseControlFragment;

import clickhandlers.SectionClickListener;

import java.util.ArrayList;

public class SectionPaletteFragment extends BaseControlFragment implements SectionCallback {

    /**
     * Title resources in the same order as the pages added in loadData: colourful first, then
     * single.
     */
    public static final int[] tabTitleIds = new int[] { R.string.colorful, R.string.single };

    public FragmentSectionPaletteBinding binding;

    /**
     * Defaults that the "param" and "param1" arguments override in onCreate. lastUpdate changes
     * nowhere else in this class.
     */
    public int section = 15;
    public long lastUpdate;

    @Override
    public void releaseResources() {
        if (binding != null) {
            // Unregisters before clearing binding, because the page callback dereferences binding.
            binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            binding = null;
        }
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container) {
        binding = FragmentSectionPaletteBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Shows the button only on page 1, the SingleFragment page. It dereferences binding, so it
     * must stay unregistered once releaseResources has run.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            binding.imageButton.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    public void loadData() {
        final ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new ColorfulFragment());
        fragments.add(new SingleFragment());
        // The limit equals the page count of two, so both pages stay created while the other page
        // is shown.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        // Swiping is disabled, so pages change only by selecting tabs.
        binding.viewPager.setUserInputEnabled(false);
        binding.viewPager.setAdapter(new FragmentAdapter(this, fragments));
        // Selected and reselected tabs get 18sp light text, and unselected tabs get 14sp grey
        // text. Tabs without a custom view are left as they are.
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final View view = tab.getCustomView();
                if (view != null) {
                    final TextView textView = view.findViewById(R.id.textView);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    textView.setTextColor(0xFFF2F2F2);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                final View view = tab.getCustomView();
                if (view != null) {
                    final TextView textView = view.findViewById(R.id.textView);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    textView.setTextColor(0xFF808080);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                final View view = tab.getCustomView();
                if (view != null) {
                    final TextView textView = view.findViewById(R.id.textView);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    textView.setTextColor(0xFFF2F2F2);
                }
            }
        });
        // TabLayoutMediator.attach requires the pager's adapter to be set already, which is why it
        // comes after setAdapter.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, TabConfigStrategy.INSTANCE).attach();
        // Registered after the pager is fully set up. releaseResources removes it before binding
        // is cleared.
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);

        binding.imageButton.setOnClickListener(new SectionClickListener(this));
    }

    @Override
    public int getSection() {
        return section;
    }

    @Override
    public void onSectionChanged(int sectionIndex) {
        // The SectionCallback methods below forward to the host listener and do nothing while no
        // listener is attached.
        if (listener != null) {
            listener.setMode(sectionIndex);
        }
    }

    @Override
    public void applyColors(int[] colors, boolean continuity) {
        if (listener != null) {
            listener.sendSegments(colors, continuity);
        }
    }

    @Override
    public void onBrightnessChanged(int brightness) {
        if (listener != null) {
            listener.setLevel(brightness);
        }
    }

    @Override
    public void onColorChanged(int color) {
        if (listener != null) {
            // A single colour is sent as a one-element array.
            listener.setColors(new int[]{color});
        }
    }

    @Override
    public long getTimestamp() {
        // Returns the value read from the arguments. ColorfulFragment compares it against its own
        // last value to decide whether to reload.
        return lastUpdate;
    }

    @Override
    public int getBrightness() {
        // The host's level; 200 while no host is attached.
        if (listener != null) {
            return listener.getLevel();
        }
        return 200;
    }

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            section = getArguments().getInt("param", section);
            lastUpdate = getArguments().getLong("param1", lastUpdate);
        }
    }

    @Override
    public void refresh() {
    }

}
