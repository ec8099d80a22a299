/*
 * Holds one file path, fixed at construction; the file is not checked.
 */
package unnamed;

/**
 * A saved picture, by its file path.
 */
public class SavedImage {
    public final String path;

    public SavedImage(String path) {
        this.path = path;
    }
}
