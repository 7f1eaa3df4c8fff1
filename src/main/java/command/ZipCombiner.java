package command;

import io.reactivex.rxjava3.functions.BiFunction;

/**
 * Pairs a command chunk with one interval tick and keeps the chunk, so chunks are paced by the ticks.
 */
public class ZipCombiner implements BiFunction<String, Long, String> {
    public static final ZipCombiner INSTANCE = new ZipCombiner();

    @Override
    public String apply(String chunk, Long tick) {
        return chunk;
    }
}
