package callbacks;

import com.tencent.mmkv.MMKV;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Keeps the server's supported light models in MMKV "deviceModels", which the search screen
 * filters by. An empty value keeps the stored list.
 */
public class DeviceModelsSaver implements Consumer<String> {

    public static final DeviceModelsSaver INSTANCE = new DeviceModelsSaver();

    @Override
    public void accept(String models) {
        if (!models.isEmpty()) {
            MMKV.defaultMMKV().encode("deviceModels", models);
        }
    }
}
