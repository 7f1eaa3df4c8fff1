/*
 * Center dialog that shows a fixed Bluetooth loading layout with no bindings or listeners. It
 * reports itself as not dismissible.
 */
package com.solnovik.hilighting.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.BaseCenterDialogFragment;

public class BluetoothLoadingDialog extends BaseCenterDialogFragment {

    @Override
    public View createDialogView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.bluetooth_loading_layout,container,false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public boolean isDismissible() {
        return false;
    }
}
