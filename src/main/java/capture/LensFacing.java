package capture;

/**
 * Where the lights face, which decides the part of the screen their colour comes from (see
 * ImageProcessor). CaptureService takes it from the start or scene intent as an ordinal.
 */
public enum LensFacing {
    /** Behind the screen, like a backlight: the colour of the picture's edges. */
    BACK,
    /** Facing the room: the colour of the whole picture. */
    FRONT
}
