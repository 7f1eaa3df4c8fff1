package callbacks;

import android.text.TextUtils;

import com.solnovik.hilighting.http.HttpResponse;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;

/**
 * The server's supported light models to the comma-separated form kept in MMKV "deviceModels";
 * a failed or empty answer gives "".
 */
public class DeviceModelsMapper implements Function<HttpResponse<List<String>>, String> {

    public static final DeviceModelsMapper INSTANCE = new DeviceModelsMapper();

    @Override
    public String apply(HttpResponse<List<String>> response) {
        if (!response.isSuccess() || response.getData() == null) {
            return "";
        }
        return TextUtils.join(",", response.getData());
    }
}
