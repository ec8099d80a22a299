/*
 * Wraps a loaded value with its runtime class, a size figure and a recycle hook.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * A loaded value with its size, which is recycled when no longer used.
 */
public interface Resource<Z> {

    @NonNull
    Class<Z> getResourceClass();

    @NonNull
    Z get();

    int getSize();

    void recycle();
}
