package audiopage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solnovik.hilighting.R;

/**
 * Titles of the audio tabs, used only when both pages show: music first, then record. Each tab
 * gets the audio_tab_layout view, whose tab_title AudioFragment restyles on selection.
 */
public class TabTitleStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public static final TabTitleStrategy INSTANCE = new TabTitleStrategy();

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setCustomView(R.layout.audio_tab_layout);
        View view = tab.getCustomView();
        if (view != null) {
            TextView title = view.findViewById(R.id.tab_title);
            title.setText(position == 0 ? R.string.music : R.string.record);
        }
    }
}
