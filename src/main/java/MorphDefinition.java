/**
 * A sequence's interleave set (ObjectDefinition opcode 24): the labels it moves when it is blended
 * with another sequence (Model.drawBlended takes them as labelsA); null flags when it has none.
 * Its file (ModelLoader.getMorph) is its label count (unsigned byte), then the labels (unsigned
 * bytes).
 */
public class MorphDefinition {
	int[] flags;

	MorphDefinition(byte[] data) {
		// Null or empty data leaves flags null, meaning no labels. Otherwise the first byte caps
		// the count at 255.
		if (data != null && data.length > 0) {
			Buffer buffer = new Buffer(data);
			flags = new int[buffer.readUnsignedByte((byte) 0)];
			for (int i = 0; i < flags.length; ++i) {
				flags[i] = buffer.readUnsignedByte((byte) 0);
			}
		}
	}
}
