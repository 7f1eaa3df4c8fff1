package tabs;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solnovik.hilighting.R;
import com.solnovik.hilighting.sky.SkyMediasFragment;

/**
 * Gives each tab of the sky media page a text view (id tabText) with its title, styled as an
 * unselected tab; SkyMediasFragment's tab listener restyles it on selection.
 */
public class SkyTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    public static final SkyTabConfigurator INSTANCE = new SkyTabConfigurator();

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        TextView tabText = new TextView(tab.view.getContext());
        tabText.setId(R.id.tabText);
        tabText.setGravity(Gravity.CENTER);
        tabText.setText(SkyMediasFragment.TAB_TITLE_IDS[position]);
        tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tabText.setTextColor(0xFF808080);
        tab.setCustomView(tabText);
    }
}
