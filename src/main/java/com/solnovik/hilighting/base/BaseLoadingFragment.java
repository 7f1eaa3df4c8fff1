/*
 * Lets a fragment hide the host's loading overlay through ActionCallback. This works only when the
 * host implements ActionCallback, and only between onAttach and onDetach.
 */
package com.solnovik.hilighting.base;

import android.content.Context;

import androidx.annotation.NonNull;

import p3.ActionCallback;

public abstract class BaseLoadingFragment extends BaseFragment {

    public ActionCallback actionCallback;

    public void hideLoading() {
        // Does nothing when the fragment is detached or the host does not implement
        // ActionCallback.
        if (actionCallback != null) {
            actionCallback.hideLoading();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ActionCallback) {
            actionCallback = (ActionCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        actionCallback = null;
    }

}
