package g3;

/**
 * Holds the album's one image configuration; the first one set is kept.
 */
public class ImageLoader {

    public static ImageConfig instance;
}
