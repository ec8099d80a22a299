/*
 * Each fetcher reports the type it produces and where its data came from, and loadData delivers
 * the data through the callback; cleanup and cancel release or stop the work.
 */
package unnamed;

import androidx.annotation.NonNull;

/**
 * Loads the data of one model and hands it to the callback.
 */
public interface DataFetcher<T> {

    interface DataCallback<T> {
        void onDataReady(T data);
    }

    void loadData(@NonNull Priority priority, @NonNull DataCallback<? super T> callback);

    void cleanup();

    void cancel();

    @NonNull
    Class<T> getDataClass();

    @NonNull
    DataSource getDataSource();
}
