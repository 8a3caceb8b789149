/**
 * Holds one set of visual settings: colour, three sizes, position, tint, rotation, texture, three
 * opacity values, an overlay, blend values and up to three weighted bone slots. It fills them from
 * built-in defaults, from a Buffer stream that starts with a flag byte, or from a
 * ParticleDefinition in which -1 means unset. The interpolate family blends two instances into
 * this one by progress and merges their bone slots, the copy methods transfer every field, and the
 * compare methods test every field but position. Colour and size are taken from streams and
 * definitions only when a preference value is 1 and the renderer's feature level is above 0,
 * though stream bytes are read either way. The static methods at the end are separate helpers for
 * script operations, view and connection choice, layout decoding and name formatting.
 */
public class ParticleSettings {

	/**
	 * alphaStart, alphaEnd, angle, scale and weight are never read from a stream or a definition.
	 * They change only through the constructors, the resets, the copies and the interpolation.
	 */
	float alphaStart;
	float sizeX;
	/**
	 * Resets and stream reads replace this with a new Position, while definitions and copies write
	 * into the existing object through set(). A reference taken earlier therefore sees the second
	 * kind of change but not the first.
	 */
	Position position;
	float alphaEnd;
	float sizeY;
	float angle;
	/**
	 * Written multiplied by -1847296077 and read multiplied by -754694277 everywhere in this
	 * class. Keep to that pair when touching the field directly.
	 */
	int rotation;
	/**
	 * Written multiplied by 150464413 and read multiplied by -1932732747, in reads, comparisons
	 * and blending alike.
	 */
	int colour;
	float opacityStart;
	float opacityEnd;
	float opacity;
	/**
	 * Written multiplied by -1969050411 and read multiplied by 1609116797, as getTint shows.
	 */
	int tint;
	float scale = 1.0F;
	/**
	 * Compared and blended by reference; without a texture flag or definition it is
	 * SceneGrid.skyTexture.
	 */
	ActiveTarget texture;
	float sizeZ;
	/**
	 * Stays null after the Buffer constructor unless a material read or a definition sets it, and
	 * becomes SceneGrid.defaultModel after any reset.
	 */
	ModelOverlay overlay;
	float weight;
	/**
	 * Three bone slots, where -1 marks an empty slot. The reset and interpolation paths keep an
	 * empty slot's weight at 0. Stream reads store unsigned shorts, so a slot read from a buffer
	 * is never -1.
	 */
	int[] boneIndices;
	float[] boneWeights;
	/**
	 * The same two arrays under the names SceneGrid reads them by: the three texture layers and
	 * their weights.
	 */
	int[] textureIds;
	float[] textureWeights;

	/**
	 * Reads tint back through its read multiplier. getTintCopy and getTintWithIndex return the
	 * same value.
	 */
	public int getTint() {
		return tint * 1609116797;
	}

	/**
	 * readFromStream sets only colour, sizes, position, tint, rotation and texture. So
	 * opacityStart, opacityEnd and opacity stay 0 and overlay stays null, while scale keeps its
	 * initializer of 1.0. The bone arrays and their aliases must exist before the read, because
	 * later reads and definitions write into them by index.
	 */
	public ParticleSettings(Buffer buffer, SceneGrid grid) {
		angle = 0.0F;
		alphaStart = 1.0F;
		alphaEnd = 0.0F;
		weight = 1.0F;
		boneIndices = (new int[]{ -1, -1, -1 });
		boneWeights = (new float[]{ 0.0F, 0.0F, 0.0F });
		textureIds = boneIndices;
		textureWeights = boneWeights;
		readFromStream(buffer, grid, 1793295845);
	}

	/**
	 * Restores the same defaults as resetFields; the int argument is not read. Bone slots are
	 * cleared in place so the textureIds and textureWeights aliases still point at live data,
	 * while position gets a fresh object.
	 */
	void resetDefaults(int value) {

		colour = -1811408797;

		position = Position.create(-50.0F, -60.0F, -50.0F);

		sizeX = 1.1523438F;
		sizeY = 0.69921875F;
		sizeZ = 1.2F;
		tint = 46738376;
		rotation = 0;
		// The static SceneGrid defaults are read at reset time, so whatever they hold at that
		// moment is what gets stored.
		texture = SceneGrid.skyTexture;
		opacityStart = 1.0F;
		opacityEnd = 0.25F;
		opacity = 1.0F;
		overlay = SceneGrid.defaultModel;
		scale = 1.0F;
		angle = 0.0F;
		alphaStart = 1.0F;
		alphaEnd = 0.0F;
		weight = 1.0F;
		boneIndices[2] = -1;
		boneIndices[1] = -1;
		boneIndices[0] = -1;
		boneWeights[2] = 0.0F;
		boneWeights[1] = 0.0F;
		boneWeights[0] = 0.0F;
	}

	/**
	 * Layers a definition over the current values. A -1 or -1.0F result, or null for position,
	 * leaves that field as it is, so call a reset first when no earlier values should survive.
	 * Every getter is called twice, once to test and once to fetch the value.
	 */
	void applyDefinition(SceneGrid dependency, ParticleDefinition definition) {
		// Colour and size overrides only apply when the particle setting and renderer allow it
		if (GameState.preferences.component3.getValue((byte) 126) == 1 && GraphicsHost.renderer.getFeatureLevel() > 0) {
			if (definition.getColour((byte) 3) != -1)
				colour = definition.getColour((byte) 3) * 150464413;
			if (definition.getSizeX((short) -9206) != -1.0F)
				sizeX = definition.getSizeX((short) -10142);
			if (definition.getSizeY(2089858858) != -1.0F)
				sizeY = definition.getSizeY(1893846872);
			if (definition.getSizeZ((byte) 117) != -1.0F)
				sizeZ = definition.getSizeZ((byte) 73);
		}
		// Copied into the existing Position rather than replacing it.
		if (definition.getPosition(848658936) != null)
			position.set(definition.getPosition(-444409540));
		if (definition.getTint(66822422) != -1)
			tint = definition.getTint(66822422) * -1969050411;
		if (definition.getRotation(2080926076) != -1)
			rotation = definition.getRotation(-1858625694) * -1847296077;
		if (definition.getOpacityEnd(-1875502006) != -1.0F)
			opacityEnd = definition.getOpacityEnd(-1875502006);
		if (definition.getOpacity((byte) 46) != -1.0F)
			opacity = definition.getOpacity((byte) -10);
		if (definition.getOpacityStart(1253764089) != -1.0F)
			opacityStart = definition.getOpacityStart(1930244823);
		// The texture id is resolved through the SceneGrid passed in, not a static one.
		if (definition.getTextureId((byte) 115) != -1)
			texture = dependency.getModelTexture(definition.getTextureId((byte) 104), (byte) -112);
		if (definition.getOverlayId(-77461733) != -1) {
			int overlayId = definition.getOverlayId(-77461733);
			int offsetX = definition.getOverlayOffsetX(855564403);
			int offsetY = definition.getOverlayOffsetY((short) 5155);
			int offsetZ = definition.getOverlayOffsetZ(1554376781);
			// The shared static AnimationSet.lastLoadTime is overwritten before loadSprite runs,
			// so every definition that carries an overlay changes this global.
			AnimationSet.lastLoadTime = definition.getLoadTime(-284379623) * -1757467733;
			overlay = dependency.loadSprite(overlayId, offsetX, offsetY, offsetZ, 572486402);
		}
		// A slot is set only when the definition gives its index, and its weight is copied along
		// with it. A slot the definition leaves at -1 keeps its previous index and weight.
		if (definition.getBoneIndex(0, 1789485793) != -1) {
			boneIndices[0] = definition.getBoneIndex(0, 1605251643);
			boneWeights[0] = definition.getBoneWeight(0, (byte) -111);
		}
		if (definition.getBoneIndex(1, 1652951560) != -1) {
			boneIndices[1] = definition.getBoneIndex(1, 1544701931);
			boneWeights[1] = definition.getBoneWeight(1, (byte) -69);
		}
		if (definition.getBoneIndex(2, 1814501840) != -1) {
			boneIndices[2] = definition.getBoneIndex(2, 2107872113);
			boneWeights[2] = definition.getBoneWeight(2, (byte) -11);
		}
	}

