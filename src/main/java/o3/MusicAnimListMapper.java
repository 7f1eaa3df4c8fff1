package o3;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnovik.hilighting.audio.MusicFragment;
import com.solnovik.hilighting.entry.AnimEntry;
import com.solnovik.hilighting.http.HttpResponse;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Function;

/**
 * The music effect list of MusicFragment. Mode 0 reads the list cached under the key it gets
 * (empty when nothing is cached); mode 1 takes the server's answer, caches its list under the
 * fragment's cacheKey and gives it.
 */
public class MusicAnimListMapper implements Function<Object, List<AnimEntry>> {
    public final MusicFragment fragment;
    public final int mode;

    public MusicAnimListMapper(MusicFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public List<AnimEntry> apply(Object value) throws Exception {
        if (mode == 0) {
            return readCache((String) value);
        }
        return saveCache(fragment.cacheKey, (HttpResponse<List<AnimEntry>>) value);
    }

    /** The effect list cached under key, or an empty list. */
    public static List<AnimEntry> readCache(String key) {
        String json = MMKV.defaultMMKV().decodeString(key, null);
        List<AnimEntry> list = json == null ? null
                : new Gson().fromJson(json, new TypeToken<List<AnimEntry>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** The list of a successful answer, cached under key; a failed answer is an error. */
    public static List<AnimEntry> saveCache(String key, HttpResponse<List<AnimEntry>> response) throws Exception {
        if (!response.isSuccess()) {
            throw new IOException(response.getMessage());
        }
        List<AnimEntry> list = response.getData() == null ? new ArrayList<>() : response.getData();
        MMKV.defaultMMKV().encode(key, new Gson().toJson(list));
        return list;
    }
}
