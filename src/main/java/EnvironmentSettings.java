/**
 * The environment (light, fog, sky) the server lays over the area's own (ENVIRONMENT), as the
 * world's SceneGrid applies it: a ParticleDefinition whose -1, -1.0F and null values leave the
 * area's value in place. The packet's layout is this client's own choice (the stand-in server
 * does not send it): the transition duration as an unsigned short, then a flag byte and the values it
 * selects in ParticleSettings.readFromStream's order and encodings (ParticleFlags bits), then a
 * second flag byte: bit 0 the three opacities (start, end, opacity) as floats, bit 1 the
 * material as ParticleSettings.readMaterial reads it, bits 2 to 4 the three bone slots as
 * readBoneAt reads them. A packet with neither flag byte set drops the override.
 */
public class EnvironmentSettings implements ParticleDefinition {
	int duration;
	int colour = -1;
	float sizeX = -1.0F;
	float sizeY = -1.0F;
	float sizeZ = -1.0F;
	Position position;
	int tint = -1;
	int rotation = -1;
	int textureId = -1;
	float opacityStart = -1.0F;
	float opacityEnd = -1.0F;
	float opacity = -1.0F;
	int overlayId = -1;
	/**
	 * The offsets and load time default to 0, not -1; only overlayId -1 marks the overlay unset.
	 */
	int overlayOffsetX;
	int overlayOffsetY;
	int overlayOffsetZ;
	int loadTime;
	/**
	 * Unflagged slots keep index -1 and weight 0.
	 */
	int[] boneIndices = { -1, -1, -1 };
	float[] boneWeights = { 0.0F, 0.0F, 0.0F };

	EnvironmentSettings() {
	}

	/** Reads the override; false when it sets nothing (the area's own environment). */
	boolean decode(Buffer buffer, byte unused) {
		// Read first, ahead of both flag bytes, and read even when the method returns false.
		duration = buffer.readUnsignedShort((byte) 0);
		int flags = buffer.readUnsignedByte((byte) 0);
		// Fields are read in the order of these tests, so the sender must write them in the same
		// order.
		if ((flags & 79048953 * ParticleFlags.COLOUR.mask) != 0)
			colour = buffer.readInt(0);
		if ((flags & 79048953 * ParticleFlags.SIZE_X.mask) != 0)
			sizeX = buffer.readUnsignedShort((byte) 0) / 256.0F;
		if ((flags & 79048953 * ParticleFlags.SIZE_Y.mask) != 0)
			sizeY = buffer.readUnsignedShort((byte) 0) / 256.0F;
		if ((flags & 79048953 * ParticleFlags.SIZE_Z.mask) != 0)
			sizeZ = buffer.readUnsignedShort((byte) 0) / 256.0F;
		if ((flags & 79048953 * ParticleFlags.POSITION.mask) != 0)
			position = Position.create(buffer.readShort(0), buffer.readShort(0), buffer.readShort(0));
		if ((flags & 79048953 * ParticleFlags.TINT.mask) != 0)
			tint = buffer.readInt(0);
		if ((flags & 79048953 * ParticleFlags.ROTATION.mask) != 0)
			rotation = buffer.readUnsignedShort((byte) 0);
		if ((flags & 79048953 * ParticleFlags.TEXTURE.mask) != 0)
			textureId = buffer.readUnsignedShort((byte) 0);
		int more = buffer.readUnsignedByte((byte) 0);
		// The second flag byte comes after every field the first one selects.
		if ((more & 1) != 0) {
			opacityStart = buffer.readFloat(0);
			opacityEnd = buffer.readFloat(0);
			opacity = buffer.readFloat(0);
		}
		if ((more & 2) != 0) {
			overlayId = buffer.readUnsignedShort((byte) 0);
			overlayOffsetX = buffer.readShort(0);
			overlayOffsetY = buffer.readShort(0);
			overlayOffsetZ = buffer.readShort(0);
			loadTime = buffer.readUnsignedShort((byte) 0);
		}
		for (int slot = 0; slot < 3; slot++) {
			// Bits 2, 3 and 4 select bone slots 0, 1 and 2; << binds tighter than &, so the shift
			// happens first.
			if ((more & 4 << slot) != 0) {
				boneIndices[slot] = buffer.readUnsignedShort((byte) 0);
				boneWeights[slot] = buffer.readFloat(0);
			}
		}
		return flags != 0 || more != 0;
	}

	public int getTransitionDuration(int unused) {
		return duration;
	}

	public int getBoneIndex(int slot, int unused) {
		// slot must be 0 to 2, or this throws.
		return boneIndices[slot];
	}

	public float getBoneWeight(int slot, byte unused) {
		return boneWeights[slot];
	}

	public int getColour(byte unused) {
		return colour;
	}

	public int getLoadTime(int unused) {
		return loadTime;
	}

	public float getOpacityEnd(int unused) {
		return opacityEnd;
	}

	public float getOpacityStart(int unused) {
		return opacityStart;
	}

	public float getOpacity(byte unused) {
		return opacity;
	}

	public int getOverlayId(int unused) {
		return overlayId;
	}

	public int getOverlayOffsetX(int unused) {
		return overlayOffsetX;
	}

	public int getOverlayOffsetY(short unused) {
		return overlayOffsetY;
	}

	public int getOverlayOffsetZ(int unused) {
		return overlayOffsetZ;
	}

	public Position getPosition(int unused) {
		return position;
	}

	public int getRotation(int unused) {
		return rotation;
	}

	public float getSizeX(short unused) {
		return sizeX;
	}

	public float getSizeY(int unused) {
		return sizeY;
	}

	public float getSizeZ(byte unused) {
		return sizeZ;
	}

	public int getTextureId(byte unused) {
		return textureId;
	}

	public int getTint(int unused) {
		return tint;
	}
}
