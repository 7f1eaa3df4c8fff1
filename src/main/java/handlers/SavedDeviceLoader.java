package handlers;

import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.entry.DeviceInfoBean;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import java.util.List;

/**
 * Emits the lights already saved in the database, so the search screen can update one it finds
 * again instead of adding it twice.
 */
public class SavedDeviceLoader implements ObservableOnSubscribe<List<DeviceInfoBean>> {

    public static final SavedDeviceLoader INSTANCE = new SavedDeviceLoader();

    @Override
    public void subscribe(ObservableEmitter<List<DeviceInfoBean>> emitter) {
        emitter.onNext(HLApplication.instance.getDaoSession().getDeviceInfoBeanDao().loadAll());
        emitter.onComplete();
    }
}
