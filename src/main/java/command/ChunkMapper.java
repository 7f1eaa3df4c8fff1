package command;

import com.solnovik.hilighting.main.ControlActivity;

import io.reactivex.rxjava3.functions.Function;

/**
 * Writes one chunk of a multi-part command to the connected devices under the command's id.
 */
public class ChunkMapper implements Function<String, String> {
    public final ControlActivity activity;
    public final int id;

    public ChunkMapper(ControlActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public String apply(String chunk) {
        ColorHex.write(id, chunk, activity.uiHandler, activity.connectedDevices);
        return chunk;
    }
}
