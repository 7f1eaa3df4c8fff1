/*
 * Builds the tab views for the section palette's TabLayoutMediator. Each tab's layout is inflated
 * with its TabLayout as parent, but not attached to it, so it gets layout params, and
 * setCustomView places it in the tab. Its text is 14sp in a fixed colour.
 */
package sectioncallbacks;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solnovik.hilighting.R;
import com.solnovik.hilighting.section.SectionPaletteFragment;

/**
 * The section palette's tabs: each gets palette_tab_layout with its page title, styled as
 * unselected until the tab listener restyles it.
 */
public class TabConfigStrategy implements TabLayoutMediator.TabConfigurationStrategy {

    public static final TabConfigStrategy INSTANCE = new TabConfigStrategy();

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        View view = LayoutInflater.from(tab.parent.getContext())
                .inflate(R.layout.palette_tab_layout, tab.parent, false);
        TextView textView = view.findViewById(R.id.textView);
        textView.setTextSize(14);
        textView.setTextColor(0xFF808080);
        // position indexes tabTitleIds directly, so the mediator's page count must not exceed that
        // array's length, or this throws.
        textView.setText(SectionPaletteFragment.tabTitleIds[position]);
        tab.setCustomView(view);
    }
}
