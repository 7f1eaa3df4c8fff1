package api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnovik.hilighting.entry.AnimEntry;
import com.solnovik.hilighting.entry.SceneAnimBean;
import com.solnovik.hilighting.http.HttpResponse;
import com.tencent.mmkv.MMKV;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

/**
 * The client of the animation server. Each method makes one GET request and emits the parsed
 * {code, msg, data} envelope once. The server address is the stored setting "serverUrl" (MMKV), read
 * on every request, so it can be changed at run time; there is no built-in address.
 */
public class AnimService {

    /** MMKV key of the server's base URL, e.g. http://127.0.0.1:8080/ */
    public static final String KEY_SERVER_URL = "serverUrl";

    private static final AnimService INSTANCE = new AnimService();

    private final Gson gson = new Gson();

    public static AnimService get() {
        return INSTANCE;
    }

    public static AnimService getInstance() {
        return INSTANCE;
    }

    /** Model names of the lights that the search screen looks for. */
    public Observable<HttpResponse<List<String>>> getModels() {
        return request("models", new TypeToken<HttpResponse<List<String>>>() {});
    }

    /** The server's state flag of the given type. */
    public Observable<HttpResponse<Boolean>> observeState(int type) {
        return request("state", new TypeToken<HttpResponse<Boolean>>() {}, "type", String.valueOf(type));
    }

    /** The model names the server currently supports. */
    public Observable<HttpResponse<List<String>>> observeDevices() {
        return request("devices", new TypeToken<HttpResponse<List<String>>>() {});
    }

    /** URLs of the guide images. */
    public Observable<HttpResponse<List<String>>> getGuideImages() {
        return request("guide", new TypeToken<HttpResponse<List<String>>>() {});
    }

    public Observable<HttpResponse<List<AnimEntry>>> getMusicList(String user, String voiceName, String voiceTag) {
        return request("music", new TypeToken<HttpResponse<List<AnimEntry>>>() {},
                "user", user, "voiceName", voiceName, "voiceTag", voiceTag);
    }

    public Observable<HttpResponse<List<AnimEntry>>> getRecordList(String user, String voiceName, String voiceTag) {
        return request("record", new TypeToken<HttpResponse<List<AnimEntry>>>() {},
                "user", user, "voiceName", voiceName, "voiceTag", voiceTag);
    }

    /** The sky voice animations of a device. */
    public Observable<HttpResponse<List<AnimEntry>>> getAnimList(String serial, String sessionKey, String sessionToken) {
        return request("sky/anims", new TypeToken<HttpResponse<List<AnimEntry>>>() {},
                "serial", serial, "sessionKey", sessionKey, "sessionToken", sessionToken);
    }

    /** The DIY animations, each with its modes. */
    public Observable<HttpResponse<List<AnimEntry>>> getAnimList() {
        return request("diy/anims", new TypeToken<HttpResponse<List<AnimEntry>>>() {});
    }

    public Observable<HttpResponse<List<SceneAnimBean>>> fetchAnims(String userId, String sceneId, String sceneName) {
        return request("scene/anims", new TypeToken<HttpResponse<List<SceneAnimBean>>>() {},
                "user", userId, "sceneId", sceneId, "sceneName", sceneName);
    }

    /** URLs of the DIY icons for a light model and soft version. */
    public Observable<HttpResponse<List<String>>> getIcons(String userId, String model, String soft) {
        return request("diy/icons", new TypeToken<HttpResponse<List<String>>>() {},
                "user", userId, "model", model, "soft", soft);
    }

    /** The timer's themes: the light's scenes, the same list as the scene tab's. */
    public Observable<HttpResponse<List<SceneAnimBean>>> fetchModels(String userId, String model, String soft) {
        return fetchAnims(userId, model, soft);
    }

    /**
     * The record effects for a main and sub label. Emits the list itself; a failure code becomes an
     * error carrying the server's message.
     */
    public Observable<List<AnimEntry>> loadAnimations(String systemInfo, String main, String sub) {
        return request("section/anims", new TypeToken<HttpResponse<List<AnimEntry>>>() {},
                "system", systemInfo, "main", main, "sub", sub)
                .map(response -> {
                    if (!response.isSuccess()) {
                        throw new IOException(response.getMessage());
                    }
                    return response.getData();
                });
    }

    /** One GET of path with the query parameters given as name, value pairs; null values are left out. */
    private <T> Observable<T> request(String path, TypeToken<T> type, String... params) {
        return Observable.fromCallable(() -> {
            String base = MMKV.defaultMMKV().decodeString(KEY_SERVER_URL, "");
            if (base == null || base.isEmpty()) {
                throw new IOException("The server URL (setting " + KEY_SERVER_URL + ") is not set");
            }
            StringBuilder url = new StringBuilder(base);
            if (!base.endsWith("/")) {
                url.append('/');
            }
            url.append(path);
            char separator = '?';
            for (int i = 0; i + 1 < params.length; i += 2) {
                if (params[i + 1] == null) {
                    continue;
                }
                url.append(separator).append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
                separator = '&';
            }
            return gson.fromJson(get(url.toString()), type);
        });
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            connection.disconnect();
        }
    }
}
