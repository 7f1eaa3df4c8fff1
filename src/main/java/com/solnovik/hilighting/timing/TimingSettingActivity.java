/*
 * Runs the screen that creates or edits one timing entry and returns the choice to the screen that
 * started it. `start` packs a control id, model, soft id and optional existing `TimingInfoBean`
 * into the intent, and `initData` reads them back under the same keys. `createContentView` must
 * run first, because it builds `binding`, which every other method reads. `initData` then fills
 * the form and sets up an hour wheel of 24 items and a minute wheel of 60. The fields `hour`,
 * `minute`, `color`, `sceneAnim`, `repeatIds` and `repeatName` hold the current selection. They
 * are updated by `initData`, `onColorPicked` and `onActivityResult`, and the listener objects
 * receive `this`.
 */
package com.solnovik.hilighting.timing;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import listener.TimingCheckListener;
import listener.TimingClickListener;
import listener.TimingSelectListener;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.BaseActivity;
import com.solnovik.hilighting.databinding.ActivityTimingSettingBinding;
import com.solnovik.hilighting.databinding.DefaultTitleLayoutBinding;
import com.solnovik.hilighting.dialog.PickColorDialog;
import com.solnovik.hilighting.entry.SceneAnimBean;
import com.solnovik.hilighting.entry.TimingInfoBean;
import com.solnovik.hilighting.widget.GalleryLayoutManager;
import com.solnovik.hilighting.widget.ScaleTransformer;
import com.solnovik.widget.ColorBlockView;

import java.util.List;

public class TimingSettingActivity extends BaseActivity implements PickColorDialog.ColorListener {

    public static final int DEFAULT_INDEX = 0;
    public ActivityTimingSettingBinding binding;
    /**
     * -1 marks a missing id; `initData` closes the screen when it reads that value.
     */
    public long controlId;
    public TimingInfoBean timingInfo;
    public String model;
    public String softId;
    public int hour;
    public int minute;
    /**
     * 0 means no colour is chosen, and `initData` takes the colour branch only for a non-zero
     * saved colour.
     */
    public int color = 0;
    /**
     * Stays null unless a theme is restored or picked; the colour branch of `initData` resets it
     * to null.
     */
    public SceneAnimBean sceneAnim;
    public int[] repeatIds;
    public String repeatName;

