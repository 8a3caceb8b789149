public class StreamHeader {

	byte localX;

	byte localY;

	int length;

	int[] ids;

	byte shape;

	byte textureId;

	byte[] orientations;

	/**
	 * A decor tile of the world map (ClockState): its position in its 64-tile chunk, its overlay id
	 * (later its colour, in length), its texture id and shape, and its locs with their type bytes.
	 * The four small values are narrowed to byte; the arrays are kept by reference.
	 */
	StreamHeader(int format, int channels, int length, int depth, int rate, int[] offsets, byte[] data) {
		this.localX = (byte) format;
		this.localY = (byte) channels;
		this.length = length;
		this.textureId = (byte) depth;
		this.shape = (byte) rate;
		this.ids = offsets;
		this.orientations = data;
	}
}
