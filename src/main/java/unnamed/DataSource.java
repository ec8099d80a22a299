/*
 * Local storage is the only origin listed.
 */
package unnamed;

/**
 * Where loaded data came from.
 */
public enum DataSource {
    LOCAL
}
