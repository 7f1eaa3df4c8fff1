package audiopage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnovik.hilighting.audio.AudioFragment;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

import io.reactivex.rxjava3.functions.Function;

/**
 * Reads the saved audio colours ("AMusic" and "ARecord" in MMKV) into the fragment's selections
 * and gives the list of the page that is showing (true: the music page).
 */
public class PageStateMapper implements Function<Boolean, ArrayList<Integer>> {
    public final AudioFragment fragment;

    public PageStateMapper(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ArrayList<Integer> apply(Boolean musicPage) {
        fragment.musicSelection = read("AMusic");
        fragment.recordSelection = read("ARecord");
        return musicPage ? fragment.musicSelection : fragment.recordSelection;
    }

    public static ArrayList<Integer> read(String key) {
        String json = MMKV.defaultMMKV().decodeString(key, null);
        ArrayList<Integer> list = json == null ? null
                : new Gson().fromJson(json, new TypeToken<ArrayList<Integer>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }
}
