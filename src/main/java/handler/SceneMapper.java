/*
 * Each instance reads or receives a scene list by which and then appends the same tail to it: a
 * title, the stored DIY items and an add cell. 0 and 1 read JSON cached in MMKV, and 2 unpacks an
 * HttpResponse and writes its data back to fragment.cacheKey. The result always ends with those
 * two title cells, even when no scenes are found.
 */
package handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.entry.SceneAnimBean;
import com.solnovik.hilighting.entry.SceneTitleBean;
import com.solnovik.hilighting.http.HttpResponse;
import com.solnovik.hilighting.scene.SceneFragment;
import com.tencent.mmkv.MMKV;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

import anim.AnimItem;

/**
 * Builds SceneFragment's list off the main thread: the scenes (type 0), a title (2), the stored DIY
 * items (5) and the add cell (4). 0 reads the scenes cached under the given key, 1 those under the
 * fragment's key, 2 takes the server's answer and caches it.
 */
public class SceneMapper implements Function<Object, List<AnimItem>> {

    public final SceneFragment fragment;
    public final int which;

    public SceneMapper(SceneFragment fragment, int which) {
        this.fragment = fragment;
        this.which = which;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<AnimItem> apply(Object value) {
        List<SceneAnimBean> scenes;
        if (which == 2) {
            HttpResponse<List<SceneAnimBean>> response = (HttpResponse<List<SceneAnimBean>>) value;
            // Throwing here sends a failed or empty answer to the subscriber's error path, and
            // nothing is cached.
            if (!response.isSuccess() || response.getData() == null) {
                throw new RuntimeException(response.getMessage());
            }
            scenes = response.getData();
            // The cache is overwritten with the fresh scenes, so a later read under cacheKey
            // returns them.
            MMKV.defaultMMKV().encode(fragment.cacheKey, new Gson().toJson(scenes));
        } else {
            String key = which == 0 ? (String) value : fragment.cacheKey;
            String json = MMKV.defaultMMKV().decodeString(key, null);
            // A missing cache entry gives null, and the list then starts directly with the title.
            scenes = json == null ? null
                    : new Gson().fromJson(json, new TypeToken<List<SceneAnimBean>>() {}.getType());
        }
        List<AnimItem> items = new ArrayList<>();
        if (scenes != null) {
            items.addAll(scenes);
        }
        items.add(new SceneTitleBean(HLApplication.instance.getString(R.string.add_diy), 2));
        // The DIY items come straight from the database on every call, so they are never taken
        // from the cache.
        items.addAll(HLApplication.instance.getDaoSession().getDIYInfoBeanDao().loadAll());
        items.add(new SceneTitleBean(null, 4));
        return items;
    }
}
