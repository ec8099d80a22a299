package unnamed;

/**
 * Declared so that StringConstants2 compiles. Its strings stay encoded: nothing is decoded here,
 * the bytes come back as they are given.
 */
public final class StringDecoder {

    /**
     * The key is never read; the caller gets back the very array it passed in, not a copy.
     */
    public static byte[] decode(byte[] data, String key) {
        return data;
    }
}
