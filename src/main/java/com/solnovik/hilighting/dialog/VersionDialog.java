/*
 * Centred dialog announcing an app version, with the version name and description taken from a
 * VersionBean passed in the arguments under "data". onCreateView styles the dialog window before
 * inflating the layout. onViewCreated fills the texts and wires two buttons, and it dismisses the
 * dialog when the bean is missing. The host (parent fragment or activity) is held as
 * UpdateListener from onAttach to onDetach.
 */
package com.solnovik.hilighting.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.databinding.VersionDialogLayoutBinding;
import com.solnovik.hilighting.entry.VersionBean;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import listener.UpdateButtonListener;

public class VersionDialog extends DialogFragment {
    public static final int DEFAULT_VALUE = 0;
    public UpdateListener listener;
    public VersionDialogLayoutBinding binding;

    public interface UpdateListener {
        void onUpdateClicked();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (parent !=null) {
            // The parent fragment or activity must implement UpdateListener, otherwise this cast
            // throws ClassCastException.
            listener = (UpdateListener) parent;
        } else {
            listener = (UpdateListener) context;
        }
    }


    /**
     * Runs before the dialog's content is set, which is when a window feature such as no-title
     * must be requested; the window is styled here before the layout is inflated.
     */
    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //去掉Dialog默认的Title
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        // If getDialog() were null, the requireNonNull call above would already have thrown.
        Window window =  getDialog().getWindow();
        //去除DialogFragment默认的背景
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.TopInOutStyle);
        //去除布局的padding
        window.getDecorView().setPadding(0, 0, 0, 0);

        // A MATCH_PARENT width with a WRAP_CONTENT height makes the dialog span the screen's width
        // and be only as tall as its content.
        WindowManager.LayoutParams params = window.getAttributes();
        //居中，宽高
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // The edited attributes take effect only once they are passed back with setAttributes.
        window.setAttributes(params);

        binding = VersionDialogLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments at all, nothing is bound and the dialog stays open with its texts and
        // buttons left unset.
        if (getArguments() != null) {
            VersionBean data = getArguments().getParcelable("data");
            if (data != null) {
                //版本号
                binding.firstTextView.setText(data.getVersionName());
                //内容
                binding.secondTextView.setText(data.getDescription());
                // The image and the third text view share UpdateButtonListener, with 0 and 1 as
                // its second argument.
                binding.imageView.setOnClickListener(new UpdateButtonListener(this, 0));
                binding.thirdTextView.setOnClickListener(new UpdateButtonListener(this, 1));
            } else {
                // The state-loss variant lets the dismiss go through even if the fragment's state
                // has already been saved.
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
        binding = null;
    }
}
