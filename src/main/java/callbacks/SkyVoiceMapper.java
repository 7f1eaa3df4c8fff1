package callbacks;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnovik.hilighting.entry.AnimEntry;
import com.solnovik.hilighting.http.HttpResponse;
import com.solnovik.hilighting.sky.SkyVoiceFragment;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Function;

/**
 * The sky voice page's mapping steps, chosen by sel, all run on the io thread: 0 session token to
 * the effect list cached for it (JSON, "" when none), 1 that JSON to the list, 2 the server's
 * answer to its list, which is cached under the same key.
 */
public class SkyVoiceMapper implements Function<Object, Object> {
    public final SkyVoiceFragment fragment;
    public final int sel;

    public SkyVoiceMapper(SkyVoiceFragment fragment, int sel) {
        this.fragment = fragment;
        this.sel = sel;
    }

    /** MMKV key of the effect list cached for a session token. */
    public static String cacheKey(String token) {
        return "sky" + token;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object apply(Object value) throws Throwable {
        switch (sel) {
            case 0:
                return MMKV.defaultMMKV().decodeString(cacheKey((String) value), "");
            case 1: {
                String json = (String) value;
                List<AnimEntry> list = TextUtils.isEmpty(json) ? null
                        : new Gson().fromJson(json, new TypeToken<List<AnimEntry>>() {}.getType());
                return list != null ? list : new ArrayList<AnimEntry>();
            }
            default: {
                HttpResponse<List<AnimEntry>> response = (HttpResponse<List<AnimEntry>>) value;
                if (!response.isSuccess()) {
                    throw new IOException(response.getMessage());
                }
                List<AnimEntry> list = response.getData() != null ? response.getData() : new ArrayList<>();
                MMKV.defaultMMKV().encode(cacheKey(fragment.sessionToken), new Gson().toJson(list));
                return list;
            }
        }
    }
}
