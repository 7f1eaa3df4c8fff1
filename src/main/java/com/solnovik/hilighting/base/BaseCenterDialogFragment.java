/*
 * Sets up the dialog window before the subclass view is inflated: no title, a transparent
 * background, the center animation style, zero decor padding, centered gravity, a width of 80% of
 * the screen, and a height that wraps content. Subclasses supply the view and decide whether the
 * dialog can be dismissed. The fragment has to be shown as a dialog, because getDialog() is
 * required to be non-null.
 */
package com.solnovik.hilighting.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solnovik.hilighting.R;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public abstract class BaseCenterDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireNonNull throws NullPointerException when the fragment has no dialog, so misuse
        // fails right here.
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        // When isDismissible returns false, neither back nor a tap outside dismisses the dialog.
        if (!isDismissible()) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.CenterInOutStyle);
        // With zero decor padding, the width set below belongs entirely to the content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        try {
            Activity activity = Objects.requireNonNull(getActivity());
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Example: a screen 1080 pixels wide gives round(864.0) = 864 pixels.
            attributes.width = Math.round(dm.widthPixels * 0.8f);
        } catch (Exception e) {
            // Used when no activity is attached or the metrics call throws. The width is a fixed
            // 300 dp, rounded half up: at density 3.0, 300*3+0.5 = 900.5, which casts to 900. This
            // relies on HLApplication.instance already being set.
            DisplayMetrics dm = HLApplication.instance.getResources().getDisplayMetrics();
            attributes.width = (int) (300 * dm.density + 0.5f) ;
        }
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        return createDialogView(inflater, container);
    }

    /**
     * Called on every onCreateView, after the window has been configured.
     */
    public abstract View createDialogView(LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract boolean isDismissible();
}
