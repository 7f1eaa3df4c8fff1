package control;

import com.solnovik.hilighting.entry.AnimEntry;
import com.solnovik.hilighting.entry.DIYInfoBean;
import com.solnovik.hilighting.entry.SceneAnimBean;

import java.util.List;

/**
 * The control host (ControlActivity) as the tabs and control widgets see it. Every call ends in a
 * command sent to the connected lights.
 */
public interface AnimSelectListener {
    void setPowerState(boolean isPowerOn);

    void onPowerChanged(boolean isChecked);

    void onLocalPowerChanged(boolean isChecked);

    void setLevel(int level);

    int getLevel();

    void setColors(int[] colors);

    int[] getColors();

    void sendColorGroup(int[] colors);

    void setMode(int mode);

    int getInterval();

    void setSpeed(int speed);

    void setDelay(int delay);

    void setOffset(int offset);

    void setBreathEnabled(boolean enabled);

    void setEffectEnabled(boolean enabled);

    void setStaticEffectsSync(boolean enabled);

    void setStaticEffects(boolean enabled);

    void setAmbientLight(boolean enabled);

    void setFullColorDirection(int direction);

    void setVolume(int volume);

    void setMute(boolean enabled);

    /** Left / right on the sky sound pad: the previous or next sound mode. */
    void stepHorizontal(boolean next);

    /** Up / down on the sky sound pad: the volume one step up or down. */
    void stepVertical(boolean up);

    void sendSegments(int[] colors, boolean clear);

    void sendTimingList();

    /** The stored id of the controlled device or group (Context has its own getDeviceId(): int). */
    long getControlId();

    void sendAnim(AnimEntry anim);

    void sendAnimDirect(AnimEntry anim);

    void sendSceneAnim(SceneAnimBean anim);

    void sendDiyAnim(DIYInfoBean diy);

    void sendColorList(boolean save, List<Integer> list);

    void showControlLoading();

    void hideControlLoading();

    void onShake();

    String getDeviceVersion();

    String getTargetVersion();

    /** Model of the controlled device or group, as stored. */
    String getModelName();

    /** Soft version of the controlled device or group, as stored (the read revision once read). */
    String getSoftVersion();

    /** Changes with each new connection of the lights; the scene tab reloads when it does (0: none yet). */
    long getConnectVersion();

    /** The model of the controlled lights, the first part of the scene cache key. */
    String getSceneId();

    /** The soft version of the controlled lights, the second part of the scene cache key. */
    String getSceneName();
}
