package command;

import android.util.Log;

import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.main.ControlActivity;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import session.DaoSession;

/**
 * readDeviceInfo's steps, chosen by sel: 0 (io thread) stores the software version the light
 * reported on the device or group and emits it; 1 (main thread) sets the light's clock, which its
 * timers run by; 2 logs an error.
 */
public class ActivityCallback implements ObservableOnSubscribe<Object>, Consumer<Object> {
    public final ControlActivity activity;
    public final int sel;

    public ActivityCallback(ControlActivity activity, int sel) {
        this.activity = activity;
        this.sel = sel;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        DaoSession session = HLApplication.instance.getDaoSession();
        if (activity.isGroup) {
            session.getGroupInfoBeanDao().update(activity.group);
        } else {
            session.getDeviceInfoBeanDao().update(activity.device);
        }
        emitter.onNext(activity.targetVersion);
        emitter.onComplete();
    }

    @Override
    public void accept(Object value) {
        if (sel == 1) {
            activity.sendCommand(5900801, 0, null);
        } else {
            Log.e("ControlActivity", "device info not stored", (Throwable) value);
        }
    }
}
