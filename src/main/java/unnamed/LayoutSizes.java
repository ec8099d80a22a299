/*
 * Splits a length among equal cells in whole pixels; the remainder left by integer division goes
 * unused.
 */
package unnamed;

public final class LayoutSizes {

    /**
     * The side of one of count cells placed across size, with margins margins between and around
     * them: two cells across take 2w + 3m, so cellSize(m, 3, size, 2) is (size - 3m) / 2.
     */
    public static int cellSize(int margin, int margins, int size, int count) {
        // A count of 0 throws ArithmeticException.
        return (size - margins * margin) / count;
    }
}
