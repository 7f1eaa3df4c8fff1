package sectioncallbacks;

/**
 * The host of the section palette's pages (SectionPaletteFragment), which passes their changes on
 * to the control screen.
 */
public interface SectionCallback {

    /** Number of segments of the light (15 or 18). */
    int getSection();

    /** Id of the controlled device; the stored colour set is keyed by it. */
    long getTimestamp();

    int getBrightness();

    void onSectionChanged(int sectionIndex);

    /** Sends the colours as the light's segments; continuity blends them into one another. */
    void applyColors(int[] colors, boolean continuity);

    void onBrightnessChanged(int brightness);

    /** Sends one colour for the whole light. */
    void onColorChanged(int color);
}
