package c4;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnovik.hilighting.entry.SceneAnimBean;
import com.solnovik.hilighting.entry.SceneTitleBean;
import com.solnovik.hilighting.http.HttpResponse;
import com.solnovik.hilighting.timing.PickModelActivity;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Function;
import anim.AnimItem;

/**
 * The theme grid's list, built on the io thread and chosen by sel: 0 the themes cached under the
 * given key, 1 the server's answer, which is cached under the activity's key. Without themes the
 * list holds one empty placeholder (type 3).
 */
public class ModelMapper implements Function<Object, List<AnimItem>> {
    public final PickModelActivity activity;
    public final int sel;

    public ModelMapper(PickModelActivity activity, int sel) {
        this.activity = activity;
        this.sel = sel;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<AnimItem> apply(Object value) throws IOException {
        List<SceneAnimBean> scenes;
        if (sel == 1) {
            HttpResponse<List<SceneAnimBean>> response = (HttpResponse<List<SceneAnimBean>>) value;
            if (!response.isSuccess() || response.getData() == null) {
                throw new IOException(response.getMessage());
            }
            scenes = response.getData();
            MMKV.defaultMMKV().encode(activity.sceneKey, new Gson().toJson(scenes));
        } else {
            String json = MMKV.defaultMMKV().decodeString((String) value, null);
            scenes = json == null ? null
                    : new Gson().fromJson(json, new TypeToken<List<SceneAnimBean>>() {}.getType());
        }
        List<AnimItem> items = new ArrayList<>();
        if (scenes != null) {
            items.addAll(scenes);
        }
        if (items.isEmpty()) {
            items.add(new SceneTitleBean(null, 3));
        }
        return items;
    }
}
