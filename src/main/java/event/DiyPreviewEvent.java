package event;

import com.solnovik.hilighting.entry.DIYInfoBean;

/**
 * Posted on EventBus while a DIY animation is edited, so the control screen previews it on the light.
 */
public class DiyPreviewEvent {
    public final DIYInfoBean diyInfo;

    public DiyPreviewEvent(DIYInfoBean diyInfo) {
        this.diyInfo = diyInfo;
    }
}
