/*
 * Opens the dialog as a full-screen sheet. It has no title, a white background, the bottom in-out
 * animation, zero padding, bottom gravity, and width and height both set to match parent.
 * Subclasses only supply the content view.
 */
package com.solnovik.hilighting.base;

import android.os.Bundle;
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

public abstract class BaseMatchDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Throws NullPointerException when the fragment is not shown as a dialog.
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        // When the window is null, the styling is skipped and the view is returned with the
        // default window settings.
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.white);
            window.setWindowAnimations(R.style.BottomInOutStyle);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
        return createDialogView(inflater, container);
    }

    public abstract View createDialogView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container);
}
