/*
 * Builds the sky colour page: createView inflates the layout and binds three required views,
 * loadData attaches SkyColorScaleListener instances to the brightness scale and the RGBW control,
 * and refresh copies the host listener's level and colour array back into those widgets. binding
 * is set in createView, read by loadData and refresh, and cleared by releaseResources, so those
 * two calls are only valid between the other two.
 */
package com.solnovik.hilighting.sky;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import callbacks.SkyColorScaleListener;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.databinding.FragmentSkyColorBinding;
import com.solnovik.hilighting.main.BaseControlFragment;
import com.solnovik.widget.BottomScaleView;
import com.solnovik.widget.RGBWView;

public class SkyColorFragment extends BaseControlFragment {

    public static final int DEFAULT_VALUE = 0;

    public FragmentSkyColorBinding binding;

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_sky_color, container, false);

        // id always holds the ID of the view being looked up, so when a lookup fails and the
        // labelled block is left, the exception names that view; for example, a missing rgbwView
        // leaves id at R.id.rgbwView.
        int id = R.id.bottomScaleView;
        missingId:
        {
            BottomScaleView bottomScaleView =
                ViewBindings.findChildViewById(rootView, id);

            if (bottomScaleView == null) {
                break missingId;
            }

            id = R.id.rgbwView;
            RGBWView rgbwView =
                ViewBindings.findChildViewById(rootView, id);

            if (rgbwView == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline =
                ViewBindings.findChildViewById(rootView, id);

            if (guideline == null) {
                break missingId;
            }

            // Reached only when all three lookups returned non-null; the root is cast to
            // ConstraintLayout, so a layout with another root type fails here with
            // ClassCastException.
            binding = new FragmentSkyColorBinding(
                (ConstraintLayout) rootView,
                bottomScaleView,
                rgbwView,
                guideline
            );
            return rootView;
        }

        // getResourceName gives the full "package:type/entry" form of the ID for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void loadData() {
        // The two listener instances differ only in their second argument, 0 for the scale and 1
        // for the RGBW view; both hold this fragment.
        binding.bottomScaleView
            .setOnScaleChangeListener(new SkyColorScaleListener(this, 0));
        binding.rgbwView
            .setOnChangeListener(new SkyColorScaleListener(this, 1));
    }

    @Override
    public void releaseResources() {
        this.binding = null;
    }

    @Override
    public void refresh() {
        // Does nothing until a listener is attached. binding must be non-null here, so call this
        // only between createView and releaseResources.
        if (this.listener != null) {
            int brightness = this.listener.getLevel();
            this.binding.bottomScaleView.setBrightness(brightness);

            int[] colors = this.listener.getColors();
            this.binding.rgbwView.setData(colors);
        }
    }

}
