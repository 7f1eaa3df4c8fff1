/*
 * Center dialog shown after a failed connection. Its host (the parent fragment, or else the
 * activity) must implement OnConnectFailedListener. Clicks on the two text views go to
 * ConnectFailedClickAction with codes 0 and 1.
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
import com.solnovik.hilighting.databinding.ConnectFailedDialogBinding;

import dialogactions.ConnectFailedClickAction;

public class ConnectFailedDialog extends BaseCenterDialogFragment {

    public OnConnectFailedListener listener;
    public ConnectFailedDialogBinding binding;

    @Override
    public View createDialogView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.connect_failed_dialog,container,false);
        binding = ConnectFailedDialogBinding.bind(rootView);
        return rootView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement OnConnectFailedListener, or the cast throws ClassCastException.
        Fragment parent = getParentFragment();
        if(parent != null){
            listener = (OnConnectFailedListener) parent;
        }else{
            listener = (OnConnectFailedListener) context;
        }

    }

    @Override
    public void onDetach() {
        // The listener is cleared before super.onDetach and the binding after it, so neither
        // reference outlives the attachment.
        listener = null;
        super.onDetach();
        this.binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Code 0 goes with textView and code 1 with textDescription; the action class uses the
        // code to tell the two apart.
        binding.textView.setOnClickListener(new ConnectFailedClickAction(this,0));
        binding.textDescription.setOnClickListener(new ConnectFailedClickAction(this,1));
    }

    /**
     * Returns false to the base dialog class, the same as BluetoothLoadingDialog.
     */
    @Override
    public boolean isDismissible() {
        return false;
    }


    /**
     * onRetry and onCancel are the two outcomes the host can receive from this dialog.
     */
    public interface OnConnectFailedListener{
        void onRetry();
        void onCancel();
    }

}
