/*
 * A single callback that receives the tapped cell's index.
 */
package unnamed;

/**
 * Told which cell of a collage was tapped.
 */
public interface SelectionCallback {
    void onSelect(int index);
}
