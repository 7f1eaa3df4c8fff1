/*
 * Center dialog that shows a fixed microphone remark layout with no bindings or listeners. It
 * returns true from isDismissible.
 */
package com.solnovik.hilighting.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.BaseCenterDialogFragment;

public class MicRemarkDialog extends BaseCenterDialogFragment {

    @Override
    public View createDialogView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.mic_remark_dialog,container,false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean isDismissible() {
        return true;
    }
}
