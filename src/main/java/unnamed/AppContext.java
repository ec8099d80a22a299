package unnamed;

/**
 * What a module is attached to.
 */
public class AppContext {
}
