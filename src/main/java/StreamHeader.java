public class StreamHeader {

	byte format;

	byte channels;

	int length;

	int[] offsets;

	byte rate;

	byte depth;

	byte[] data;

	/**
	 * format, channels, depth and rate are narrowed to byte. offsets and data are kept by
	 * reference.
	 */
	StreamHeader(int format, int channels, int length, int depth, int rate, int[] offsets, byte[] data) {
		this.format = (byte) format;
		this.channels = (byte) channels;
		this.length = length;
		this.depth = (byte) depth;
		this.rate = (byte) rate;
		this.offsets = offsets;
		this.data = data;
	}
}
