package deviceui;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solnovik.hilighting.device.DeviceFragment;

/**
 * The device page's tabs: each shows its title (DeviceFragment.TAB_TITLE_RES_IDS) in a TextView,
 * unselected style at first; DeviceFragment's tab listener restyles it on selection.
 */
public class DeviceTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public static final DeviceTabConfigurator INSTANCE = new DeviceTabConfigurator();

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        TextView textView = new TextView(tab.parent.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(DeviceFragment.TAB_TITLE_RES_IDS[position]);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        textView.setTextColor(0xFF808080);
        tab.setCustomView(textView);
    }
}
