package com.solnovik.hilighting.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solnovik.hilighting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void bindingsInflateTheirScreenAndListLayouts() {
        // A screen: the repeat-days page, its title bar bound through the included title layout.
        ActivityTimingRepeatBinding screen = ActivityTimingRepeatBinding.inflate(inflater);
        assertSame(screen.rootView, screen.getRoot());
        assertEquals("Sunday", screen.fourthCheckBox.getText().toString());
        assertEquals("Friday", screen.firstCheckBox.getText().toString());
        assertSame(screen.rootView, screen.titleBinding.getRoot().getParent());
        screen.titleBinding.titleView.setText(R.string.repeat);
        assertEquals("Repeat", screen.titleBinding.titleView.getText().toString());

        // A list page whose root is the list itself, attached to its parent on request.
        FrameLayout parent = new FrameLayout(context);
        FragmentDeviceListBinding list = FragmentDeviceListBinding.inflate(inflater, parent, true);
        assertSame(list.rootView, list.secondRecyclerView);
        assertSame(parent, list.getRoot().getParent());
    }

    @Test
    public void bindReportsTheFirstMissingView() {
        // A prompt-box root that lacks its views: the failure names the first id looked up.
        try {
            AlertDialogLayoutBinding.bind(new LinearLayout(context));
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/contentView"));
        }
    }
}
