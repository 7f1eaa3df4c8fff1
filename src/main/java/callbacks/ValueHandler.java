package callbacks;

import com.tencent.mmkv.MMKV;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Keeps the server's supported light models in MMKV "deviceModels", which the search screen
 * filters by. An empty value keeps the stored list.
 */
public class ValueHandler implements Consumer<String> {

    public static final ValueHandler INSTANCE = new ValueHandler();

    @Override
    public void accept(String models) {
        if (!models.isEmpty()) {
            MMKV.defaultMMKV().encode("deviceModels", models);
        }
    }
}
