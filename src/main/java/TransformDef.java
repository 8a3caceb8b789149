/**
 * Describes per-frame model overrides. The constructor fills offsets, deltas and model ids from a
 * FrameDef and copies its recolour and retexture arrays. decodeTransform then reads a flag byte
 * and overwrites only the flagged parts from the buffer. How many values each flag reads depends
 * on which of the frame's ids are set, so the frame must be the one the data was written for.
 */
public class TransformDef {
	public int[] offsets = new int[3];

	public int[] offsetDeltas = new int[3];

	public int[] retextureFrom;

	public int[] retextureTo;

	public short[] recolourFrom;

	public short[] recolourTo;

	static final int FLAG_OFFSET = 1;

	static final int FLAG_SHIFT = 2;

	static final int FLAG_RECOLOUR = 4;

	static final int FLAG_RETEXTURE = 8;
	/**
	 * The same arrays under the names the definitions and the model cache read them by: the
	 * offsets are the three models worn when not swapped (animSetB, vertsA) and the deltas those
	 * worn when swapped (animSetA, mirroredVertsA); retextureFrom and retextureTo are the two head
	 * models of each (modelSetB, vertsB; modelSetA, mirroredVertsB); recolourFrom and recolourTo
	 * are the replacement recolour and retexture destinations (recolorTargets, faceGroupsA;
	 * retextureTargets, faceGroupsB). decodeTransform writes into the arrays in place, so each
	 * pair stays one array.
	 */
	public int[] animSetB;
	public int[] vertsA;
	public int[] animSetA;
	public int[] mirroredVertsA;
	public int[] modelSetB;
	public int[] vertsB;
	public int[] modelSetA;
	public int[] mirroredVertsB;
	public short[] recolorTargets;
	public short[] faceGroupsA;
	public short[] retextureTargets;
	public short[] faceGroupsB;

	/**
	 * All six arrays are filled here before the aliases at the end are set, so each alias names
	 * the same array that decodeTransform later overwrites.
	 */
	TransformDef(FrameDef frame) {
		this.retextureFrom = new int[2];
		this.retextureTo = new int[2];
		this.offsets[0] = (frame.anim1Id * -734219039);
		this.offsets[1] = (frame.anim2Id * 339677981);
		this.offsets[2] = (frame.anim5Id * -1135036719);
		this.offsetDeltas[0] = (frame.anim3Id * 2017753409);
		this.offsetDeltas[1] = (frame.anim4Id * 1379995231);
		this.offsetDeltas[2] = (frame.anim6Id * -557792965);
		this.retextureFrom[0] = (frame.modelIdC * -323735225);
		this.retextureFrom[1] = (frame.modelIdD * -1993630211);
		this.retextureTo[0] = (frame.modelIdA * 251720219);
		this.retextureTo[1] = (frame.modelIdB * 1096728557);
		if (null != frame.recolorDst) {
			// Copied into a new array, so decoding writes never reach the FrameDef's own arrays.
			this.recolourFrom = new short[frame.recolorDst.length];
			System.arraycopy(frame.recolorDst, 0, this.recolourFrom, 0, this.recolourFrom.length);
		}
		if (null != frame.retextureDst) {
			this.recolourTo = new short[frame.retextureDst.length];
			System.arraycopy(frame.retextureDst, 0, this.recolourTo, 0, this.recolourTo.length);
		}
		animSetB = vertsA = offsets;
		animSetA = mirroredVertsA = offsetDeltas;
		modelSetB = vertsB = retextureFrom;
		modelSetA = mirroredVertsB = retextureTo;
		recolorTargets = faceGroupsA = recolourFrom;
		retextureTargets = faceGroupsB = recolourTo;
	}

	public static TransformDef decodeTransform(FrameDef frame, Buffer buf) {
		TransformDef transform = new TransformDef(frame);
		// Sections follow in a fixed order (offsets, shifts, recolours, retextures), and each is
		// read only when its bit is set.
		int flags = buf.readUByte((byte) 17);
		boolean offset = 0 != (flags & FLAG_OFFSET);
		boolean shift = 0 != (flags & FLAG_SHIFT);
		boolean recolour = 0 != (flags & FLAG_RECOLOUR);
		boolean retexture = 0 != (flags & FLAG_RETEXTURE);
		if (offset) {
			transform.offsets[0] = buf.readInt(1262577587) * 1;
			transform.offsetDeltas[0] = buf.readInt(1262577587) * 1;
			// The first offset pair is always read; the second and third are read only when the
			// frame has the matching ids, so the byte count varies with the frame.
			if ((339677981 * frame.anim2Id != -1) || (1379995231 * frame.anim4Id != -1)) {
				transform.offsets[1] = buf.readInt(1262577587) * 1;
				transform.offsetDeltas[1] = buf.readInt(1262577587) * 1;
			}
			if ((-1135036719 * frame.anim5Id != -1) || (-557792965 * frame.anim6Id != -1)) {
				transform.offsets[2] = buf.readInt(1262577587) * 1;
				transform.offsetDeltas[2] = buf.readInt(1262577587) * 1;
			}
		}
		if (shift) {
			transform.retextureFrom[0] = buf.readInt(1262577587);
			transform.retextureTo[0] = buf.readInt(1262577587);
			// The second shift pair is read only when modelIdD or modelIdB is set.
			if ((-1993630211 * frame.modelIdD != -1) || (1096728557 * frame.modelIdB != -1)) {
				transform.retextureFrom[1] = buf.readInt(1262577587);
				transform.retextureTo[1] = buf.readInt(1262577587);
			}
		}
		if (recolour) {
			int i;
			// Four 4-bit slot indices, low nibble first, with 15 meaning skip: mask 0xF1F0 writes
			// slots 0 and 1 and consumes two shorts. The indices must lie within the array copied
			// from frame.recolorDst.
			int mask = buf.readUShort((byte) -2);
			int[] indices = new int[]{mask & 0xF, mask >> 4 & 0xF, mask >> 8 & 0xF,
					mask >> 12 & 0xF};
			for (i = 0; i < 4; ++i) {
				if (indices[i] == 15) continue;
				// Values above 32767 become negative once cast to short.
				transform.recolourFrom[indices[i]] = (short) buf.readUShort((byte) -76);
			}
		}
		if (retexture) {
			int i;
			int mask = buf.readUByte((byte) -38);
			// Same scheme as the recolour section, but with one byte holding two slot indices.
			int[] indices = new int[]{mask & 0xF, mask >> 4 & 0xF};
			for (i = 0; i < 2; ++i) {
				if (indices[i] == 15) continue;
				transform.recolourTo[indices[i]] = (short) buf.readUShort((byte) -88);
			}
		}
		return transform;
	}
}
