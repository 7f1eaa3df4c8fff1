package audiopage;

import com.solnovik.hilighting.entry.AnimEntry;

/**
 * What the audio pages (music, record, section record) ask of the fragment that hosts them.
 * AudioFragment implements it and passes each request on to the control host.
 */
public interface AudioController {

    /** The page has finished loading; the host hides its loading view. */
    void onLoadFinished();

    /** The page starts loading; the host shows its loading view. */
    void onLoadStarted();

    /** First key of the effect lists (with getVoiceTag) that the pages load. */
    String getVoiceName();

    String getVoiceTag();

    /** A microphone amplitude (MediaRecorder.getMaxAmplitude) for the light. */
    void onAmplitude(int amplitude);

    /** The chosen music effect. */
    void onMusicAnimSelected(AnimEntry entry);

    /** The chosen record effect. */
    void onRecordAnimSelected(AnimEntry entry);

    /** The record sensitivity from the page's seek bar. */
    void onModeSelected(int value);

    /** Whether music is playing. */
    void applyPower(boolean play);

    /** The music spectrum values for the light. */
    void applyColors(int[] colors);
}
