/**
 * The map sprite of a loc: the image shown for it on the map, whether it is sized in whole tiles,
 * and an outline colour. Its data is opcodes until a 0: 1 the image id (unsigned short), 2 the
 * outline colour (24 bits), 3 sized in tiles, 4 hidden.
 */
public class LocSpriteDefinition {
	DualDefinitionCache owner;
	/**
	 * -1 in the scaled form opcode 1 stores, which getSprite takes as no image.
	 */
	int graphicId = -1 * -1747517281;
	int outlineColour;
	boolean scaleByTile;
	boolean hidden;

	void decode(Buffer buffer, int unused) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 1);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				graphicId = buffer.readUnsignedShort(1) * -1747517281;
			} else if (opcode == 2) {
				outlineColour = buffer.readMedium((byte) 1) * 2011459987;
			} else if (opcode == 3) {
				scaleByTile = true;
			} else if (opcode == 4) {
				hidden = true;
			}
		}
	}

	boolean isVisible(int unused) {
		return !hidden;
	}

	/**
	 * The image turned by rotation quarter turns and mirrored where asked, made once per renderer
	 * state and kept in the owner's second cache.
	 */
	Slot getSprite(Renderer renderer, int rotation, boolean mirror, int unused) {
		int id = graphicId * -702932129;
		if (id == -1) {
			return null;
		}
		// Packs id, quarter turn and mirror flag: id 5, rotation 2, mirrored gives 40 | 4 | 1 =
		// 45.
		long key = (long) id << 3 | (long) (rotation & 3) << 1 | (mirror ? 1 : 0);
		Slot slot;
		synchronized (owner.secondaryCache) {
			slot = (Slot) owner.secondaryCache.get(key);
		}
		if (slot != null) {
			return slot;
		}
		ByteStream image;
		synchronized (owner.secondaryStore) {
			image = ArrayUtil.loadOne(owner.secondaryStore, id, 0);
		}
		if (image == null) {
			// Not fetched yet, so nothing is cached and a later call tries again.
			return null;
		}
		// Mirroring is done before the rotations.
		if (mirror) {
			image.rewind();
		}
		// One compact per quarter turn; only the low two bits count, so rotation 7 turns it three
		// times.
		for (int i = 0; i < (rotation & 3); ++i) {
			image.compact();
		}
		slot = renderer.createSlot(image, true);
		synchronized (owner.secondaryCache) {
			owner.secondaryCache.add(slot, key);
		}
		return slot;
	}
}