	/**
	 * Writes into this object a blend of from, at progress 0, and to, at progress 1. Numeric
	 * fields use from + (to - from) * progress; for example, sizeX 1.0 to 3.0 at progress 0.25
	 * gives 1.5. The Renderer is used only for blending textures, and the byte argument is not
	 * read.
	 */
	void interpolate(Renderer dep1, ParticleSettings from, ParticleSettings to, float progress, byte unused) {
		// ColorMath receives the factor on a 0 to 255 scale, so progress 0.5 passes 127.5.
		colour = ColorMath.scaleColorByFactor(-1932732747 * from.colour, -1932732747 * to.colour, progress * 255.0F) * 150464413;
		sizeY = from.sizeY + (to.sizeY - from.sizeY) * progress;
		sizeZ = from.sizeZ + (to.sizeZ - from.sizeZ) * progress;
		sizeX = from.sizeX + (to.sizeX - from.sizeX) * progress;
		opacity = from.opacity + (to.opacity - from.opacity) * progress;
		opacityStart = from.opacityStart + progress * (to.opacityStart - from.opacityStart);
		opacityEnd = from.opacityEnd + progress * (to.opacityEnd - from.opacityEnd);
		tint = ColorMath.scaleColorByFactor(1609116797 * from.tint, 1609116797 * to.tint, progress * 255.0F) * -1969050411;
		// The blended rotation is truncated toward zero by the int cast. For example, 100 to 301
		// at progress 0.5 gives 200.5, which is stored as 200.
		rotation = -1847296077 * (int) (from.rotation * -754694277 + progress * (-754694277 * to.rotation - -754694277 * from.rotation));
		// When both sides hold the same texture, this object's texture is left as it was instead
		// of being taken from either side. blendTextures also receives the current texture as its
		// last argument.
		if (to.texture != from.texture)
			texture = dep1.blendTextures(from.texture, to.texture, progress, texture);
		// Overlays are not blended value by value. When from's overlay is null, to's overlay is
		// taken and faded with 0 as the second argument. Otherwise from's overlay is kept and
		// faded with 255, even at progress 1. Equal overlays leave this object's overlay
		// untouched.
		if (to.overlay != from.overlay) {
			if (null == from.overlay) {
				overlay = to.overlay;
				if (overlay != null)
					overlay.fadeBlend((int) (progress * 255.0F), 0, 157297765);
			} else {
				overlay = from.overlay;
				if (overlay != null)
					overlay.fadeBlend((int) (255.0F * progress), 255, 219203971);
			}
		}
		scale = from.scale + progress * (to.scale - from.scale);
		angle = from.angle + progress * (to.angle - from.angle);
		alphaStart = from.alphaStart + (to.alphaStart - from.alphaStart) * progress;
		alphaEnd = from.alphaEnd + (to.alphaEnd - from.alphaEnd) * progress;
		weight = from.weight + (to.weight - from.weight) * progress;
		// The total bone weight is itself blended, and a result of exactly 0 clears every slot.
		// For example, from empty at progress 0 gives 0 + 0 * (...) = 0, and to empty at progress
		// 1 gives total - total = 0.
		float totalWeight = from.boneWeights[2] + (from.boneWeights[0] + from.boneWeights[1]);
		if (totalWeight + progress * (to.boneWeights[0] + to.boneWeights[1] + to.boneWeights[2] - totalWeight) == 0.0F) {
			boneIndices[2] = -1;
			boneIndices[1] = -1;
			boneIndices[0] = -1;
			boneWeights[2] = 0.0F;
			boneWeights[1] = 0.0F;
			boneWeights[0] = 0.0F;
		} else if (-1 == from.boneIndices[0] && -1 == from.boneIndices[1] && from.boneIndices[2] == -1) {
			// From has no bones, so to's slots are taken with their weights scaled by progress.
			// For example, weight 0.8 at progress 0.25 becomes 0.2.
			for (int i = 0; i < 3; i++) {
				boneIndices[i] = to.boneIndices[i];
				if (boneIndices[i] == -1)
					boneWeights[i] = 0.0F;
				else
					boneWeights[i] = to.boneWeights[i] * progress;
			}
		} else if (-1 == to.boneIndices[0] && to.boneIndices[1] == -1 && -1 == to.boneIndices[2]) {
			// To has no bones, so from's slots fade by 1 - progress. For example, weight 0.8 at
			// progress 0.25 becomes 0.6.
			for (int i = 0; i < 3; i++) {
				boneIndices[i] = from.boneIndices[i];
				if (-1 == boneIndices[i])
					boneWeights[i] = 0.0F;
				else
					boneWeights[i] = (1.0F - progress) * from.boneWeights[i];
			}
		} else {
			// Merge the bones of both settings, then keep the three heaviest rescaled to the full weight
			float inverse = 1.0F - progress;
			// Six candidate slots are enough, since each side gives at most three bones.
			int count = 0;
			int[] indices = { -1, -1, -1, -1, -1, -1 };
			float[] weights = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F };
			for (int i = 0; i < 3; i++) {
				if (from.boneIndices[i] > -1) {
					indices[count] = from.boneIndices[i];
					weights[count++] = from.boneWeights[i] * inverse;
				}
			}
			// limit restricts matching to from's entries, so a bone from to is never merged with
			// another bone appended from to. It is appended only after the last from entry fails
			// to match. For example, from {7:0.5, 9:0.5} and to {9:1.0} at progress 0.5 give 7 at
			// 0.25 and 9 at 0.25 + 0.5 = 0.75, with count 2.
			int limit = count;
			for (int i = 0; i < 3; i++) {
				if (to.boneIndices[i] > -1) {
					float w = to.boneWeights[i] * progress;
					for (int j = 0; j < limit; j++) {
						if (indices[j] == to.boneIndices[i]) {
							weights[j] += w;
							break;
						}
						if (j == limit - 1) {
							indices[count] = to.boneIndices[i];
							weights[count++] = w;
						}
					}
				}
			}
			// With four or more candidates, StoredGroupResource.sortByKey gets both arrays over
			// 0..count-1. The first three weights are then scaled by total / sum so the kept slots
			// still add up to the full total. For example, weights totalling 1.0 whose first three
			// add to 0.8 are each multiplied by 1.25.
			if (count > 3) {
				float total = 0.0F;
				float sum = 0.0F;
				for (int i = 0; i < count; i++)
					total += weights[i];
				StoredGroupResource.sortByKey(weights, indices, 0, count - 1, -1568672426);
				for (int i = 0; i < 3; i++)
					sum += weights[i];
				float scale = total / sum;
				for (int i = 0; i < 3; i++)
					weights[i] *= scale;
			}
			// Entries past count are still -1 with weight 0, so fewer than three candidates leave
			// the trailing slots empty.
			for (int i = 0; i < 3; i++) {
				boneIndices[i] = indices[i];
				boneWeights[i] = weights[i];
			}
		}
	}

	public int getTintCopy() {
		return tint * 1609116797;
	}

	/**
	 * The index argument is not read.
	 */
	public int getTintWithIndex(int index) {
		return tint * 1609116797;
	}

	/**
	 * Always fills slot 0; the short argument is not read.
	 */
	public void readBoneSlot(Buffer buffer, short unused) {
		readBoneAt(buffer, 0, (byte) -110);
	}

	/**
	 * Reads an unsigned short bone index and then a float weight, in that order. index must be 0,
	 * 1 or 2, or the array store throws ArrayIndexOutOfBoundsException.
	 */
	void readBoneAt(Buffer buffer, int index, byte unused) {
		boneIndices[index] = buffer.readUnsignedShort((byte) -46);
		boneWeights[index] = buffer.readFloat(-2057244579);
	}

	/**
	 * Stream layout is an unsigned short overlay id, three signed shorts for the offsets, then an
	 * unsigned short load time. This is the same sequence as the overlay branch of
	 * applyDefinition, and lastLoadTime is likewise set before loadSprite.
	 */
	public void readMaterial(Buffer buffer, SceneGrid grid, int unused) {
		int overlayId = buffer.readUnsignedShort((byte) -33);
		int offsetX = buffer.readShort(2002603641);
		int offsetY = buffer.readShort(2010992978);
		int offsetZ = buffer.readShort(2047419147);
		AnimationSet.lastLoadTime = -1757467733 * buffer.readUnsignedShort((byte) -120);
		overlay = grid.loadSprite(overlayId, offsetX, offsetY, offsetZ, -2010878669);
	}

	/**
	 * Same checks, sentinels and side effects as applyDefinition; the int argument is not read.
	 */
	void applyDefinitionFlagged(SceneGrid dependency, ParticleDefinition def, int dummy) {
		if (GameState.preferences.component3.getValue((byte) 20) == 1 && GraphicsHost.renderer.getFeatureLevel() > 0) {
			if (def.getColour((byte) 3) != -1)
				colour = def.getColour((byte) 3) * 150464413;
			if (def.getSizeX((short) -3304) != -1.0F)
				sizeX = def.getSizeX((short) -7080);
			if (def.getSizeY(1911595726) != -1.0F)
				sizeY = def.getSizeY(2057518997);
			if (def.getSizeZ((byte) 86) != -1.0F)
				sizeZ = def.getSizeZ((byte) 120);
		}
		if (def.getPosition(-78857758) != null)
			position.set(def.getPosition(1181976691));
		if (def.getTint(66822422) != -1)
			tint = def.getTint(66822422) * -1969050411;
		if (def.getRotation(-1607047683) != -1)
			rotation = def.getRotation(1955411927) * -1847296077;
		if (def.getOpacityEnd(-1875502006) != -1.0F)
			opacityEnd = def.getOpacityEnd(-1875502006);
		if (def.getOpacity((byte) -12) != -1.0F)
			opacity = def.getOpacity((byte) -40);
		if (def.getOpacityStart(1700819514) != -1.0F)
			opacityStart = def.getOpacityStart(611324575);
		if (def.getTextureId((byte) 52) != -1)
			texture = dependency.getModelTexture(def.getTextureId((byte) 27), (byte) -59);
		if (def.getOverlayId(-77461733) != -1) {
			int overlayId = def.getOverlayId(-77461733);
			int offsetX = def.getOverlayOffsetX(1063854894);
			int offsetY = def.getOverlayOffsetY((short) 12996);
			int offsetZ = def.getOverlayOffsetZ(56288989);
			AnimationSet.lastLoadTime = def.getLoadTime(-116809505) * -1757467733;
			overlay = dependency.loadSprite(overlayId, offsetX, offsetY, offsetZ, -875837173);
		}
		if (def.getBoneIndex(0, 2095261996) != -1) {
			boneIndices[0] = def.getBoneIndex(0, 1630516335);
			boneWeights[0] = def.getBoneWeight(0, (byte) -18);
		}
		if (def.getBoneIndex(1, 1651520062) != -1) {
			boneIndices[1] = def.getBoneIndex(1, 1636313519);
			boneWeights[1] = def.getBoneWeight(1, (byte) 45);
		}
		if (def.getBoneIndex(2, 2138629629) != -1) {
			boneIndices[2] = def.getBoneIndex(2, 1728434744);
			boneWeights[2] = def.getBoneWeight(2, (byte) 9);
		}
	}

	/**
	 * Unlike the Buffer constructor, every field gets the resetDefaults values. That includes
	 * opacities of 1.0, 0.25 and 1.0 and the SceneGrid default overlay.
	 */
	public ParticleSettings() {
		angle = 0.0F;
		alphaStart = 1.0F;
		alphaEnd = 0.0F;
		weight = 1.0F;
		boneIndices = (new int[]{ -1, -1, -1 });
		boneWeights = (new float[]{ 0.0F, 0.0F, 0.0F });
		textureIds = boneIndices;
		textureWeights = boneWeights;
		resetDefaults(1343849069);
	}

	/**
	 * True only when every compared field is equal; position is not compared, so settings that
	 * differ only in position match. Texture and overlay match by reference, floats by ==, and the
	 * multiplied ints through their read multipliers. The int argument is not read.
	 */
	boolean matchesSettings(ParticleSettings other, int dummy) {
		return (colour * -1932732747 == other.colour * -1932732747) && other.sizeX == sizeX && other.sizeY == sizeY && sizeZ == other.sizeZ && other.opacityEnd == opacityEnd
				&& other.opacityStart == opacityStart && opacity == other.opacity && (1609116797 * other.tint == tint * 1609116797)
				&& other.rotation * -754694277 == -754694277 * rotation && other.texture == texture && overlay == other.overlay && other.scale == scale
				&& angle == other.angle && other.alphaStart == alphaStart && other.alphaEnd == alphaEnd && weight == other.weight && other.boneIndices[0] == boneIndices[0]
				&& other.boneIndices[1] == boneIndices[1] && boneIndices[2] == other.boneIndices[2] && other.boneWeights[0] == boneWeights[0] && boneWeights[1] == other.boneWeights[1]
				&& other.boneWeights[2] == boneWeights[2];
	}

	public ModelOverlay getMaterial(int dummy) {
		return overlay;
	}

	/**
	 * One flag byte says which values follow, and each absent value takes the same default that
	 * resetDefaults uses. Stream order is colour as an int, then sizeX, sizeY and sizeZ as
	 * unsigned shorts, position as three signed shorts, tint as an int, rotation as an unsigned
	 * short, and a texture id as an unsigned short.
	 */
	public void readFromStream(Buffer buffer, SceneGrid grid, int dummy) {
		// Flag bits select which values are present in the stream
		int flags = buffer.readUnsignedByte((byte) -109);
		// The preference and renderer check decides only whether colour and sizes are kept, not
		// whether their bytes are read.
		if (GameState.preferences.component3.getValue((byte) 28) == 1 && GraphicsHost.renderer.getFeatureLevel() > 0) {
			if ((flags & ParticleFlags.COLOUR.mask * 79048953) != 0)
				colour = buffer.readInt(1358935742) * 150464413;
			else
				colour = -1811408797;
			if (0 != (flags & 79048953 * ParticleFlags.SIZE_X.mask))
				sizeX = buffer.readUnsignedShort((byte) -127) / 256.0F;
			else
				sizeX = 1.1523438F;
			if ((flags & ParticleFlags.SIZE_Y.mask * 79048953) != 0)
				sizeY = buffer.readUnsignedShort((byte) -41) / 256.0F;
			else
				sizeY = 0.69921875F;
			if ((flags & ParticleFlags.SIZE_Z.mask * 79048953) != 0)
				sizeZ = buffer.readUnsignedShort((byte) -89) / 256.0F;
			else
				sizeZ = 1.2F;
		} else {
			// Skip the values so the stream stays aligned
			if ((flags & 79048953 * ParticleFlags.COLOUR.mask) != 0)
				buffer.readInt(2094517065);
			if (0 != (flags & 79048953 * ParticleFlags.SIZE_X.mask))
				buffer.readUnsignedShort((byte) -45);
			if (0 != (flags & 79048953 * ParticleFlags.SIZE_Y.mask))
				buffer.readUnsignedShort((byte) -53);
			if ((flags & ParticleFlags.SIZE_Z.mask * 79048953) != 0)
				buffer.readUnsignedShort((byte) -25);
			// Defaults are set whether or not flagged values were present, so in this branch the
			// stream has no effect on colour or sizes.
			colour = -1811408797;
			sizeZ = 1.2F;
			sizeY = 0.69921875F;
			sizeX = 1.1523438F;
		}
		if (0 != (flags & ParticleFlags.POSITION.mask * 79048953))
			position = Position.create(buffer.readShort(2049883737), buffer.readShort(2040936530), buffer.readShort(1917152017));
		else
			position = Position.create(-50.0F, -60.0F, -50.0F);
		if (0 != (flags & 79048953 * ParticleFlags.TINT.mask))
			tint = buffer.readInt(2135944074) * -1969050411;
		else
			tint = 46738376;
		if ((flags & 79048953 * ParticleFlags.ROTATION.mask) != 0)
			rotation = buffer.readUnsignedShort((byte) -106) * -1847296077;
		else
			rotation = 0;
		// The texture id goes through getModelTexture on the grid passed in; without the flag the
		// sky texture is used.
		if ((flags & 79048953 * ParticleFlags.TEXTURE.mask) != 0)
			texture = grid.getModelTexture(buffer.readUnsignedShort((byte) -103), (byte) -94);
		else texture = SceneGrid.skyTexture;
	}

	/**
	 * Copies every field from other. Position is written into this object's own Position and the
	 * bone arrays element by element, while texture and overlay end up as shared references. Both
	 * objects need a non-null position, which either constructor provides.
	 */
	void copyFrom(ParticleSettings other) {
		colour = 1 * other.colour;
		sizeX = other.sizeX;
		sizeY = other.sizeY;
		sizeZ = other.sizeZ;
		position.set(other.position);
		tint = other.tint * 1;
		rotation = other.rotation * 1;
		texture = other.texture;
		opacityStart = other.opacityStart;
		opacityEnd = other.opacityEnd;
		opacity = other.opacity;
		overlay = other.overlay;
		scale = other.scale;
		angle = other.angle;
		alphaStart = other.alphaStart;
		alphaEnd = other.alphaEnd;
		weight = other.weight;
		boneIndices[0] = other.boneIndices[0];
		boneIndices[1] = other.boneIndices[1];
		boneIndices[2] = other.boneIndices[2];
		boneWeights[0] = other.boneWeights[0];
		boneWeights[1] = other.boneWeights[1];
		boneWeights[2] = other.boneWeights[2];
	}

	/**
	 * Identical to copyFrom.
	 */
	void copyFromAlt(ParticleSettings other) {
		colour = 1 * other.colour;
		sizeX = other.sizeX;
		sizeY = other.sizeY;
		sizeZ = other.sizeZ;
		position.set(other.position);
		tint = other.tint * 1;
		rotation = other.rotation * 1;
		texture = other.texture;
		opacityStart = other.opacityStart;
		opacityEnd = other.opacityEnd;
		opacity = other.opacity;
		overlay = other.overlay;
		scale = other.scale;
		angle = other.angle;
		alphaStart = other.alphaStart;
		alphaEnd = other.alphaEnd;
		weight = other.weight;
		boneIndices[0] = other.boneIndices[0];
		boneIndices[1] = other.boneIndices[1];
		boneIndices[2] = other.boneIndices[2];
		boneWeights[0] = other.boneWeights[0];
		boneWeights[1] = other.boneWeights[1];
		boneWeights[2] = other.boneWeights[2];
	}

	/**
	 * Same blend, cases and worked results as interpolate, without the trailing byte argument.
	 */
	void interpolateSecond(Renderer dep1, ParticleSettings from, ParticleSettings to, float progress) {
		colour = ColorMath.scaleColorByFactor(-1932732747 * from.colour, -1932732747 * to.colour, progress * 255.0F) * 150464413;
		sizeY = from.sizeY + (to.sizeY - from.sizeY) * progress;
		sizeZ = from.sizeZ + (to.sizeZ - from.sizeZ) * progress;
		sizeX = from.sizeX + (to.sizeX - from.sizeX) * progress;
		opacity = from.opacity + (to.opacity - from.opacity) * progress;
		opacityStart = from.opacityStart + progress * (to.opacityStart - from.opacityStart);
		opacityEnd = from.opacityEnd + progress * (to.opacityEnd - from.opacityEnd);
		tint = ColorMath.scaleColorByFactor(1609116797 * from.tint, 1609116797 * to.tint, progress * 255.0F) * -1969050411;
		rotation = -1847296077 * (int) (from.rotation * -754694277 + progress * (-754694277 * to.rotation - -754694277 * from.rotation));
		if (to.texture != from.texture)
			texture = dep1.blendTextures(from.texture, to.texture, progress, texture);
		if (to.overlay != from.overlay) {
			if (null == from.overlay) {
				overlay = to.overlay;
				if (overlay != null)
					overlay.fadeBlend((int) (progress * 255.0F), 0, -45168195);
			} else {
				overlay = from.overlay;
				if (overlay != null)
					overlay.fadeBlend((int) (255.0F * progress), 255, -449205197);
			}
		}
		scale = from.scale + progress * (to.scale - from.scale);
		angle = from.angle + progress * (to.angle - from.angle);
		alphaStart = from.alphaStart + (to.alphaStart - from.alphaStart) * progress;
		alphaEnd = from.alphaEnd + (to.alphaEnd - from.alphaEnd) * progress;
		weight = from.weight + (to.weight - from.weight) * progress;
		float totalWeight = from.boneWeights[2] + (from.boneWeights[0] + from.boneWeights[1]);
		if (totalWeight + progress * (to.boneWeights[0] + to.boneWeights[1] + to.boneWeights[2] - totalWeight) == 0.0F) {
			boneIndices[2] = -1;
			boneIndices[1] = -1;
			boneIndices[0] = -1;
			boneWeights[2] = 0.0F;
			boneWeights[1] = 0.0F;
			boneWeights[0] = 0.0F;
		} else if (-1 == from.boneIndices[0] && -1 == from.boneIndices[1] && from.boneIndices[2] == -1) {
			for (int i = 0; i < 3; i++) {
				boneIndices[i] = to.boneIndices[i];
				if (boneIndices[i] == -1)
					boneWeights[i] = 0.0F;
				else
					boneWeights[i] = to.boneWeights[i] * progress;
			}
		} else if (-1 == to.boneIndices[0] && to.boneIndices[1] == -1 && -1 == to.boneIndices[2]) {
			for (int i = 0; i < 3; i++) {
				boneIndices[i] = from.boneIndices[i];
				if (-1 == boneIndices[i])
					boneWeights[i] = 0.0F;
				else
					boneWeights[i] = (1.0F - progress) * from.boneWeights[i];
			}
		} else {
			float inverse = 1.0F - progress;
			int count = 0;
			int[] indices = { -1, -1, -1, -1, -1, -1 };
			float[] weights = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F };
			for (int i = 0; i < 3; i++) {
				if (from.boneIndices[i] > -1) {
					indices[count] = from.boneIndices[i];
					weights[count++] = from.boneWeights[i] * inverse;
				}
			}
			int limit = count;
			for (int i = 0; i < 3; i++) {
				if (to.boneIndices[i] > -1) {
					float w = to.boneWeights[i] * progress;
					for (int j = 0; j < limit; j++) {
						if (indices[j] == to.boneIndices[i]) {
							weights[j] += w;
							break;
						}
						if (j == limit - 1) {
							indices[count] = to.boneIndices[i];
							weights[count++] = w;
						}
					}
				}
			}
			if (count > 3) {
				float total = 0.0F;
				float sum = 0.0F;
				for (int i = 0; i < count; i++)
					total += weights[i];
				StoredGroupResource.sortByKey(weights, indices, 0, count - 1, -642712891);
				for (int i = 0; i < 3; i++)
					sum += weights[i];
				float scale = total / sum;
				for (int i = 0; i < 3; i++)
					weights[i] *= scale;
			}
			for (int i = 0; i < 3; i++) {
				boneIndices[i] = indices[i];
				boneWeights[i] = weights[i];
			}
		}
	}

	/**
	 * Same checks, sentinels and lastLoadTime side effect as applyDefinition.
	 */
	void applyDefinitionSecond(SceneGrid dependency, ParticleDefinition def) {
		if (GameState.preferences.component3.getValue((byte) 38) == 1 && GraphicsHost.renderer.getFeatureLevel() > 0) {
			if (def.getColour((byte) 3) != -1)
				colour = def.getColour((byte) 3) * 150464413;
			if (def.getSizeX((short) 11468) != -1.0F)
				sizeX = def.getSizeX((short) 12932);
			if (def.getSizeY(1951966128) != -1.0F)
				sizeY = def.getSizeY(1888416531);
			if (def.getSizeZ((byte) 73) != -1.0F)
				sizeZ = def.getSizeZ((byte) 112);
		}
		if (def.getPosition(1375454966) != null)
			position.set(def.getPosition(-96194434));
		if (def.getTint(66822422) != -1)
			tint = def.getTint(66822422) * -1969050411;
		if (def.getRotation(-577184016) != -1)
			rotation = def.getRotation(945743539) * -1847296077;
		if (def.getOpacityEnd(-1875502006) != -1.0F)
			opacityEnd = def.getOpacityEnd(-1875502006);
		if (def.getOpacity((byte) 50) != -1.0F)
			opacity = def.getOpacity((byte) 75);
		if (def.getOpacityStart(2125552707) != -1.0F)
			opacityStart = def.getOpacityStart(1936391156);
		if (def.getTextureId((byte) 95) != -1)
			texture = dependency.getModelTexture(def.getTextureId((byte) 89), (byte) -8);
		if (def.getOverlayId(-77461733) != -1) {
			int overlayId = def.getOverlayId(-77461733);
			int offsetX = def.getOverlayOffsetX(694555640);
			int offsetY = def.getOverlayOffsetY((short) 11990);
			int offsetZ = def.getOverlayOffsetZ(205625316);
			AnimationSet.lastLoadTime = def.getLoadTime(1113094096) * -1757467733;
			overlay = dependency.loadSprite(overlayId, offsetX, offsetY, offsetZ, -48972661);
		}
		if (def.getBoneIndex(0, 1639378333) != -1) {
			boneIndices[0] = def.getBoneIndex(0, 1971793533);
			boneWeights[0] = def.getBoneWeight(0, (byte) -86);
		}
		if (def.getBoneIndex(1, 1959734595) != -1) {
			boneIndices[1] = def.getBoneIndex(1, 1801024884);
			boneWeights[1] = def.getBoneWeight(1, (byte) -19);
		}
		if (def.getBoneIndex(2, 1946782182) != -1) {
			boneIndices[2] = def.getBoneIndex(2, 1831888679);
			boneWeights[2] = def.getBoneWeight(2, (byte) -49);
		}
	}

	/**
	 * Same blend as interpolate.
	 */
	void interpolateThird(Renderer dep1, ParticleSettings from, ParticleSettings to, float progress) {
		colour = ColorMath.scaleColorByFactor(-1932732747 * from.colour, -1932732747 * to.colour, progress * 255.0F) * 150464413;
		sizeY = from.sizeY + (to.sizeY - from.sizeY) * progress;
		sizeZ = from.sizeZ + (to.sizeZ - from.sizeZ) * progress;
		sizeX = from.sizeX + (to.sizeX - from.sizeX) * progress;
		opacity = from.opacity + (to.opacity - from.opacity) * progress;
		opacityStart = from.opacityStart + progress * (to.opacityStart - from.opacityStart);
		opacityEnd = from.opacityEnd + progress * (to.opacityEnd - from.opacityEnd);
		tint = ColorMath.scaleColorByFactor(1609116797 * from.tint, 1609116797 * to.tint, progress * 255.0F) * -1969050411;
		rotation = -1847296077 * (int) (from.rotation * -754694277 + progress * (-754694277 * to.rotation - -754694277 * from.rotation));
		if (to.texture != from.texture)
			texture = dep1.blendTextures(from.texture, to.texture, progress, texture);
		if (to.overlay != from.overlay) {
			if (null == from.overlay) {
				overlay = to.overlay;
				if (overlay != null)
					overlay.fadeBlend((int) (progress * 255.0F), 0, -1063142601);
			} else {
				overlay = from.overlay;
				if (overlay != null)
					overlay.fadeBlend((int) (255.0F * progress), 255, -434655477);
			}
		}
		scale = from.scale + progress * (to.scale - from.scale);
		angle = from.angle + progress * (to.angle - from.angle);
		alphaStart = from.alphaStart + (to.alphaStart - from.alphaStart) * progress;
		alphaEnd = from.alphaEnd + (to.alphaEnd - from.alphaEnd) * progress;
		weight = from.weight + (to.weight - from.weight) * progress;
		float totalWeight = from.boneWeights[2] + (from.boneWeights[0] + from.boneWeights[1]);
		if (totalWeight + progress * (to.boneWeights[0] + to.boneWeights[1] + to.boneWeights[2] - totalWeight) == 0.0F) {
			boneIndices[2] = -1;
			boneIndices[1] = -1;
			boneIndices[0] = -1;
			boneWeights[2] = 0.0F;
			boneWeights[1] = 0.0F;
			boneWeights[0] = 0.0F;
		} else if (-1 == from.boneIndices[0] && -1 == from.boneIndices[1] && from.boneIndices[2] == -1) {
			for (int i = 0; i < 3; i++) {
				boneIndices[i] = to.boneIndices[i];
				if (boneIndices[i] == -1)
					boneWeights[i] = 0.0F;
				else
					boneWeights[i] = to.boneWeights[i] * progress;
			}
		} else if (-1 == to.boneIndices[0] && to.boneIndices[1] == -1 && -1 == to.boneIndices[2]) {
			for (int i = 0; i < 3; i++) {
				boneIndices[i] = from.boneIndices[i];
				if (-1 == boneIndices[i])
					boneWeights[i] = 0.0F;
				else
					boneWeights[i] = (1.0F - progress) * from.boneWeights[i];
			}
		} else {
			float inverse = 1.0F - progress;
			int count = 0;
			int[] indices = { -1, -1, -1, -1, -1, -1 };
			float[] weights = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F };
			for (int i = 0; i < 3; i++) {
				if (from.boneIndices[i] > -1) {
					indices[count] = from.boneIndices[i];
					weights[count++] = from.boneWeights[i] * inverse;
				}
			}
			int limit = count;
			for (int i = 0; i < 3; i++) {
				if (to.boneIndices[i] > -1) {
					float w = to.boneWeights[i] * progress;
					for (int j = 0; j < limit; j++) {
						if (indices[j] == to.boneIndices[i]) {
							weights[j] += w;
							break;
						}
						if (j == limit - 1) {
							indices[count] = to.boneIndices[i];
							weights[count++] = w;
						}
					}
				}
			}
			if (count > 3) {
				float total = 0.0F;
				float sum = 0.0F;
				for (int i = 0; i < count; i++)
					total += weights[i];
				StoredGroupResource.sortByKey(weights, indices, 0, count - 1, -1677378556);
				for (int i = 0; i < 3; i++)
					sum += weights[i];
				float scale = total / sum;
				for (int i = 0; i < 3; i++)
					weights[i] *= scale;
			}
			for (int i = 0; i < 3; i++) {
				boneIndices[i] = indices[i];
				boneWeights[i] = weights[i];
			}
		}
	}

	/**
	 * Same blend as interpolate.
	 */
	void interpolateFourth(Renderer dep1, ParticleSettings from, ParticleSettings to, float progress) {
		colour = ColorMath.scaleColorByFactor(-1932732747 * from.colour, -1932732747 * to.colour, progress * 255.0F) * 150464413;
		sizeY = from.sizeY + (to.sizeY - from.sizeY) * progress;
		sizeZ = from.sizeZ + (to.sizeZ - from.sizeZ) * progress;
		sizeX = from.sizeX + (to.sizeX - from.sizeX) * progress;
		opacity = from.opacity + (to.opacity - from.opacity) * progress;
		opacityStart = from.opacityStart + progress * (to.opacityStart - from.opacityStart);
		opacityEnd = from.opacityEnd + progress * (to.opacityEnd - from.opacityEnd);
		tint = ColorMath.scaleColorByFactor(1609116797 * from.tint, 1609116797 * to.tint, progress * 255.0F) * -1969050411;
		rotation = -1847296077 * (int) (from.rotation * -754694277 + progress * (-754694277 * to.rotation - -754694277 * from.rotation));
		if (to.texture != from.texture)
			texture = dep1.blendTextures(from.texture, to.texture, progress, texture);
		if (to.overlay != from.overlay) {
			if (null == from.overlay) {
				overlay = to.overlay;
				if (overlay != null)
					overlay.fadeBlend((int) (progress * 255.0F), 0, -1357591624);
			} else {
				overlay = from.overlay;
				if (overlay != null)
					overlay.fadeBlend((int) (255.0F * progress), 255, 6318964);
			}
		}
		scale = from.scale + progress * (to.scale - from.scale);
		angle = from.angle + progress * (to.angle - from.angle);
		alphaStart = from.alphaStart + (to.alphaStart - from.alphaStart) * progress;
		alphaEnd = from.alphaEnd + (to.alphaEnd - from.alphaEnd) * progress;
		weight = from.weight + (to.weight - from.weight) * progress;
		float totalWeight = from.boneWeights[2] + (from.boneWeights[0] + from.boneWeights[1]);
		if (totalWeight + progress * (to.boneWeights[0] + to.boneWeights[1] + to.boneWeights[2] - totalWeight) == 0.0F) {
			boneIndices[2] = -1;
			boneIndices[1] = -1;
			boneIndices[0] = -1;
			boneWeights[2] = 0.0F;
			boneWeights[1] = 0.0F;
			boneWeights[0] = 0.0F;
		} else if (-1 == from.boneIndices[0] && -1 == from.boneIndices[1] && from.boneIndices[2] == -1) {
			for (int i = 0; i < 3; i++) {
				boneIndices[i] = to.boneIndices[i];
				if (boneIndices[i] == -1)
					boneWeights[i] = 0.0F;
				else
					boneWeights[i] = to.boneWeights[i] * progress;
			}
		} else if (-1 == to.boneIndices[0] && to.boneIndices[1] == -1 && -1 == to.boneIndices[2]) {
			for (int i = 0; i < 3; i++) {
				boneIndices[i] = from.boneIndices[i];
				if (-1 == boneIndices[i])
					boneWeights[i] = 0.0F;
				else
					boneWeights[i] = (1.0F - progress) * from.boneWeights[i];
			}
		} else {
			float inverse = 1.0F - progress;
			int count = 0;
			int[] indices = { -1, -1, -1, -1, -1, -1 };
			float[] weights = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F };
			for (int i = 0; i < 3; i++) {
				if (from.boneIndices[i] > -1) {
					indices[count] = from.boneIndices[i];
					weights[count++] = from.boneWeights[i] * inverse;
				}
			}
			int limit = count;
			for (int i = 0; i < 3; i++) {
				if (to.boneIndices[i] > -1) {
					float w = to.boneWeights[i] * progress;
					for (int j = 0; j < limit; j++) {
						if (indices[j] == to.boneIndices[i]) {
							weights[j] += w;
							break;
						}
						if (j == limit - 1) {
							indices[count] = to.boneIndices[i];
							weights[count++] = w;
						}
					}
				}
			}
			if (count > 3) {
				float total = 0.0F;
				float sum = 0.0F;
				for (int i = 0; i < count; i++)
					total += weights[i];
				StoredGroupResource.sortByKey(weights, indices, 0, count - 1, -1882666967);
				for (int i = 0; i < 3; i++)
					sum += weights[i];
				float scale = total / sum;
				for (int i = 0; i < 3; i++)
					weights[i] *= scale;
			}
			for (int i = 0; i < 3; i++) {
				boneIndices[i] = indices[i];
				boneWeights[i] = weights[i];
			}
		}
	}

	/**
	 * Same stream layout, defaults and preference check as readFromStream.
	 */
	public void readFlaggedSettings(Buffer buffer, SceneGrid grid) {
		int flags = buffer.readUnsignedByte((byte) 30);
		if (GameState.preferences.component3.getValue((byte) 47) == 1 && GraphicsHost.renderer.getFeatureLevel() > 0) {
			if ((flags & ParticleFlags.COLOUR.mask * 79048953) != 0)
				colour = buffer.readInt(1954777277) * 150464413;
			else
				colour = -1811408797;
			if (0 != (flags & 79048953 * ParticleFlags.SIZE_X.mask))
				sizeX = buffer.readUnsignedShort((byte) -37) / 256.0F;
			else
				sizeX = 1.1523438F;
			if ((flags & ParticleFlags.SIZE_Y.mask * 79048953) != 0)
				sizeY = buffer.readUnsignedShort((byte) -104) / 256.0F;
			else
				sizeY = 0.69921875F;
			if ((flags & ParticleFlags.SIZE_Z.mask * 79048953) != 0)
				sizeZ = buffer.readUnsignedShort((byte) -37) / 256.0F;
			else
				sizeZ = 1.2F;
		} else {
			if ((flags & 79048953 * ParticleFlags.COLOUR.mask) != 0)
				buffer.readInt(1174185316);
			if (0 != (flags & 79048953 * ParticleFlags.SIZE_X.mask))
				buffer.readUnsignedShort((byte) -46);
			if (0 != (flags & 79048953 * ParticleFlags.SIZE_Y.mask))
				buffer.readUnsignedShort((byte) -93);
			if ((flags & ParticleFlags.SIZE_Z.mask * 79048953) != 0)
				buffer.readUnsignedShort((byte) -103);
			colour = -1811408797;
			sizeZ = 1.2F;
			sizeY = 0.69921875F;
			sizeX = 1.1523438F;
		}
		if (0 != (flags & ParticleFlags.POSITION.mask * 79048953))
			position = Position.create(buffer.readShort(2125393849), buffer.readShort(1952213633), buffer.readShort(1916446111));
		else
			position = Position.create(-50.0F, -60.0F, -50.0F);
		if (0 != (flags & 79048953 * ParticleFlags.TINT.mask))
			tint = buffer.readInt(1942854719) * -1969050411;
		else
			tint = 46738376;
		if ((flags & 79048953 * ParticleFlags.ROTATION.mask) != 0)
			rotation = buffer.readUnsignedShort((byte) -35) * -1847296077;
		else
			rotation = 0;
		if ((flags & 79048953 * ParticleFlags.TEXTURE.mask) != 0)
			texture = grid.getModelTexture(buffer.readUnsignedShort((byte) -49), (byte) -120);
		else texture = SceneGrid.skyTexture;
	}

	/**
	 * Same stream layout, defaults and preference check as readFromStream.
	 */
	public void readFlaggedSettingsAlt(Buffer buffer, SceneGrid grid) {
		int flags = buffer.readUnsignedByte((byte) 35);
		if (GameState.preferences.component3.getValue((byte) 91) == 1 && GraphicsHost.renderer.getFeatureLevel() > 0) {
			if ((flags & ParticleFlags.COLOUR.mask * 79048953) != 0)
				colour = buffer.readInt(2013144895) * 150464413;
			else
				colour = -1811408797;
			if (0 != (flags & 79048953 * ParticleFlags.SIZE_X.mask))
				sizeX = buffer.readUnsignedShort((byte) -58) / 256.0F;
			else
				sizeX = 1.1523438F;
			if ((flags & ParticleFlags.SIZE_Y.mask * 79048953) != 0)
				sizeY = buffer.readUnsignedShort((byte) -65) / 256.0F;
			else
				sizeY = 0.69921875F;
			if ((flags & ParticleFlags.SIZE_Z.mask * 79048953) != 0)
				sizeZ = buffer.readUnsignedShort((byte) -37) / 256.0F;
			else
				sizeZ = 1.2F;
		} else {
			if ((flags & 79048953 * ParticleFlags.COLOUR.mask) != 0)
				buffer.readInt(1518806028);
			if (0 != (flags & 79048953 * ParticleFlags.SIZE_X.mask))
				buffer.readUnsignedShort((byte) -21);
			if (0 != (flags & 79048953 * ParticleFlags.SIZE_Y.mask))
				buffer.readUnsignedShort((byte) -90);
			if ((flags & ParticleFlags.SIZE_Z.mask * 79048953) != 0)
				buffer.readUnsignedShort((byte) -41);
			colour = -1811408797;
			sizeZ = 1.2F;
			sizeY = 0.69921875F;
			sizeX = 1.1523438F;
		}
		if (0 != (flags & ParticleFlags.POSITION.mask * 79048953))
			position = Position.create(buffer.readShort(1883194275), buffer.readShort(2004457093), buffer.readShort(1896467017));
		else
			position = Position.create(-50.0F, -60.0F, -50.0F);
		if (0 != (flags & 79048953 * ParticleFlags.TINT.mask))
			tint = buffer.readInt(1300895615) * -1969050411;
		else
			tint = 46738376;
		if ((flags & 79048953 * ParticleFlags.ROTATION.mask) != 0)
			rotation = buffer.readUnsignedShort((byte) -28) * -1847296077;
		else
			rotation = 0;
		if ((flags & 79048953 * ParticleFlags.TEXTURE.mask) != 0)
			texture = grid.getModelTexture(buffer.readUnsignedShort((byte) -93), (byte) -42);
		else texture = SceneGrid.skyTexture;
	}

	/**
	 * Reads three floats in the order opacityStart, opacityEnd, opacity; readOpacitiesAlt reads
	 * the same layout.
	 */
	public void readOpacities(Buffer buffer) {
		opacityStart = buffer.readFloat(-1830403112);
		opacityEnd = buffer.readFloat(-1457329262);
		opacity = buffer.readFloat(-1498380204);
	}

	/**
	 * Fills slot 0 only, like readBoneSlot.
	 */
	public void readBoneZero(Buffer buffer) {
		readBoneAt(buffer, 0, (byte) -123);
	}

	/**
	 * Fills slot 0 only, like readBoneSlot.
	 */
	public void readBoneZeroAlt(Buffer buffer) {
		readBoneAt(buffer, 0, (byte) -107);
	}

	/**
	 * Same layout and index range as readBoneAt; readBoneAtB through readBoneAtE do the same.
	 */
	void readBoneAtA(Buffer buffer, int index) {
		boneIndices[index] = buffer.readUnsignedShort((byte) -55);
		boneWeights[index] = buffer.readFloat(-2115349322);
	}

	void readBoneAtB(Buffer buffer, int index) {
		boneIndices[index] = buffer.readUnsignedShort((byte) -19);
		boneWeights[index] = buffer.readFloat(-1717306400);
	}

	void readBoneAtC(Buffer buffer, int index) {
		boneIndices[index] = buffer.readUnsignedShort((byte) -35);
		boneWeights[index] = buffer.readFloat(-1873862504);
	}

	void readBoneAtD(Buffer buffer, int index) {
		boneIndices[index] = buffer.readUnsignedShort((byte) -45);
		boneWeights[index] = buffer.readFloat(-1646908957);
	}

	/**
	 * Same layout and lastLoadTime side effect as readMaterial.
	 */
	public void readMaterialId(Buffer buffer, SceneGrid grid) {
		int overlayId = buffer.readUnsignedShort((byte) -74);
		int offsetX = buffer.readShort(1932930643);
		int offsetY = buffer.readShort(1972509191);
		int offsetZ = buffer.readShort(2147098981);
		AnimationSet.lastLoadTime = -1757467733 * buffer.readUnsignedShort((byte) -108);
		overlay = grid.loadSprite(overlayId, offsetX, offsetY, offsetZ, -613480114);
	}

	/**
	 * Same values as resetDefaults; clears the bone slots in place and gives position a new
	 * object.
	 */
	void resetFields() {
		colour = -1811408797;
		position = Position.create(-50.0F, -60.0F, -50.0F);
		sizeX = 1.1523438F;
		sizeY = 0.69921875F;
		sizeZ = 1.2F;
		tint = 46738376;
		rotation = 0;
		texture = SceneGrid.skyTexture;
		opacityStart = 1.0F;
		opacityEnd = 0.25F;
		opacity = 1.0F;
		overlay = SceneGrid.defaultModel;
		scale = 1.0F;
		angle = 0.0F;
		alphaStart = 1.0F;
		alphaEnd = 0.0F;
		weight = 1.0F;
		boneIndices[2] = -1;
		boneIndices[1] = -1;
		boneIndices[0] = -1;
		boneWeights[2] = 0.0F;
		boneWeights[1] = 0.0F;
		boneWeights[0] = 0.0F;
	}

	/**
	 * Same layout and lastLoadTime side effect as readMaterial.
	 */
	public void readMaterialIdAlt(Buffer buffer, SceneGrid grid) {
		int overlayId = buffer.readUnsignedShort((byte) -114);
		int offsetX = buffer.readShort(2024929686);
		int offsetY = buffer.readShort(1994652152);
		int offsetZ = buffer.readShort(1892459689);
		AnimationSet.lastLoadTime = -1757467733 * buffer.readUnsignedShort((byte) -60);
		overlay = grid.loadSprite(overlayId, offsetX, offsetY, offsetZ, -1265482169);
	}

	/**
	 * Same comparison as matchesSettings, likewise leaving position out.
	 */
	boolean equalsAll(ParticleSettings other) {
		return (colour * -1932732747 == other.colour * -1932732747) && other.sizeX == sizeX && other.sizeY == sizeY && sizeZ == other.sizeZ && other.opacityEnd == opacityEnd
				&& other.opacityStart == opacityStart && opacity == other.opacity && (1609116797 * other.tint == tint * 1609116797)
				&& other.rotation * -754694277 == -754694277 * rotation && other.texture == texture && overlay == other.overlay && other.scale == scale
				&& angle == other.angle && other.alphaStart == alphaStart && other.alphaEnd == alphaEnd && weight == other.weight && other.boneIndices[0] == boneIndices[0]
				&& other.boneIndices[1] == boneIndices[1] && boneIndices[2] == other.boneIndices[2] && other.boneWeights[0] == boneWeights[0] && boneWeights[1] == other.boneWeights[1]
				&& other.boneWeights[2] == boneWeights[2];
	}

	/**
	 * copySettings under the name SceneGrid gives it.
	 */
	void copyFromIndexed(ParticleSettings other, int dummy) {
		copySettings(other, dummy);
	}

	/**
	 * Same copy as copyFrom; the int argument is not read.
	 */
	void copySettings(ParticleSettings other, int dummy) {
		colour = 1 * other.colour;
		sizeX = other.sizeX;
		sizeY = other.sizeY;
		sizeZ = other.sizeZ;
		position.set(other.position);
		tint = other.tint * 1;
		rotation = other.rotation * 1;
		texture = other.texture;
		opacityStart = other.opacityStart;
		opacityEnd = other.opacityEnd;
		opacity = other.opacity;
		overlay = other.overlay;
		scale = other.scale;
		angle = other.angle;
		alphaStart = other.alphaStart;
		alphaEnd = other.alphaEnd;
		weight = other.weight;
		boneIndices[0] = other.boneIndices[0];
		boneIndices[1] = other.boneIndices[1];
		boneIndices[2] = other.boneIndices[2];
		boneWeights[0] = other.boneWeights[0];
		boneWeights[1] = other.boneWeights[1];
		boneWeights[2] = other.boneWeights[2];
	}

	void readBoneAtE(Buffer buffer, int index) {
		boneIndices[index] = buffer.readUnsignedShort((byte) -96);
		boneWeights[index] = buffer.readFloat(-1361654976);
	}

	/**
	 * Same checks, sentinels and lastLoadTime side effect as applyDefinition.
	 */
	void applyDefinitionThird(SceneGrid dependency, ParticleDefinition def) {
		if (GameState.preferences.component3.getValue((byte) 106) == 1 && GraphicsHost.renderer.getFeatureLevel() > 0) {
			if (def.getColour((byte) 3) != -1)
				colour = def.getColour((byte) 3) * 150464413;
			if (def.getSizeX((short) -25289) != -1.0F)
				sizeX = def.getSizeX((short) 5708);
			if (def.getSizeY(1798293426) != -1.0F)
				sizeY = def.getSizeY(2109254878);
			if (def.getSizeZ((byte) 122) != -1.0F)
				sizeZ = def.getSizeZ((byte) 126);
		}
		if (def.getPosition(550298276) != null)
			position.set(def.getPosition(624608519));
		if (def.getTint(66822422) != -1)
			tint = def.getTint(66822422) * -1969050411;
		if (def.getRotation(795023816) != -1)
			rotation = def.getRotation(-893048337) * -1847296077;
		if (def.getOpacityEnd(-1875502006) != -1.0F)
			opacityEnd = def.getOpacityEnd(-1875502006);
		if (def.getOpacity((byte) -47) != -1.0F)
			opacity = def.getOpacity((byte) 36);
		if (def.getOpacityStart(1325041476) != -1.0F)
			opacityStart = def.getOpacityStart(1620796924);
		if (def.getTextureId((byte) 33) != -1)
			texture = dependency.getModelTexture(def.getTextureId((byte) 85), (byte) -100);
		if (def.getOverlayId(-77461733) != -1) {
			int overlayId = def.getOverlayId(-77461733);
			int offsetX = def.getOverlayOffsetX(1617084397);
			int offsetY = def.getOverlayOffsetY((short) 11308);
			int offsetZ = def.getOverlayOffsetZ(2070005453);
			AnimationSet.lastLoadTime = def.getLoadTime(34947452) * -1757467733;
			overlay = dependency.loadSprite(overlayId, offsetX, offsetY, offsetZ, 126419255);
		}
		if (def.getBoneIndex(0, 2013518924) != -1) {
			boneIndices[0] = def.getBoneIndex(0, 1799479033);
			boneWeights[0] = def.getBoneWeight(0, (byte) -52);
		}
		if (def.getBoneIndex(1, 1648046793) != -1) {
			boneIndices[1] = def.getBoneIndex(1, 1533299047);
			boneWeights[1] = def.getBoneWeight(1, (byte) -89);
		}
		if (def.getBoneIndex(2, 1865673122) != -1) {
			boneIndices[2] = def.getBoneIndex(2, 1722293669);
			boneWeights[2] = def.getBoneWeight(2, (byte) -84);
		}
	}

	/**
	 * Returns the overlay reference, which is null after the Buffer constructor until an overlay
	 * is loaded.
	 */
	public ModelOverlay getMaterialCopy() {
		return overlay;
	}

	/**
	 * Reads the same three floats, in the same order, as readOpacities; the byte argument is not
	 * read.
	 */
	public void readOpacitiesAlt(Buffer buffer, byte unused) {
		opacityStart = buffer.readFloat(-1863163161);
		opacityEnd = buffer.readFloat(-1554156070);
		opacity = buffer.readFloat(-1427614838);
	}

	/**
	 * Same blend as interpolate.
	 */
	void interpolateFifth(Renderer dep1, ParticleSettings from, ParticleSettings to, float progress) {
		colour = ColorMath.scaleColorByFactor(-1932732747 * from.colour, -1932732747 * to.colour, progress * 255.0F) * 150464413;
		sizeY = from.sizeY + (to.sizeY - from.sizeY) * progress;
		sizeZ = from.sizeZ + (to.sizeZ - from.sizeZ) * progress;
		sizeX = from.sizeX + (to.sizeX - from.sizeX) * progress;
		opacity = from.opacity + (to.opacity - from.opacity) * progress;
		opacityStart = from.opacityStart + progress * (to.opacityStart - from.opacityStart);
		opacityEnd = from.opacityEnd + progress * (to.opacityEnd - from.opacityEnd);
		tint = ColorMath.scaleColorByFactor(1609116797 * from.tint, 1609116797 * to.tint, progress * 255.0F) * -1969050411;
		rotation = -1847296077 * (int) (from.rotation * -754694277 + progress * (-754694277 * to.rotation - -754694277 * from.rotation));
		if (to.texture != from.texture)
			texture = dep1.blendTextures(from.texture, to.texture, progress, texture);
		if (to.overlay != from.overlay) {
			if (null == from.overlay) {
				overlay = to.overlay;
				if (overlay != null)
					overlay.fadeBlend((int) (progress * 255.0F), 0, -852847159);
			} else {
				overlay = from.overlay;
				if (overlay != null)
					overlay.fadeBlend((int) (255.0F * progress), 255, -281136796);
			}
		}
		scale = from.scale + progress * (to.scale - from.scale);
		angle = from.angle + progress * (to.angle - from.angle);
		alphaStart = from.alphaStart + (to.alphaStart - from.alphaStart) * progress;
		alphaEnd = from.alphaEnd + (to.alphaEnd - from.alphaEnd) * progress;
		weight = from.weight + (to.weight - from.weight) * progress;
		float totalWeight = from.boneWeights[2] + (from.boneWeights[0] + from.boneWeights[1]);
		if (totalWeight + progress * (to.boneWeights[0] + to.boneWeights[1] + to.boneWeights[2] - totalWeight) == 0.0F) {
			boneIndices[2] = -1;
			boneIndices[1] = -1;
			boneIndices[0] = -1;
			boneWeights[2] = 0.0F;
			boneWeights[1] = 0.0F;
			boneWeights[0] = 0.0F;
		} else if (-1 == from.boneIndices[0] && -1 == from.boneIndices[1] && from.boneIndices[2] == -1) {
			for (int i = 0; i < 3; i++) {
				boneIndices[i] = to.boneIndices[i];
				if (boneIndices[i] == -1)
					boneWeights[i] = 0.0F;
				else
					boneWeights[i] = to.boneWeights[i] * progress;
			}
		} else if (-1 == to.boneIndices[0] && to.boneIndices[1] == -1 && -1 == to.boneIndices[2]) {
			for (int i = 0; i < 3; i++) {
				boneIndices[i] = from.boneIndices[i];
				if (-1 == boneIndices[i])
					boneWeights[i] = 0.0F;
				else
					boneWeights[i] = (1.0F - progress) * from.boneWeights[i];
			}
		} else {
			float inverse = 1.0F - progress;
			int count = 0;
			int[] indices = { -1, -1, -1, -1, -1, -1 };
			float[] weights = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F };
			for (int i = 0; i < 3; i++) {
				if (from.boneIndices[i] > -1) {
					indices[count] = from.boneIndices[i];
					weights[count++] = from.boneWeights[i] * inverse;
				}
			}
			int limit = count;
			for (int i = 0; i < 3; i++) {
				if (to.boneIndices[i] > -1) {
					float w = to.boneWeights[i] * progress;
					for (int j = 0; j < limit; j++) {
						if (indices[j] == to.boneIndices[i]) {
							weights[j] += w;
							break;
						}
						if (j == limit - 1) {
							indices[count] = to.boneIndices[i];
							weights[count++] = w;
						}
					}
				}
			}
			if (count > 3) {
				float total = 0.0F;
				float sum = 0.0F;
				for (int i = 0; i < count; i++)
					total += weights[i];
				StoredGroupResource.sortByKey(weights, indices, 0, count - 1, -736763508);
				for (int i = 0; i < 3; i++)
					sum += weights[i];
				float scale = total / sum;
				for (int i = 0; i < 3; i++)
					weights[i] *= scale;
			}
			for (int i = 0; i < 3; i++) {
				boneIndices[i] = indices[i];
				boneWeights[i] = weights[i];
			}
		}
	}

	/**
	 * Returns the same overlay reference as getMaterial and getMaterialCopy.
	 */
	public ModelOverlay getMaterialAlt() {
		return overlay;
	}

	static final void printObject(ScriptState state, int unused) {
		// Reads one entry from the script's object stack, changing the stored stack size in the
		// same expression, and prints it with System.out.println, which prints "null" for a null
		// entry.
		System.out.println(state.objectStack[(state.objectStackSize -= -1049632545) * -611591393]);
	}

	static final void applyScriptSetting(ScriptState state, byte unused) {
		// Applies the int taken from the script's int stack to the component23 range first, so the
		// saves that follow store the changed preferences. infoSent is cleared only after both
		// saves have run.
		GameState.preferences.applyToComponentRange(GameState.preferences.component23,
				state.intStack[(state.intStackSize -= -1158629699) * -117934955], 126215893);
		client.settingsWriter.save((short) 4590);
		CacheStore.saveSettings(156108876);
		client.infoSent = false;
	}

	static final void setScriptTargetValue(ScriptState state, byte unused) {
		// Takes one int from the script's int stack, changing the stored size in the same
		// expression. The state's targetEntity must be non-null when this runs.
		int value = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		state.targetEntity.setValue(value, 1372260276);
	}

	public static View getCurrentView(int unused) {
		// Returns loginView while gameState, read through its multiplier, is a login state or
		// equals 1, and gameView otherwise.
		if (!GameStates.isLoginState(2033567995 * client.gameState, -1501698241) && 1 != 2033567995 * client.gameState)
			return client.gameView;
		return client.loginView;
	}

	public static LayoutEntry decodeOffsetEntry(Buffer buffer, int unused) {
		// The base entry must be a ProgressBarConfig, or the cast throws ClassCastException. The
		// extra signed short is read after the base, so the stream holds the base fields first.
		ProgressBarConfig base = (ProgressBarConfig) LayoutEntryDecoder.decode(buffer, (byte) 24);
		int extra = buffer.readShort(2084201576);
		// Each base field is passed through its own multiplier, and the extra value is appended as
		// the last argument.
		return new ScrollingProgressBarConfig(base.xAxis, base.yAxis, base.offsetX * -237488779,
				base.offsetY * -206129733, base.width * 176292697, base.height * 687155521,
				base.textOffsetY * -525631281, base.assetId * 589668307, 1857407213 * base.colour,
				base.backgroundSpriteId * -232841407, 1773466197 * base.fillSpriteId, -2067184735 * base.leftCapSpriteId,
				-2137590649 * base.rightCapSpriteId, 1767971637 * base.topCapSpriteId, -1349186429 * base.bottomCapSpriteId, extra);
	}

	public static String formatName(CharSequence sequence, int unused) {
		// Round-trips the text through Base37Codec encode and decode, so the result is whatever
		// form decoding produces rather than the input as given.
		String s = Base37Codec.decodeBase37Name(Base37Codec.encodeBase37Name(sequence));
		// A null decode result becomes an empty string, so callers never receive null.
		if (null == s)
			s = "";
		return s;
	}

	/**
	 * The connection packets go on now: the game's once logged in, the lobby's before.
	 */
	static NetConnection getSelectedTabWidget(int unused) {
		return CanvasHolder.isLoggedInState(2033567995 * client.gameState, (byte) 0) ? client.gameConnection : client.lobbyConnection;
	}
}