    /**
     * The extra keys "controlId", "data", "model" and "soft" must match the ones `initData` reads.
     * Launching for a result sends the outcome to the caller's `onActivityResult` under
     * `requestCode`.
     */
    public static void start(@NonNull Activity activity, long controlId,
                             @NonNull String model, @NonNull String softId,
                             @Nullable TimingInfoBean bean,
                             final int requestCode) {
        Intent intent = new Intent(activity, TimingSettingActivity.class);
        intent.putExtra("controlId", controlId);
        intent.putExtra("data", bean);
        intent.putExtra("model", model);
        intent.putExtra("soft", softId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public View createContentView() {
        // A null parent with `attachToRoot` false returns the layout root itself, which the cast
        // at the end of the block depends on.
        View root = getLayoutInflater().inflate(R.layout.activity_timing_setting, null, false);
        int id;
        // Each required child view is looked up; the first missing one is reported below
        missingId:
        {
            id = R.id.editText;
            EditText editText = ViewBindings.findChildViewById(root, id);
            if (editText == null) {
                break missingId;
            }
            id = R.id.firstRelativeLayout;
            RelativeLayout firstRelativeLayout = ViewBindings.findChildViewById(root, id);
            if (firstRelativeLayout == null) {
                break missingId;
            }
            id = R.id.secondRelativeLayout;
            RelativeLayout secondRelativeLayout = ViewBindings.findChildViewById(root, id);
            if (secondRelativeLayout == null) {
                break missingId;
            }
            id = R.id.firstTextView;
            TextView firstTextView = ViewBindings.findChildViewById(root, id);
            if (firstTextView == null) {
                break missingId;
            }
            id = R.id.firstCheckBox;
            CheckBox firstCheckBox = ViewBindings.findChildViewById(root, id);
            if (firstCheckBox == null) {
                break missingId;
            }
            id = R.id.colorBlock;
            ColorBlockView colorBlock = ViewBindings.findChildViewById(root, id);
            if (colorBlock == null) {
                break missingId;
            }
            id = R.id.firstList;
            RecyclerView firstList = ViewBindings.findChildViewById(root, id);
            if (firstList == null) {
                break missingId;
            }
            id = R.id.secondList;
            RecyclerView secondList = ViewBindings.findChildViewById(root, id);
            if (secondList == null) {
                break missingId;
            }
            id = R.id.secondTextView;
            TextView secondTextView = ViewBindings.findChildViewById(root, id);
            if (secondTextView == null) {
                break missingId;
            }
            id = R.id.thirdTextView;
            TextView thirdTextView = ViewBindings.findChildViewById(root, id);
            if (thirdTextView == null) {
                break missingId;
            }
            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(root, id);
            if (linearLayout == null) {
                break missingId;
            }
            id = R.id.switchCompat;
            SwitchCompat switchCompat = ViewBindings.findChildViewById(root, id);
            if (switchCompat == null) {
                break missingId;
            }
            id = R.id.fourthTextView;
            TextView fourthTextView = ViewBindings.findChildViewById(root, id);
            if (fourthTextView == null) {
                break missingId;
            }
            id = R.id.secondCheckBox;
            CheckBox secondCheckBox = ViewBindings.findChildViewById(root, id);
            if (secondCheckBox == null) {
                break missingId;
            }
            id = R.id.titleBar;
            View titleView = ViewBindings.findChildViewById(root, id);
            if (titleView == null) {
                break missingId;
            }
            DefaultTitleLayoutBinding titleBar = DefaultTitleLayoutBinding.bind(titleView);
            // The layout root is expected to be a ConstraintLayout; any other root type fails here
            // with a ClassCastException.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            binding = new ActivityTimingSettingBinding(rootLayout, editText,
                    firstRelativeLayout, secondRelativeLayout, firstTextView, firstCheckBox,
                    colorBlock, firstList, secondList, secondTextView, thirdTextView,
                    linearLayout, switchCompat, fourthTextView, secondCheckBox, titleBar);
            return rootLayout;
        }
        // `id` still holds the last id tried, which is the one whose lookup returned null, so the
        // message names that view.
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public void initData() {
        binding.titleBar.titleView.setText(R.string.timing);
        // With no "controlId" extra the default -1 comes back, and the check below ends the
        // activity before any view is set up.
        this.controlId = getIntent().getLongExtra("controlId", -1L);
        if (controlId == -1L) {
            finish();
            return;
        }
        // May be null for a new entry; `hour` and `minute` then stay 0, so both wheels open at
        // "00".
        this.timingInfo = getIntent().getParcelableExtra("data");
        this.model = getIntent().getStringExtra("model");
        // Null and empty are both turned into "", so later code never sees a null model.
        if (TextUtils.isEmpty(model)) {
            model = "";
        }
        this.softId = getIntent().getStringExtra("soft");
        // A missing or empty soft id falls back to "0".
        if (TextUtils.isEmpty(softId)) {
            softId = "0";
        }
        // The listener is installed before `setChecked` below. Restoring a saved type 1 therefore
        // changes the state from unchecked and fires this listener too.
        binding.actionSwitch.setOnCheckedChangeListener(new TimingCheckListener(this, 0));
        if (timingInfo != null) {
            hour = timingInfo.getHour();
            minute = timingInfo.getMinute();
            binding.nameInput.setText(timingInfo.getName());
            binding.actionSwitch.setChecked(timingInfo.getType() == 1);
            // With type 1, a non-zero colour wins over a theme. If both colour and theme id are 0,
            // neither checkbox is touched.
            if (timingInfo.getType() == 1) {
                if (timingInfo.getColor() != 0) {
                    color = timingInfo.getColor();
                    binding.colorCheck.setChecked(true);
                    binding.themeCheck.setChecked(false);
                    sceneAnim = null;
                } else if (timingInfo.getThemeId() != 0) {
                    color = 0;
                    binding.colorCheck.setChecked(false);
                    binding.themeCheck.setChecked(true);
                    sceneAnim = new SceneAnimBean(timingInfo.getThemeId(), timingInfo.getTheme(), timingInfo.getThemeCode());
                    binding.themeText.setText(timingInfo.getTheme());
                }
            }

            // Repeat data is restored for every saved entry, whatever its type.
            repeatIds = timingInfo.getRepeat();
            repeatName = timingInfo.getRepeatName();

            binding.repeatText.setText(repeatName);
        }

        // One pixel size is shared by both wheels' scale transformers.
        final float pageMargin =
                getResources().getDimensionPixelSize(R.dimen.dp_px_30);


        binding.hourList.setHasFixedSize(true);
        GalleryLayoutManager hourLayoutManager = new GalleryLayoutManager(1);
        hourLayoutManager.itemTransformer = new ScaleTransformer(pageMargin);
        // The wheel opens at the restored value; for example, `hour` 7 starts on the item labelled
        // "07".
        hourLayoutManager.attach(binding.hourList, hour);
        // 24 items cover positions 0 to 23, one per hour.
        TimingTimeAdapter hourAdapter = new TimingTimeAdapter(24);
        binding.hourList.setAdapter(hourAdapter);

        // The hour and minute wheels use the same listener class, told apart only by the 0 or 1
        // passed with `this`.
        hourLayoutManager.setOnItemSelectedListener(new TimingSelectListener(this, 0));

        binding.minuteList.setHasFixedSize(true);
        GalleryLayoutManager minuteLayoutManager = new GalleryLayoutManager(1);
        minuteLayoutManager.itemTransformer = new ScaleTransformer(pageMargin);
        minuteLayoutManager.attach(binding.minuteList, minute);
        TimingTimeAdapter minuteAdapter = new TimingTimeAdapter(60);
        binding.minuteList.setAdapter(minuteAdapter);
        minuteLayoutManager.setOnItemSelectedListener(new TimingSelectListener(this, 1));


        // Shows the restored colour, or 0 when nothing was restored.
        binding.colorBlock.setColor(color);
        // The colour and theme checkboxes and the click targets below share listener classes, told
        // apart by the index passed with `this`.
        binding.colorCheck.setOnCheckedChangeListener(new TimingCheckListener(this, 1));
        binding.colorItem.setOnClickListener(new TimingClickListener(this, 0));

        binding.themeCheck.setOnCheckedChangeListener(new TimingCheckListener(this, 2));
        binding.themeText.setOnClickListener(new TimingClickListener(this, 1));

        binding.secondRelativeLayout.setOnClickListener(new TimingClickListener(this, 2));
        binding.titleBar.firstImageButton.setOnClickListener(new TimingClickListener(this, 3));
        binding.titleBar.secondImageButton.setOnClickListener(new TimingClickListener(this, 4));
    }

    @Override
    public void onColorPicked(int pickedColor) {
        // The picked colour is stored before the checkbox is set. Checking an unchecked box fires
        // its listener, which then sees the new value.
        color = pickedColor;
        binding.colorBlock.setColor(color);
        binding.colorCheck.setChecked(true);
    }

    @Override
    public void onColorsUpdated(@Nullable List<Integer> colors) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data leaves the earlier selection as it was.
        if (resultCode != RESULT_OK || data == null) return;
        switch (requestCode) {
            case 140:
                // `repeatIds` becomes null if the result holds no "repeatId" array, while a
                // missing name becomes "".
                repeatIds = data.getIntArrayExtra("repeatId");
                String name = data.getStringExtra("repeatName");
                if (name == null) {
                    name = "";
                }
                repeatName = name;
                binding.repeatText.setText(repeatName);
                break;
            case 141:
                // The picked theme comes under the "model" key; a null result is ignored and the
                // current theme is kept.
                SceneAnimBean picked = data.getParcelableExtra("model");
                if (picked == null) return;
                sceneAnim = picked;
                // Checking the theme box here fires its listener if the box was not already
                // checked.
                binding.themeCheck.setChecked(true);
                binding.themeText.setText(sceneAnim.getName());
                break;
            default:
                break;
        }
    }
}
