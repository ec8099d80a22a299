/*
 * The ByteBuffer's content-based equals and hashCode make this usable as a map key.
 */
package unnamed;

import java.nio.ByteBuffer;

/**
 * The key of a byte[] model: equal for arrays with the same bytes.
 */
public class ByteBufferWrapper {
    public final ByteBuffer buffer;

    public ByteBufferWrapper(byte[] bytes) {
        // wrap shares the array, so changing the array afterwards changes the key.
        buffer = ByteBuffer.wrap(bytes);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteBufferWrapper && buffer.equals(((ByteBufferWrapper) other).buffer);
    }

    @Override
    public int hashCode() {
        return buffer.hashCode();
    }
}
