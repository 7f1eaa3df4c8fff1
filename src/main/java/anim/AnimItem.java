package anim;

/**
 * A cell of the scene and model grids (scene animations, DIY scenes, titles). The beans give
 * getItemType / getItemIcon; the grids read them as getType and getThumbUrl / getIcon.
 */
public interface AnimItem {
    String getTitle();

    int getItemType();

    String getItemIcon();

    default int getType() {
        return getItemType();
    }

    default String getThumbUrl() {
        return getItemIcon();
    }

    default String getIcon() {
        return getItemIcon();
    }
}
