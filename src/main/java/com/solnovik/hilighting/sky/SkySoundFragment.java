/*
 * Builds the sky sound page: createView binds four required views, loadData attaches listeners to
 * the brightness scale and the sound view and schedules one delayed refresh, and refresh copies
 * the host listener's level into the brightness scale. SkyFragmentSoundListener is a single class
 * that plays every role here, chosen by its sel value, and reaches the page through its fragment
 * field.
 */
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

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.databinding.FragmentSkySoundBinding;
import com.solnovik.hilighting.main.BaseControlFragment;
import com.solnovik.widget.BottomScaleView;
import com.solnovik.widget.SoundView;

import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import h4.OnScaleChangeListener;
import io.reactivex.rxjava3.functions.Consumer;

public class SkySoundFragment extends BaseControlFragment {

    public static final int DEFAULT_VALUE = 0;
    public FragmentSkySoundBinding binding;

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_sky_sound, container, false);

        // id tracks the view being looked up, so the exception after the block names the first one
        // missing, for example R.id.soundView when only that view is absent.
        int id = R.id.bottomScaleView;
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
    public void loadData() {
        // sel 0 routes scale changes to the host's setLevel; sel 3 is the instance given to the
        // sound view.
        binding.bottomScaleView.setOnScaleChangeListener(new SkyFragmentSoundListener(this, 0));

        binding.soundView.setOnSoundClickListener(new SkyFragmentSoundListener(this, 3));

        // timer emits a single 0 after 10 ms and then completes, so take(3) passes that one item
        // and the sel-1 consumer refreshes the page once, on the main thread; the sel-2 consumer
        // receives any error.
        addDisposable(Observable.timer(10, TimeUnit.MILLISECONDS)
            .take(3)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new SkyFragmentSoundListener(this, 1),
                new SkyFragmentSoundListener(this, 2)
            ));
    }

    @Override
    public void releaseResources() {
        this.binding = null;
    }

    @Override
    public void refresh() {
        // Skipped until a host listener is set; once it is, binding must be non-null, which accept
        // checks before calling this.
        if (this.listener != null) {
            int brightness = this.listener.getLevel();
            this.binding.bottomScaleView.setBrightness(brightness);
        }
    }

    /**
     * The sound page's listeners, chosen by sel: 0 the brightness scale, 1 the start-up tick,
     * 2 its error, 3 the sound view (SoundView reads fragment and calls the host itself).
     */
    public static class SkyFragmentSoundListener
            implements OnScaleChangeListener, SoundView.SoundClickListener, Consumer<Object> {
        /**
         * Page this listener acts on; onScaleChange and accept reach the host listener and the
         * binding through it.
         */
        public final SkySoundFragment fragment;
        /**
         * Role selector fixed at construction; each method acts only for its own values and
         * ignores the rest.
         */
        public final int sel;

        public SkyFragmentSoundListener(SkySoundFragment fragment, int sel) {
            this.fragment = fragment;
            this.sel = sel;
        }

        @Override
        public void onScaleChange(int value) {
            // Acts only for sel 0 and only while a host listener exists, so scale moves made
            // before one is attached are dropped.
            if (sel == 0 && fragment.listener != null) {
                fragment.listener.setLevel(value);
            }
        }

        @Override
        public void accept(Object value) {
            // In this file sel 1 is the timer's item consumer and sel 2 its error consumer, so the
            // cast of value to Throwable holds; any other sel does nothing here.
            if (sel == 1) {
                // A tick after releaseResources finds no binding.
                if (fragment.binding != null) {
                    fragment.refresh();
                }
            } else if (sel == 2) {
                ((Throwable) value).printStackTrace();
            }
        }
    }
}
