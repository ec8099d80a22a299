/*
 * Builds one ModelLoader, given the MultiModelLoaderFactory passed to every factory.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface ModelLoaderFactory<Model, Data> {

    @NonNull
    ModelLoader<Model, Data> build(@NonNull MultiModelLoaderFactory multiFactory);
}
