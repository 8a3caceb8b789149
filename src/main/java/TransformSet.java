/**
 * Holds a movement path read from a PacketBuffer: a count, then for each entry a type code and two
 * coordinates packed into one int. The four apply methods do identical work, differing only in the
 * constant passed to setPosition: they place the factory's slot at the first entry's coordinates
 * and copy every entry into the renderable's path arrays, mapping types 0 and 2 to their own
 * Direction codes. Static helpers build cached, rotated models, reload an image from gzip data and
 * dispatch a script component.
 */
public class TransformSet {
	static final int TYPE_A = 0;
	static final int TYPE_C = 2;
	int[] positions;
	int[] types;
	public static int counter;

	/**
	 * Entries are copied from last to first, so the last entry lands at path index 0 and the first
	 * at index count - 1; animTimerA is reset and then advanced once per entry as the write index.
	 * A path with no entries throws at positions[0], and pathX, pathY and pathMoveTypes must hold
	 * count slots.
	 */
	void applyTransform(EffectFactory factory, int slot) {
		int start = this.positions[0];
		factory.setPosition
				(slot, start >>> 16, start & 65535, 693482453);
		MobileEntity entity
				= (factory.getRenderable(((byte) 4)));
		entity.animTimerA = 0;
		for (int index = this.types.length - 1; index >= 0; index--) {
			int type = this.types[index];
			int position = this.positions[index];
			entity.pathX
					[1159935983 * entity.animTimerA]
					= position >> 16;
			entity.pathY
					[entity.animTimerA * 1159935983]
					= position & 65535;
			byte code = Direction.DEFAULT.code;
			// Any type other than 0 or 2 keeps Direction.DEFAULT.
			if (type == 0) code = (Direction.FOR_TYPE_ZERO).code;
			else if (2 == type)
				code = Direction.FOR_TYPE_TWO.code;
			entity.pathMoveTypes
					[entity.animTimerA * 1159935983]
					= code;
			entity.animTimerA += 711644943;
		}
	}

	void applyTransformWithFlag(EffectFactory factory, int slot, byte flag) {
		int start = this.positions[0];
		factory.setPosition
				(slot, start >>> 16, start & 65535, 1337005860);
		MobileEntity entity
				= (factory.getRenderable(((byte) 4)));
		entity.animTimerA = 0;
		for (int index = this.types.length - 1; index >= 0; index--) {
			int type = this.types[index];
			int position = this.positions[index];
			entity.pathX
					[1159935983 * entity.animTimerA]
					= position >> 16;
			entity.pathY
					[entity.animTimerA * 1159935983]
					= position & 65535;
			byte code = Direction.DEFAULT.code;
			if (type == 0) code = (Direction.FOR_TYPE_ZERO).code;
			else if (2 == type)
				code = Direction.FOR_TYPE_TWO.code;
			entity.pathMoveTypes
					[entity.animTimerA * 1159935983]
					= code;
			entity.animTimerA += 711644943;
		}
	}

	TransformSet(PacketBuffer buffer) {
		int count = buffer.readLength(-953172901);
		this.types = new int[count];
		this.positions = new int[count];
		for (int index = 0; index < count; index++) {
			int type = buffer.readTypeCode((byte) 103);
			this.types[index] = type;
			int high = buffer.readCoordinate(((byte) -99));
			int low = buffer.readCoordinate(((byte) -84));
			// Both coordinates packed into one int: high half and low half.
			this.positions[index]
					= ((high << 16) + low);
		}
	}

	void applyTransformCopy(EffectFactory factory, int slot) {
		int start = this.positions[0];
		factory.setPosition
				(slot, start >>> 16, start & 65535, 1154390804);
		MobileEntity entity
				= (factory.getRenderable(((byte) 4)));
		entity.animTimerA = 0;
		for (int index = this.types.length - 1; index >= 0; index--) {
			int type = this.types[index];
			int position = this.positions[index];
			entity.pathX
					[1159935983 * entity.animTimerA]
					= position >> 16;
			entity.pathY
					[entity.animTimerA * 1159935983]
					= position & 65535;
			byte code = Direction.DEFAULT.code;
			if (type == 0) code = (Direction.FOR_TYPE_ZERO).code;
			else if (2 == type)
				code = Direction.FOR_TYPE_TWO.code;
			entity.pathMoveTypes
					[entity.animTimerA * 1159935983]
					= code;
			entity.animTimerA += 711644943;
		}
	}

	void applyTransformAlt(EffectFactory factory, int slot) {
		int start = this.positions[0];
		factory.setPosition
				(slot, start >>> 16, start & 65535, 869194714);
		MobileEntity entity
				= (factory.getRenderable(((byte) 4)));
		entity.animTimerA = 0;
		for (int index = this.types.length - 1; index >= 0; index--) {
			int type = this.types[index];
			int position = this.positions[index];
			entity.pathX
					[1159935983 * entity.animTimerA]
					= position >> 16;
			entity.pathY
					[entity.animTimerA * 1159935983]
					= position & 65535;
			byte code = Direction.DEFAULT.code;
			if (type == 0) code = (Direction.FOR_TYPE_ZERO).code;
			else if (2 == type)
				code = Direction.FOR_TYPE_TWO.code;
			entity.pathMoveTypes
					[entity.animTimerA * 1159935983]
					= code;
			entity.animTimerA += 711644943;
		}
	}

	/**
	 * The model for modelId is built once and stored in MapMarker.modelCache, after upgrading
	 * definitions older than version 13 and using flags 2055. Every call then applies the
	 * rotations and the Y translation c to base.copy rather than to the cached model, skipping any
	 * that are zero. A missing definition returns null and caches nothing, so a later call tries
	 * again.
	 */
	public static Model loadModelWithTransforms(Renderer r,
			int xAxis,
			int yAxis, int zAxis,
			int c, int modelId,
			byte dummy) {
		long key = modelId;
		Model base
				= ((Model)
				(MapMarker.modelCache.get(key)));
		int flags = 2055;
		if (base == null) {
			Model2 definition
					= Model2.load
					(Base37Codec.textStore, modelId, 0);
			if (null == definition) return null;
			if (definition.version < 13) definition.upgrade(2);
			base = r.createModel(definition, flags,
					1471945193 * Input.modelLighting,
					64, 768);
			MapMarker.modelCache.put(base, key);
		}
		Model result
				= base.copy((byte) 6, flags, true);
		if (0 != xAxis) result.rotateX(xAxis);
		if (0 != yAxis) result.rotateY(yAxis);
		if (0 != zAxis) result.rotateZ(zAxis);
		if (0 != c)
			result.translate(0, c, 0);
		return result;
	}

	/**
	 * Gunzips ByteDecoder2.compressedData and passes the bytes to Scroller.loadImage; an exception
	 * from either step gives false.
	 */
	static boolean tryReloadData(int dummy) {
		try {
			byte[] data
					= (new GzipDecompressor()).decompressAll
					(ByteDecoder2.compressedData, -1337736989);
			Scroller.loadImage(data, (byte) 47);
			return true;
		} catch (Exception exception) {
			return false;
		}
	}

	/**
	 * Takes a component hash from the int stack in the same way as SpotAnimLoader.openWidget,
	 * looks up that component and hands it with the script state to ComponentDispatcher.dispatch.
	 */
	static final void pushObjectField
			(ScriptState state, int dummy) {
		ComponentDispatcher.dispatch
				(ComponentLookup.getInterfaceComponent
						((state.intStack
								[(state.intStackSize += 1158629699) * -117934955]),
								(byte) 26),
						state, 1142196357);
	}
}
