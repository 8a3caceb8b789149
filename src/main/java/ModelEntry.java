/**
 * An animation's frame set: the frames of one group of the frames archive
 * (TargetHolder.primaryTarget), each moving the transforms of a base read from the bases archive
 * (TargetHolder.secondaryTarget). The format is ours. A frame file is its base id (unsigned
 * short), its transform count (unsigned byte) and per transform the index of the base transform it
 * moves (unsigned byte) and its x, y and z (signed shorts). A base file is its transform count
 * (unsigned byte) and per transform its type (unsigned byte: 0 origin, 1 translate, 2 rotate,
 * 3 scale, 5 alpha, 6 colour, 7 texture) and its vertex labels (an unsigned byte count, then
 * unsigned bytes).
 */
public class ModelEntry extends DualNode {
	static final int ALPHA = 5;
	static final int COLOUR = 6;
	static final int TEXTURE = 7;

	/** Per frame: its base's transform types and labels, and the transforms it moves. */
	int[][] baseTypes;
	int[][][] baseLabels;
	int[][] transformIndexes;
	int[][] transformX;
	int[][] transformY;
	int[][] transformZ;

	ModelEntry() {
	}

	/**
	 * Decodes the frames of group of frames with their bases from bases, or returns false, having
	 * asked for what is missing, while a file is not there yet.
	 */
	boolean decode(CacheStore frames, CacheStore bases, int group) {
		// The whole frame group must be present first; false means try again later.
		if (!frames.isGroupLoaded(group, 0)) {
			return false;
		}
		int count = frames.getFileCount(group, (byte) 0);
		byte[][] frameData = new byte[count][];
		byte[][] baseData = new byte[count][];
		for (int frame = 0; frame < count; ++frame) {
			// A missing frame file leaves a null slot; that frame is skipped below and answers
			// false in movesType.
			frameData[frame] = frames.getFile(group, frame, 0);
			if (frameData[frame] == null) {
				continue;
			}
			// The base id is big-endian in the first two bytes: bytes 1 and 44 give 300.
			int baseId = (frameData[frame][0] & 0xff) << 8 | frameData[frame][1] & 0xff;
			if (!bases.isFileReady(baseId, 0)) {
				// Returning here leaves earlier decoded arrays untouched, since they are replaced
				// only after every file is present.
				return false;
			}
			baseData[frame] = bases.getFileBytes(baseId, 0);
		}
		baseTypes = new int[count][];
		baseLabels = new int[count][][];
		transformIndexes = new int[count][];
		transformX = new int[count][];
		transformY = new int[count][];
		transformZ = new int[count][];
		for (int frame = 0; frame < count; ++frame) {
			if (frameData[frame] == null || baseData[frame] == null) {
				continue;
			}
			Buffer base = new Buffer(baseData[frame]);
			int length = base.readUnsignedByte((byte) 0);
			baseTypes[frame] = new int[length];
			baseLabels[frame] = new int[length][];
			for (int i = 0; i < length; ++i) {
				baseTypes[frame][i] = base.readUnsignedByte((byte) 0);
				baseLabels[frame][i] = new int[base.readUnsignedByte((byte) 0)];
				for (int j = 0; j < baseLabels[frame][i].length; ++j) {
					baseLabels[frame][i][j] = base.readUnsignedByte((byte) 0);
				}
			}
			Buffer buffer = new Buffer(frameData[frame]);
			// Skips the base id, already read above.
			buffer.readUnsignedShort((byte) 0);
			length = buffer.readUnsignedByte((byte) 0);
			transformIndexes[frame] = new int[length];
			transformX[frame] = new int[length];
			transformY[frame] = new int[length];
			transformZ[frame] = new int[length];
			for (int i = 0; i < length; ++i) {
				transformIndexes[frame][i] = buffer.readUnsignedByte((byte) 0);
				transformX[frame][i] = buffer.readShort((byte) 0);
				transformY[frame][i] = buffer.readShort((byte) 0);
				transformZ[frame][i] = buffer.readShort((byte) 0);
			}
		}
		return true;
	}

	/** Whether frame moves a transform of the given type. */
	boolean movesType(int frame, int type) {
		// Unknown, out-of-range or undecoded frames answer false rather than throw.
		if (transformIndexes == null || frame < 0 || frame >= transformIndexes.length || transformIndexes[frame] == null) {
			return false;
		}
		for (int i = 0; i < transformIndexes[frame].length; ++i) {
			int index = transformIndexes[frame][i];
			// A transform index past the base's list is ignored.
			if (index < baseTypes[frame].length && baseTypes[frame][index] == type) {
				return true;
			}
		}
		return false;
	}

	/** Whether the frame changes alpha, so the posed model must keep its alphas apart (flag 128). */
	boolean needsFlag128(int frame, byte unused) {
		return movesType(frame, ALPHA);
	}

	/** Whether the frame changes colours (flag 256). */
	boolean needsFlag256(int frame, byte unused) {
		return movesType(frame, COLOUR);
	}

	/** Whether the frame moves textures (flag 1024). */
	boolean needsFlag1024(int frame, int unused) {
		return movesType(frame, TEXTURE);
	}
}
