package o3;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solnovik.hilighting.audio.BaseAudioFragment;
import com.solnovik.hilighting.audio.RecordFragment;
import com.solnovik.hilighting.section.SectionRecordFragment;

import permissions.dispatcher.PermissionUtils;

/**
 * The record pages' on/off radio group. Checking the page's radioButton starts recording once the
 * record permissions are held (otherwise they are asked for, with the page's request code: 4 for
 * RecordFragment, 5 for SectionRecordFragment). Unchecking it ends the recording thread's loop,
 * which then stops and releases the recorder.
 */
public class RecordModeListener implements RadioGroup.OnCheckedChangeListener {
    public final BaseAudioFragment fragment;

    public RecordModeListener(BaseAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton recordButton;
        int requestCode;
        if (fragment instanceof RecordFragment) {
            RecordFragment page = (RecordFragment) fragment;
            recordButton = page.binding == null ? null : page.binding.radioButton;
            requestCode = 4;
        } else {
            SectionRecordFragment page = (SectionRecordFragment) fragment;
            recordButton = page.binding == null ? null : page.binding.radioButton;
            requestCode = 5;
        }
        if (recordButton == null || !recordButton.isChecked()) {
            return;
        }
        if (!PermissionUtils.hasSelfPermissions(fragment.requireContext(), RecordPermissions.PERMISSIONS)) {
            fragment.requestPermissions(RecordPermissions.PERMISSIONS, requestCode);
        } else if (fragment instanceof RecordFragment) {
            ((RecordFragment) fragment).startRecording();
        } else {
            ((SectionRecordFragment) fragment).startRecording();
        }
    }
}
