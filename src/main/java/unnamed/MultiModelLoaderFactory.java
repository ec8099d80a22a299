package unnamed;

/**
 * Handed to every ModelLoaderFactory when it builds its loader.
 */
public class MultiModelLoaderFactory {
}
