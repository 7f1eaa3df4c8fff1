package com.solnovik.hilighting.sky;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import callbacks.SkySoundListener;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.databinding.FragmentSkySoundBinding;
import com.solnovik.hilighting.main.BaseControlFragment;
import com.solnovik.widget.BottomScaleView;
import com.solnovik.widget.SoundView;

import j4.l_2;

import java.util.concurrent.TimeUnit;

import l4.a_2;

/**
 * Sound page with a brightness scale, a sound view and a previous-effect toggle.
 */
public class SkySoundFragment extends BaseControlFragment {

    public static final int DEFAULT_VALUE = 0;
    public FragmentSkySoundBinding binding;

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_sky_sound, container, false);

        int id = R.id.bottomScaleView;
        // Each lookup stores its resource id in id first, so a break reports the first missing
        // view by name.
        missingId:
        {
            BottomScaleView bottomScaleView =
                ViewBindings.findChildViewById(rootView, id);

            if (bottomScaleView == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline =
                ViewBindings.findChildViewById(rootView, id);

            if (guideline == null) {
                break missingId;
            }

            id = R.id.previousEffect;
            CheckedTextView previousEffect =
                ViewBindings.findChildViewById(rootView, id);

            if (previousEffect == null) {
                break missingId;
            }

            id = R.id.soundView;
            SoundView soundView =
                ViewBindings.findChildViewById(rootView, id);

            if (soundView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so the layout's top element must stay of that
            // type.
            binding = new FragmentSkySoundBinding(
                (ConstraintLayout) rootView,
                bottomScaleView,
                guideline,
                previousEffect,
                soundView
            );
            return rootView;
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void bindListeners() {
        binding.bottomScaleView.setOnScaleChangeListener(new SkySoundListener(this, 0));

        binding.soundView.setOnSoundClickListener(new SoundView.SoundClickListener() {

        });

        // Starts after a 10 ms delay. Index 1 receives the emitted value and index 2 receives an
        // error.
        addDisposable(l_2.timer(10, TimeUnit.MILLISECONDS)
            .take(3)
            .subscribeOn(f5.a_2.b)
            .observeOn(a_2.a())
            .subscribe(
                new SkySoundListener(this, 1),
                new SkySoundListener(this, 2)
            ));
    }

    @Override
    public void releaseBinding() {
        this.binding = null;
    }

    @Override
    public void refresh() {
        // Before a listener is attached this does nothing. binding must still be set when a
        // listener exists.
        if (this.listener != null) {
            int brightness = this.listener.getBrightness();
            this.binding.bottomScaleView.setBrightness(brightness);
        }
    }

}
