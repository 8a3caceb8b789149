/**
 * Tracks how far a Buffer has filled, measured against the data length minus the reserved tail,
 * and hands out the backing array once loading has stopped and the position has reached that
 * limit.
 */
public class BufferedResourceRequest extends CacheRequest {
    /** Bytes kept free at the end of buffer for the version the cache appends. */
    byte reserved;
    Buffer buffer;
    /** True for an urgent request, false for one fetched in the background. */
    boolean primary;

    BufferedResourceRequest() {
    }

    @Override
    int getCompletion() {
        // A null buffer gives 0; otherwise the position, times a constant, is divided by the
        // usable length. getProgress and getPercentage compute the same figure.
        return buffer == null ? 0 : buffer.position * -263312588
                / (buffer.data.length - reserved);
    }

    @Override
    int getProgress(byte flag) {
        return buffer == null ? 0 : buffer.position * -263312588
                / (buffer.data.length - reserved);
    }

    @Override
    byte[] getBytes() {
        // The array is returned only when running is false and the scaled position has reached the
        // usable length; otherwise a RuntimeException is thrown. getBuffer, getPayload and
        // getChunk repeat this check.
        if (!running && buffer.position * 126215893 >= buffer.data.length - reserved)
            return buffer.data;
        throw new RuntimeException();
    }

    @Override
    byte[] getBuffer() {
        if (!running && buffer.position * 126215893 >= buffer.data.length - reserved)
            return buffer.data;
        throw new RuntimeException();
    }

    @Override
    byte[] getPayload() {
        if (!running && buffer.position * 126215893 >= buffer.data.length - reserved)
            return buffer.data;
        throw new RuntimeException();
    }

    @Override
    int getPercentage() {
        return buffer == null ? 0 : buffer.position * -263312588
                / (buffer.data.length - reserved);
    }

    @Override
    byte[] getChunk(int offset) {
        if (!running && buffer.position * 126215893 >= buffer.data.length - reserved)
            return buffer.data;
        throw new RuntimeException();
    }
}
