package g3;

import android.content.Context;

import f4.Loader;

/**
 * The album's image-loading configuration: which loader shows its images.
 */
public class ImageConfig {

    public final Loader loader;

    public ImageConfig(Builder builder) {
        this.loader = builder.loader;
    }

    public static class Builder {

        public final Context context;
        public Loader loader;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
