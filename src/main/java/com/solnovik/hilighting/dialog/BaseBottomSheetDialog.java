/*
 * Base bottom sheet list dialog. In onAttach it finds its host (the parent fragment, or else the
 * activity), in onCreate it reads the "flag" and "index" arguments, and in onViewCreated it asks
 * the subclass for an adapter through createAdapter. Row taps go to BottomSheetSelectAction with
 * both the dialog and the adapter. The host supplies the items for a flag and receives the chosen
 * index through OnItemSelectListener.
 */
package com.solnovik.hilighting.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.BaseMatchDialogFragment;
import com.solnovik.hilighting.databinding.BottomSheetListDialogLayoutBinding;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import actions.BottomSheetSelectAction;
import dialogactions.BottomSheetClickAction;

public abstract class BaseBottomSheetDialog extends BaseMatchDialogFragment {

    public static final int INITIAL_STATE = 0;

    public OnItemSelectListener listener;

    public int flag;
    public int selectedIndex;
    public BottomSheetListDialogLayoutBinding binding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A nested dialog reports to its parent fragment, and any other dialog reports to its
        // activity. Either one must implement OnItemSelectListener, or the cast throws
        // ClassCastException.
        Fragment parent = getParentFragment();
        if(parent != null){
            listener = (OnItemSelectListener) parent;
        }else{
            listener = (OnItemSelectListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key gives flag 0 and index -1. Without any arguments both fields keep their
        // Java default of 0, so the first row counts as selected.
        Bundle args = getArguments();
        if(args != null){
            flag = args.getInt("flag",0);
            selectedIndex = args.getInt("index",-1);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both references are dropped when the dialog leaves its host; anything that runs after
        // this finds them null.
        listener = null;
        binding = null;
    }


    @Override
    public View createDialogView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.bottom_sheet_list_dialog_layout,container,false);
        binding = BottomSheetListDialogLayoutBinding.bind(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The listener is set just after the adapter is attached, and before layout creates view
        // holders. Holders copy the listener when they are built, so it has to be in place by
        // then.
        BaseBottomSheetAdapter<? extends BaseBottomSheetViewHolder> adapter = createAdapter(selectedIndex);
        binding.recyclerView.setAdapter(adapter);
        adapter.setItemSelectListener(new BottomSheetSelectAction(this,adapter));

        // The same action class handles both views; code 0 is for binding.view and code 1 is for
        // binding.textView.
        binding.view.setOnClickListener(new BottomSheetClickAction(this,0));
        binding.textView.setOnClickListener(new BottomSheetClickAction(this,1));
    }

    /**
     * Called from onViewCreated, after onAttach has set listener, so subclasses may call
     * listener.getItems(flag) here.
     */
    public abstract BaseBottomSheetAdapter<? extends BaseBottomSheetViewHolder> createAdapter(int selectedIndex);


    /**
     * The flag is passed back in both calls, so one host can serve several of these dialogs and
     * tell their lists and selections apart.
     */
    public interface OnItemSelectListener{

        List<? extends Parcelable> getItems(int flag);

        void onItemSelected(int flag, int index);

    }

}
