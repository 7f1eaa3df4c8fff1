/*
 * Base for control pages. It takes the host as an AnimSelectListener on attach, drops it on
 * detach, and calls refresh on every resume.
 */
package com.solnovik.hilighting.main;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solnovik.hilighting.base.BaseFragment;

import control.AnimSelectListener;

public abstract class BaseControlFragment extends BaseFragment {
    public AnimSelectListener listener;

    /**
     * Both notify methods do nothing while no listener is held, such as before onAttach or when
     * the host does not implement AnimSelectListener.
     */
    public void notifyControlStart() {
        if (listener != null) {
            listener.hideControlLoading();
        }
    }

    public void notifyControlStop() {
        if (listener != null) {
            listener.showControlLoading();
        }
    }

    public abstract void refresh();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof AnimSelectListener) {
            listener = (AnimSelectListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume, so each subclass's refresh sees a resumed fragment every time
        // it returns to the foreground.
        refresh();
    }
}
