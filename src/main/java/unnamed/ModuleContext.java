package unnamed;

/**
 * What a module registers its components in.
 */
public class ModuleContext {
}
