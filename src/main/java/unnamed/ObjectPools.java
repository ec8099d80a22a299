/*
 * Namespace class that only holds the Clearer callback; it contains no pooling code.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ObjectPools {

    /**
     * Empties an object before it goes back to its pool.
     */
    public interface Clearer {
        void clear(@NonNull Object object);
    }
}
