/**
 * Reads a loading screen progress bar (the ProgressBarConfig that
 * ParticleSettings.decodeOffsetEntry extends with its trailing short into a scrolling one). The
 * layout of the record is this client's own, in the style of PlacementData's records (no data of
 * this kind is at hand): an unsigned byte indexing ResizeMode.values() for the horizontal mode and
 * one indexing RecentEntryList.getOptions for the vertical mode, then the x and y offsets, width,
 * height, the label's y offset, font id and colour, and the background, fill, left, right, top and
 * bottom cap sprite ids, each a signed short.
 */
public class LayoutEntryDecoder {

	LayoutEntryDecoder() throws Throwable {
		throw new Error();
	}

	static LayoutEntry decode(Buffer buffer, byte unused) {
		// An index past the end of values() throws ArrayIndexOutOfBoundsException, leaving the
		// buffer part read.
		ResizeMode horizontal = ResizeMode.values()[buffer.readUnsignedByte((byte) 0)];
		ChatFilterMode vertical = RecentEntryList.getOptions(0)[buffer.readUnsignedByte((byte) 0)];
		// Thirteen signed shorts in the order the class comment lists, passed to ProgressBarConfig
		// in that order.
		int[] values = new int[13];
		for (int i = 0; i < values.length; i++) {
			values[i] = buffer.readShort(0);
		}
		return new ProgressBarConfig(horizontal, vertical, values[0], values[1], values[2], values[3], values[4],
				values[5], values[6], values[7], values[8], values[9], values[10], values[11], values[12]);
	}
}
