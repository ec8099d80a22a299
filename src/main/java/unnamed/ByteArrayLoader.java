/*
 * Loads in-memory byte arrays as either an InputStream or a ByteBuffer. Each factory picks the
 * target type by supplying a DataDecoder. buildLoadData pairs a key built from the bytes with a
 * fetcher that decodes the whole array in one step and hands the result straight to the callback.
 * Every byte array is accepted.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ByteArrayLoader<Data> implements ModelLoader<byte[], Data> {

    /**
     * Turns the raw bytes into the target type and reports that type, so the fetcher can expose
     * its data class without knowing the type itself.
     */
    public interface DataDecoder<Data> {
        Data decode(byte[] data);
        Class<Data> getDataClass();
    }

    public final DataDecoder<Data> decoder;

    public ByteArrayLoader(DataDecoder<Data> decoder) {
        this.decoder = decoder;
    }

    @Override
    public LoadData<Data> buildLoadData(@NonNull byte[] model, int width, int height, @NonNull Options options) {
        // The same array serves as the key, through ByteBufferWrapper, and as the fetcher's
        // source; the width, height and options are not used.
        return new LoadData<>(new ByteBufferWrapper(model), new ByteArrayFetcher<>(model, decoder));
    }

    @Override
    public boolean handles(@NonNull byte[] model) {
        return true;
    }

    public static class ByteArrayStreamFactory implements ModelLoaderFactory<byte[], InputStream> {

        @NonNull
        @Override
        public ModelLoader<byte[], InputStream> build(@NonNull MultiModelLoaderFactory unused) {
            return new ByteArrayLoader<>(new DataDecoder<InputStream>() {
                @Override
                public Class<InputStream> getDataClass() {
                    return InputStream.class;
                }

                @Override
                public InputStream decode(byte[] data) {
                    return new ByteArrayInputStream(data);
                }
            });
        }

    }

    public static class ByteArrayBufferFactory implements ModelLoaderFactory<byte[], ByteBuffer> {

        @NonNull
        @Override
        public ModelLoader<byte[], ByteBuffer> build(@NonNull MultiModelLoaderFactory unused) {
            return new ByteArrayLoader<>(new DataDecoder<ByteBuffer>() {
                @Override
                public Class<ByteBuffer> getDataClass() {
                    return ByteBuffer.class;
                }

                @Override
                public ByteBuffer decode(byte[] data) {
                    return ByteBuffer.wrap(data);
                }
            });
        }

    }

    private static class ByteArrayFetcher<Data> implements DataFetcher<Data> {
        public final byte[] bytes;
        public final DataDecoder<Data> decoder;

        public ByteArrayFetcher(byte[] bytes, DataDecoder<Data> decoder) {
            this.bytes = bytes;
            this.decoder = decoder;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super Data> callback) {
            // Decoding runs on the calling thread and the callback fires before loadData returns;
            // a decoder exception is not caught here.
            callback.onDataReady(decoder.decode(bytes));
        }

        /**
         * Both decoders wrap the array without opening other resources, so there is nothing to
         * clean up or cancel.
         */
        @Override
        public void cleanup() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @NonNull
        @Override
        public Class<Data> getDataClass() {
            return decoder.getDataClass();
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // Reported as local because the bytes are already in memory.
            return DataSource.LOCAL;
        }
    }
}
