/*
 * Center dialog that offers edit and delete for one list entry. The entry index comes from the
 * "index" argument, and the host (the parent fragment, or else the activity) receives it through
 * OnItemEditListener. Clicks on the two text views go to ItemEditClickAction, which gets this
 * dialog and a code.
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
import com.solnovik.hilighting.databinding.ItemEditDialogDialogBinding;

import dialogactions.ItemEditClickAction;

public class ItemEditDialog extends BaseCenterDialogFragment {

    public int index;
    public OnItemEditListener listener;
    public ItemEditDialogDialogBinding binding;

    @Override
    public View createDialogView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.item_edit_dialog_dialog,container,false);
        binding = ItemEditDialogDialogBinding.bind(rootView);
        return rootView;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        // The host must implement OnItemEditListener, or the cast throws ClassCastException.
        if(parent != null){
            listener = (OnItemEditListener) parent;
        }else{
            listener = (OnItemEditListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            // A missing key gives -1. With no arguments at all, index keeps its Java default of 0,
            // which is a real position.
            index = bundle.getInt("index",-1);
        }
    }

    @Override
    public void onDetach() {
        // Same order as ConnectFailedDialog: the listener is cleared before super.onDetach and the
        // binding after it.
        listener = null;
        super.onDetach();
        this.binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // secondTextView is given code 0 and firstTextView code 1, so the codes follow this
        // wiring, not the order of the view names.
        binding.secondTextView.setOnClickListener(new ItemEditClickAction(this,0));
        binding.firstTextView.setOnClickListener(new ItemEditClickAction(this,1));
    }

    /**
     * Unlike the other center dialogs here, this one returns true.
     */
    @Override
    public boolean isDismissible() {
        return true;
    }

    /**
     * Both calls pass back the index this dialog was created with.
     */
    public interface OnItemEditListener{
        void onItemEdit(int index);
        void onItemDelete(int index);
    }


}
