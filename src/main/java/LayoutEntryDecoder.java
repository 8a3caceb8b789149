/**
 * Reads a loading screen element's base layout (the SizedLayoutEntry that
 * ParticleSettings.decodeOffsetEntry extends with its trailing short). The layout of the record is
 * this client's own, in the style of PlacementData's records (no data of this kind is at hand):
 * an unsigned byte indexing ResizeMode.values() for the horizontal mode and one indexing
 * RecentEntryList.getOptions for the vertical mode, then x, y, width, height, minimum width and
 * height, depth, the path's start x and y and end x and y, its speed and its delay, each a
 * signed short.
 */
public class LayoutEntryDecoder {

	LayoutEntryDecoder() throws Throwable {
		throw new Error();
	}

	static LayoutEntry decode(Buffer buffer, byte unused) {
		ResizeMode horizontal = ResizeMode.values()[buffer.readUnsignedByte((byte) 0)];
		ChatFilterMode vertical = RecentEntryList.getOptions(0)[buffer.readUnsignedByte((byte) 0)];
		int[] values = new int[13];
		for (int i = 0; i < values.length; i++) {
			values[i] = buffer.readShort(0);
		}
		return new SizedLayoutEntry(horizontal, vertical, values[0], values[1], values[2], values[3], values[4],
				values[5], values[6], values[7], values[8], values[9], values[10], values[11], values[12]);
	}
}
