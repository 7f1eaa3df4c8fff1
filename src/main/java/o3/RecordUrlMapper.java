package o3;

import com.solnovik.hilighting.audio.RecordFragment;
import com.solnovik.hilighting.entry.AnimEntry;
import com.solnovik.hilighting.http.HttpResponse;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;

/**
 * The record effect list of RecordFragment, cached like SongUrlMapper's: mode 0 reads the cache
 * under the key it gets, mode 1 caches the server's list under the fragment's cacheKey.
 */
public class RecordUrlMapper implements Function<Object, List<AnimEntry>> {
    public final RecordFragment fragment;
    public final int mode;

    public RecordUrlMapper(RecordFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public List<AnimEntry> apply(Object value) throws Exception {
        if (mode == 0) {
            return SongUrlMapper.readCache((String) value);
        }
        return SongUrlMapper.saveCache(fragment.cacheKey, (HttpResponse<List<AnimEntry>>) value);
    }
}
