/*
 * Unpacks GZIP-framed byte arrays with one raw-deflate Inflater, created on first use and then
 * reused. The decompress family reads the uncompressed size from the last four bytes of the input,
 * allocates that many bytes and inflates from offset 0. The inflateGzip family does the inflating,
 * starting at a Buffer's current position and writing into a caller-sized array. The Inflater is
 * reset after every attempt, whether it succeeds or fails.
 */
import java.util.zip.Inflater;

public class GzipDecompressor {

	Inflater inflater;

	public void inflateGzip(Buffer buffer, byte[] dst) {
		// 31 and -117 are the GZIP magic bytes 0x1f and 0x8b as signed Java bytes; anything else
		// is rejected.
		if (buffer.data[126215893 * buffer.position] == 31 && buffer.data[126215893 * buffer.position + 1] == -117) {
			// Passing true makes the Inflater expect bare deflate data, because the GZIP header
			// and trailer are skipped by offset arithmetic.
			if (inflater == null)
				inflater = new Inflater(true);
			// The packed stream contains a: 10-byte GZIP header, then the raw
			// inflation payload, and then an 8 byte footer
			try {
				// For a 100-byte array read from position 0, inflation gets offset 10 and length
				// 82.
				inflater.setInput(buffer.data, 10 + 126215893 * buffer.position, -18 + buffer.data.length - 126215893 * buffer.position);
				inflater.inflate(dst);
			} catch (Exception e) {
				// Resetting on failure keeps the shared Inflater usable for the next call; the
				// cause is replaced by a RuntimeException with an empty message.
				inflater.reset();
				throw new RuntimeException("");
			}
			inflater.reset();
		} else
			throw new RuntimeException("");
	}

	GzipDecompressor(int level, int inputSize, int outputSize) {

	}

	public byte[] decompressAll(byte[] packed, int unused) {
		Buffer dataBuffer = new Buffer(packed);
		dataBuffer.position = (packed.length - 4) * -2044845443;
		// GZIP stores the uncompressed size in its final four bytes, so position moves there to
		// read it, then back to 0 for inflation.
		byte[] newBuffer = new byte[dataBuffer.readIntLength(1547246487)];
		dataBuffer.position = 0;
		inflateGzipPayload(dataBuffer, newBuffer, (byte) -19);
		return newBuffer;
	}

	public byte[] decompress(byte[] packed) {
		Buffer dataBuffer = new Buffer(packed);
		dataBuffer.position = (packed.length - 4) * -2044845443;
		byte[] newBuffer = new byte[dataBuffer.readIntLength(1547246487)];
		dataBuffer.position = 0;
		inflateGzipPayload(dataBuffer, newBuffer, (byte) -34);
		return newBuffer;
	}

	public void inflateGzipPayload(Buffer buffer, byte[] dst, byte b) {
		if (buffer.data[126215893 * buffer.position] == 31 && buffer.data[126215893 * buffer.position + 1] == -117) {
			if (inflater == null)
				inflater = new Inflater(true);
			// The packed stream contains a: 10-byte GZIP header, then the raw
			// inflation payload, and then an 8 byte footer
			try {
				inflater.setInput(buffer.data, 10 + 126215893 * buffer.position, -18 + buffer.data.length - 126215893 * buffer.position);
				inflater.inflate(dst);
			} catch (Exception e) {
				inflater.reset();
				throw new RuntimeException("");
			}
			inflater.reset();
		} else
			throw new RuntimeException("");
	}

	public GzipDecompressor() {
		this(-1, 1000000, 1000000);
	}

	public void inflateGzipCopy(Buffer buffer, byte[] dst) {
		if (buffer.data[126215893 * buffer.position] == 31 && buffer.data[126215893 * buffer.position + 1] == -117) {
			if (inflater == null)
				inflater = new Inflater(true);
			// The packed stream contains a: 10-byte GZIP header, then the raw
			// inflation payload, and then an 8 byte footer
			try {
				inflater.setInput(buffer.data, 10 + 126215893 * buffer.position, -18 + buffer.data.length - 126215893 * buffer.position);
				inflater.inflate(dst);
			} catch (Exception e) {
				inflater.reset();
				throw new RuntimeException("");
			}
			inflater.reset();
		} else
			throw new RuntimeException("");
	}

	public void inflateGzipBlock(Buffer buffer, byte[] dst) {
		if (buffer.data[126215893 * buffer.position] == 31 && buffer.data[126215893 * buffer.position + 1] == -117) {
			if (inflater == null)
				inflater = new Inflater(true);
			// The packed stream contains a: 10-byte GZIP header, then the raw
			// inflation payload, and then an 8 byte footer
			try {
				inflater.setInput(buffer.data, 10 + 126215893 * buffer.position, -18 + buffer.data.length - 126215893 * buffer.position);
				inflater.inflate(dst);
			} catch (Exception e) {
				inflater.reset();
				throw new RuntimeException("");
			}
			inflater.reset();
		} else
			throw new RuntimeException("");
	}

	public byte[] decompressBytes(byte[] packed) {
		Buffer dataBuffer = new Buffer(packed);
		dataBuffer.position = (packed.length - 4) * -2044845443;
		byte[] newBuffer = new byte[dataBuffer.readIntLength(1547246487)];
		dataBuffer.position = 0;
		inflateGzipPayload(dataBuffer, newBuffer, (byte) -100);
		return newBuffer;
	}

	/**
	 * Passes straight through to inflateGzipPayload.
	 */
	public void decode(Buffer buffer, byte[] dst, byte unused) {
		inflateGzipPayload(buffer, dst, unused);
	}

	static final void idleTick(ScriptState scriptState, int unused) {
		IdleTicker.tick((byte) -28);
	}
}
