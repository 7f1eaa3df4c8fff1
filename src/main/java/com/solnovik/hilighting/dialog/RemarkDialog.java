/*
 * Centred alert with a message, a confirm button and a cancel button, whose texts arrive as string
 * resource ids in the arguments. newInstance stores the ids, onCreate reads them, and
 * onViewCreated shows them, falling back to defaults when an id is 0. The host fragment or
 * activity is held as RemarkListener from onAttach until onDetach.
 */
package com.solnovik.hilighting.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.BaseCenterDialogFragment;
import com.solnovik.hilighting.databinding.AlertDialogLayoutBinding;

import listener.DialogButtonListener;

/**
 * 提示框
 */
public class RemarkDialog extends BaseCenterDialogFragment {
    public int contentRes;
    public int sureRes;
    public AlertDialogLayoutBinding binding;
    public RemarkListener listener;

    public static RemarkDialog newInstance(int contentRes, int sureRes) {
        RemarkDialog dialog = new RemarkDialog();
        Bundle args = new Bundle();
        // The keys "content" and "sure" must match the ones read in onCreate.
        args.putInt("content", contentRes);
        args.putInt("sure", sureRes);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View createDialogView(LayoutInflater inflater, ViewGroup container) {
        binding = AlertDialogLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (parent != null) {
            // The parent fragment or activity must implement RemarkListener, otherwise this cast
            // throws ClassCastException.
            listener = (RemarkListener) parent;
        } else {
            listener = (RemarkListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // 0 stands for no resource; onViewCreated then shows R.string.unknown_error for the
            // content and R.string.sure for the button.
            contentRes = getArguments().getInt("content", 0);
            sureRes = getArguments().getInt("sure", 0);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //内容
        binding.contentView.setText(contentRes == 0 ? R.string.unknown_error : contentRes);
        //确定
        binding.sureView.setText(sureRes == 0 ? R.string.sure : sureRes);
        // The confirm button gets index 0 and the cancel button gets 1 on the same listener class.
        binding.sureView.setOnClickListener(new DialogButtonListener(this, 0));
        binding.cancelView.setOnClickListener(new DialogButtonListener(this, 1));
    }

    @Override
    public boolean isDismissible() {
        return false;
    }


    public interface RemarkListener {
        void onResult(boolean canceled);
    }
}
