/*
 * Reads every saved light in one loadAll call and emits that list once before completing. Each
 * subscription therefore gets one fresh snapshot.
 */
package callbacks;

import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.entry.DeviceInfoBean;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.List;

/**
 * Emits the saved lights (the light list's rows) from the database.
 */
public class DeviceSource implements ObservableOnSubscribe<List<DeviceInfoBean>> {

    public static final DeviceSource INSTANCE = new DeviceSource();

    @Override
    public void subscribe(ObservableEmitter<List<DeviceInfoBean>> emitter) {
        // Observable.create routes an exception thrown here to the subscriber's onError.
        emitter.onNext(HLApplication.instance.getDaoSession().getDeviceInfoBeanDao().loadAll());
        emitter.onComplete();
    }
}
