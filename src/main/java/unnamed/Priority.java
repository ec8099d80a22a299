package unnamed;

/**
 * How urgent a load is.
 */
public enum Priority {
}
