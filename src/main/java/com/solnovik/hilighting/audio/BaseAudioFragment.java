package com.solnovik.hilighting.audio;

import android.content.Context;

import androidx.annotation.NonNull;

import com.solnovik.hilighting.base.BaseFragment;

import audiopage.AudioController;

/**
 * Base for the pages inside AudioFragment. Each page reports play and stop requests to an
 * AudioController and must implement stopPlayback and resumePlayback.
 */
public abstract class BaseAudioFragment extends BaseFragment {

    //region Callbacks & Listeners
    // Listener for the parent fragment, or the host activity when there is no parent fragment
    public AudioController listener;
    //endregion

    /**
     * Called by the parent fragment when this page is left or all pages are stopped.
     */
    public abstract void stopPlayback();

    /**
     * Called on resume and by the parent fragment.
     */
    public abstract void resumePlayback();

    @Override
    public float getSizeInDp() {
        return 0;
    }

    /**
     * Called when the fragment is first associated with its context.
     * Establishes the communication channel with the parent fragment.
     *
     * @param context The context to attach to.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        // The parent, or the activity when there is none, must implement AudioController;
        // otherwise the cast throws ClassCastException on attach.
        super.onAttach(context);
        // Use the parent fragment when there is one.
        if (getParentFragment() != null) {
            listener = (AudioController) getParentFragment();
        } else {
            // Fallback to the activity if no parent fragment is found.
            listener = (AudioController) context;
        }
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so notifyLoadFinished and notifyLoadStarted become no-ops afterwards.
        listener = null;
    }

    //region Communication with Parent

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including returning to this page, calls resumePlayback.
        resumePlayback();
    }

    /**
     * Notifies the listener that the page's loading has finished.
     */
    public void notifyLoadFinished() {
        if (listener != null) {
            listener.onLoadFinished();
        }
    }

    /**
     * Notifies the listener that the page's loading has started.
     */
    public void notifyLoadStarted() {
        if (listener != null) {
            listener.onLoadStarted();
        }
    }

    //endregion
}
