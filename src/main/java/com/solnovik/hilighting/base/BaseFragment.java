/*
 * Base page for the app. createView supplies the view, loadData runs once on the first resume,
 * releaseResources runs on detach, and RxJava subscriptions added through addDisposable are
 * disposed in onDestroy. Because onDestroy comes before onDetach, subscriptions are already gone
 * when releaseResources runs. Pages scale by width for AutoSize.
 */
package com.solnovik.hilighting.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import me.jessyan.autosize.internal.CustomAdapt;

public abstract class BaseFragment extends Fragment implements CustomAdapt {

    public CompositeDisposable disposables;

    /**
     * Set to false just before loadData on the first resume. Setting it back to true makes the
     * next resume load again.
     */
    public boolean needsInit = true;

    /**
     * Creates the CompositeDisposable on first use, including after onDestroy has nulled it.
     */
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /** Disposes the subscriptions held so far; the manager stays for later ones. */
    public void clearDisposables() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    public abstract View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public abstract void loadData();

    public abstract void releaseResources();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    @Override
    public void onDestroy() {
        // Callbacks are dropped before the fragment is destroyed. A later addDisposable creates a
        // new manager.
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Runs after super.onDetach.
        releaseResources();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsInit) {
            // The flag is cleared before loadData runs, so the load is not repeated on later
            // resumes even if loadData throws.
            needsInit = false;
            loadData();
        }
    }

    @Override
    public float getSizeInDp() {
        return 0;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }
}
