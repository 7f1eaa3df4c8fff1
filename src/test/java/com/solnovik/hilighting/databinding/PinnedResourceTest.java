/*
 * Checks under Robolectric that numeric resource ids written as literals still resolve to the
 * resources their users expect. The layout id is inflated into a throwaway parent and must contain
 * a TimeAxisView, and two string ids must read "OK" and "Sunday". When regenerated resource ids no
 * longer match the literals, this test fails.
 */
package com.solnovik.hilighting.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import com.solnovik.hilighting.R;
import com.solnovik.widget.TimeAxisView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.ViewInflater;

@RunWith(RobolectricTestRunner.class)
public class PinnedResourceTest {

    @Test
    public void literalIdsResolveToTheResourcesTheirUsersExpect() {
        // The app theme is wrapped around the application context, so theme attributes used by the
        // inflated layout resolve as they would in the app.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        Resources res = context.getResources();

        // TimingAdapter's axis row inflates 2131493056 and looks up the time axis in it.
        FrameLayout parent = new FrameLayout(context);
        View row = ViewInflater.inflate(parent, 2131493056, parent, false);
        // Checking the entry name as well as the inflated content means the test fails if the
        // literal points at some other layout that also contains a time axis.
        assertEquals("timing_axis_layout", res.getResourceEntryName(2131493056));
        assertTrue(row.findViewById(R.id.time_axis) instanceof TimeAxisView);

        // RemarkDialog's default button text and TimingRepeatActivity's first day name.
        assertEquals("OK", res.getString(2131689705));
        assertEquals("Sunday", res.getString(2131689704));
    }
}
