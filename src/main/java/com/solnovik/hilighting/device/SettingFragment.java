/*
 * Shows the settings screen: the layout is inflated and bound in createView, then loadData fills
 * in the app version and wires the two rows to SettingAction handlers. The binding is held from
 * createView until releaseResources clears it, so loadData must run in between.
 */
package com.solnovik.hilighting.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.BaseFragment;
import com.solnovik.hilighting.databinding.FragmentSettingBinding;

import java.util.Objects;

import actions.SettingAction;

public class SettingFragment extends BaseFragment {

    public static final int INITIAL_STATE = 0;

    public FragmentSettingBinding binding;


    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        // The binding is kept in a field so that loadData can reach the version text and the two
        // rows after inflation.
        this.binding = FragmentSettingBinding.bind(rootView);
        return rootView;
    }

    @Override
    public void loadData() {
        Context context = getContext();
        // Throws a NullPointerException when the fragment is not attached, before any view is
        // touched.
        Objects.requireNonNull(context);

        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // If the lookup fails the label reads just "v".
            versionName = "";
        }

        binding.versionView.setText(String.format("v%s", versionName));

        // The same action class serves both rows; the index 0 or 1 tells it which row was clicked.
        binding.firstItemView.setOnClickListener(new SettingAction(this,0));
        binding.secondItemView.setOnClickListener(new SettingAction(this,1));
    }

    @Override
    public void releaseResources() {
        // After this, loadData would throw a NullPointerException on binding.
        binding = null;
    }

}
