/*
 * Runs a settings row's tap. Any which other than 0 ends in the version dialog, filled from the
 * package manager's versionName.
 */
package actions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.device.SettingFragment;
import com.solnovik.hilighting.dialog.VersionDialog;
import com.solnovik.hilighting.entry.VersionBean;
import com.solnovik.hilighting.guide.AppGuideActivity;

/**
 * The settings rows: 0 opens the guide, 1 the version dialog for the installed version, whose
 * update button goes to the host screen (the dialog's UpdateListener).
 */
public class SettingAction implements View.OnClickListener {
    public final SettingFragment fragment;
    public final int which;

    public SettingAction(SettingFragment fragment, int which) {
        this.fragment = fragment;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        // requireContext throws if the fragment is no longer attached.
        Context context = fragment.requireContext();
        if (which == 0) {
            context.startActivity(new Intent(context, AppGuideActivity.class));
            // Returning here keeps the guide row from also opening the version dialog.
            return;
        }
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the name is empty and the dialog shows only "v".
            versionName = "";
        }
        Bundle args = new Bundle();
        // The bean goes into the dialog's arguments under "data". For example, versionName "2.1"
        // becomes "v2.1".
        args.putParcelable("data", new VersionBean("v" + versionName, context.getString(R.string.version_description)));
        VersionDialog dialog = new VersionDialog();
        dialog.setArguments(args);
        // The dialog is shown through the activity's fragment manager with the tag "version".
        dialog.show(fragment.requireActivity().getSupportFragmentManager(), "version");
    }
}
