package f4;

/**
 * The album's image loader, set into its configuration by HLApplication. The album shows its
 * images with Glide.
 */
public class Loader {
}
