package unnamed;

/**
 * The options of one load.
 */
public class Options {
}
