/*
 * Base for section pages. On attach it takes a SectionCallback from the parent fragment if there
 * is one, and otherwise from the host context. It clears that callback on detach, and calls the
 * subclass's refresh on every resume so the page re-reads its state through the callback.
 */
package com.solnovik.hilighting.section;

import sectioncallbacks.SectionCallback;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.solnovik.hilighting.base.BaseFragment;

public abstract class BaseSectionFragment extends BaseFragment {

    public SectionCallback callback;

    @Override
    public float getSizeInDp() {
        return 0f;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        final Fragment fragment = getParentFragment();
        if (fragment != null) {
            // The cast throws ClassCastException when the parent fragment does not implement
            // SectionCallback, and the same holds for the context in the branch below.
            callback = (SectionCallback) fragment;
        } else {
            callback = (SectionCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public abstract void refresh();

}
