/*
 * Lets a caller first ask handles whether a model is supported, then get from buildLoadData the
 * cache key and the fetcher for a requested width, height and options.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Turns a model into the data that a fetcher loads, under a key that names that data.
 */
public interface ModelLoader<Model, Data> {

    LoadData<Data> buildLoadData(@NonNull Model model, int width, int height, @NonNull Options options);

    boolean handles(@NonNull Model model);

    class LoadData<Data> {
        public final Object key;
        public final DataFetcher<Data> fetcher;

        public LoadData(@NonNull Object key, @NonNull DataFetcher<Data> fetcher) {
            this.key = key;
            this.fetcher = fetcher;
        }
    }
}
