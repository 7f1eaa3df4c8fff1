/*
 * Handles the timer editor's taps, chosen by sel at construction. The colour row opens the colour
 * dialog seeded with the current colour. The theme and repeat rows start picker screens for a
 * result, and request codes 141 and 140 tell the replies apart. save builds a TimingInfoBean from
 * the activity's fields and controls, hands it to BeanMapper on the io thread, and closes the
 * screen with RESULT_OK on the main thread.
 */
package listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solnovik.hilighting.dialog.PickColorDialog;
import com.solnovik.hilighting.entry.TimingInfoBean;
import com.solnovik.hilighting.timing.PickModelActivity;
import com.solnovik.hilighting.timing.TimingRepeatActivity;
import com.solnovik.hilighting.timing.TimingSettingActivity;

import java.util.ArrayList;

import c4.BeanMapper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The timer editor's taps, chosen by sel: 0 the colour row (colour picker), 1 the theme row
 * (PickModelActivity, request 141), 2 the repeat row (TimingRepeatActivity, request 140), 3 back,
 * 4 save.
 */
public class TimingClickListener implements View.OnClickListener {
    public final TimingSettingActivity activity;
    public final int sel;

    public TimingClickListener(TimingSettingActivity activity, int sel) {
        this.activity = activity;
        this.sel = sel;
    }

    @Override
    public void onClick(View v) {
        switch (sel) {
            case 0: {
                ArrayList<Integer> colors = new ArrayList<>();
                // A colour of 0 counts as no colour, so the dialog then opens with an empty list;
                // save applies the same rule.
                if (activity.color != 0) {
                    colors.add(activity.color);
                }
                PickColorDialog.newInstance(1, colors).show(activity.getSupportFragmentManager(), "pickColor");
                break;
            }
            case 1: {
                Intent intent = new Intent(activity, PickModelActivity.class);
                // The current theme model and softId are sent as extras, so the picker receives
                // the present choice.
                intent.putExtra("model", activity.model);
                intent.putExtra("soft", activity.softId);
                activity.startActivityForResult(intent, 141);
                break;
            }
            case 2: {
                Intent intent = new Intent(activity, TimingRepeatActivity.class);
                intent.putExtra("repeat", activity.repeatIds);
                activity.startActivityForResult(intent, 140);
                break;
            }
            case 3:
                activity.finish();
                break;
            case 4:
                save();
                break;
            default:
                break;
        }
    }

    /** Stores the edited timer (or a new one, switched on) and closes with RESULT_OK. */
    public final void save() {
        // An existing timer is edited in place; null means the screen is creating a new one.
        TimingInfoBean bean = activity.timingInfo;
        if (bean == null) {
            // A new timer takes the current time in milliseconds and the controlId for its
            // constructor arguments.
            bean = new TimingInfoBean(System.currentTimeMillis(), activity.controlId);
            bean.setState(1);
        }
        bean.setName(activity.binding.nameInput.getText().toString());
        bean.setHour(activity.hour);
        bean.setMinute(activity.minute);
        // A checked action switch means "on" (type 1); unchecked means "off" (type 0).
        bean.setType(activity.binding.actionSwitch.isChecked() ? 1 : 0);
        // Only an "on" timer carries a colour or a theme, never both.
        bean.resetColor();
        // Clearing both the colour and the theme first means that a timer switched to off, or
        // saved with both boxes unchecked, keeps no earlier colour or theme.
        bean.clearTheme();
        if (bean.getType() == 1) {
            // When both boxes are checked, the colour branch wins; a colour of 0 falls through to
            // the theme.
            if (activity.binding.colorCheck.isChecked() && activity.color != 0) {
                bean.setColor(activity.color);
            } else if (activity.binding.themeCheck.isChecked() && activity.sceneAnim != null) {
                bean.setThemeId(activity.sceneAnim.getId());
                bean.setTheme(activity.sceneAnim.getName());
                // The code goes to the light as one byte after "0401"; a "0x" is dropped, as the
                // scene command drops it.
                String code = activity.sceneAnim.getCode();
                // For example, "0x1A" and "0X1A" become "1A", "1A" is kept as it is, and null
                // stays null.
                bean.setThemeCode(code != null && code.toLowerCase().startsWith("0x") ? code.substring(2) : code);
            }
        }
        bean.setRepeat(activity.repeatIds);
        bean.setRepeatName(activity.repeatName);
        // The mapper runs on the io thread and the result handler on the main thread;
        // addDisposable ties the subscription to the activity. On an error the trace is only
        // printed and the screen stays open.
        activity.addDisposable(Observable.just(bean)
                .map(BeanMapper.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> {
                    // The result is set before finish so that the calling screen receives
                    // RESULT_OK.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }, Throwable::printStackTrace));
    }
}
