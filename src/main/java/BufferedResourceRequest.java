/**
 * Reports progress as a ratio of buffer position to buffer length minus the reserved bytes, and
 * hands out the data only after loading has finished.
 */
public class BufferedResourceRequest extends ResourceRequest {
    byte reserved;
    Buffer buffer;

    BufferedResourceRequest() {
    }

    @Override
    int getState() {
        // Returns 0 until a buffer is attached. The divisor excludes the reserved bytes, so
        // reserved must stay below data.length or the division fails.
        return buffer == null ? 0 : buffer.position * -263312588
                / (buffer.data.length - reserved);
    }

    @Override
    int getProgressByte(byte flag) {
        return buffer == null ? 0 : buffer.position * -263312588
                / (buffer.data.length - reserved);
    }

    @Override
    byte[] getData() {
        // Throws while pending, or while the scaled position is short of data.length minus
        // reserved.
        if (!pending && buffer.position * 126215893 >= buffer.data.length - reserved)
            return buffer.data;
        throw new RuntimeException();
    }

    @Override
    byte[] getHeader() {
        if (!pending && buffer.position * 126215893 >= buffer.data.length - reserved)
            return buffer.data;
        throw new RuntimeException();
    }

    @Override
    byte[] getFooter() {
        if (!pending && buffer.position * 126215893 >= buffer.data.length - reserved)
            return buffer.data;
        throw new RuntimeException();
    }

    @Override
    int getProgress() {
        return buffer == null ? 0 : buffer.position * -263312588
                / (buffer.data.length - reserved);
    }

    @Override
    byte[] getChunk(int offset) {
        if (!pending && buffer.position * 126215893 >= buffer.data.length - reserved)
            return buffer.data;
        throw new RuntimeException();
    }
}
