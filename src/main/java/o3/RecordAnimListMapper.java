package o3;

import com.solnovik.hilighting.audio.RecordFragment;
import com.solnovik.hilighting.entry.AnimEntry;
import com.solnovik.hilighting.http.HttpResponse;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;

/**
 * The record effect list of RecordFragment, cached like MusicAnimListMapper's: mode 0 reads the cache
 * under the key it gets, mode 1 caches the server's list under the fragment's cacheKey.
 */
public class RecordAnimListMapper implements Function<Object, List<AnimEntry>> {
    public final RecordFragment fragment;
    public final int mode;

    public RecordAnimListMapper(RecordFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public List<AnimEntry> apply(Object value) throws Exception {
        if (mode == 0) {
            return MusicAnimListMapper.readCache((String) value);
        }
        return MusicAnimListMapper.saveCache(fragment.cacheKey, (HttpResponse<List<AnimEntry>>) value);
    }
}
