package unnamed;

/**
 * An entry of a ColorPalette.
 */
public class ImageItem {
}
