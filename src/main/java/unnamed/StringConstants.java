/*
 * Key names that one screen puts into an Intent and another reads back, held in one place so both
 * sides use the same string.
 */
package unnamed;

/**
 * Intent extra keys shared by the screens.
 */
public final class StringConstants {
    /** A picture path, or the list of shot paths that Peijing hands to Dongjing. */
    public static final String EXTRA_DATA = "extra_data";
    /** Peijing's launch mode: 0 shoots a whole style, 1 shoots one cell and returns it. */
    public static final String EXTRA_MODE = "extra_mode";
    /**
     * The collage style number, the same value as ShowTypeItem.showType.
     */
    public static final String EXTRA_SHOW_TYPE = "extra_show_type";
    /** A cell of the style. */
    public static final String EXTRA_CELL = "extra_rate";
    /** Where the editor writes the picture. */
    public static final String EXTRA_OUTPUT = "extra_output";
}
