/**
 * Decodes a definition id from a buffer and later builds, places and turns one actor for it: an
 * Npc backed by that definition when the decoded id is non-negative, otherwise a LocalPlayerNode
 * with the default source. The first call to initAndAnimate or one of its variants builds the
 * actor and sets initialised, and later calls only move and turn it until reset clears both actor
 * fields. isLoaded and isChildrenLoaded share the cached childIds list to report whether the
 * definition and its sequences are ready. The setPosition methods need an actor already built,
 * because when renderable is null they write to altRenderable. Two static factories pick a spot
 * animation or a resource type from their arguments.
 */
public final class EffectFactory {

	/**
	 * Builds a camera effect (TickingClient's effect entries) of the given kind, which then reads
	 * its settings from buffer. Returns null for any type other than `typeA` or `typeB`. The guard
	 * argument is not read.
	 */
	public static SubObject createSpotAnimation(int i, ModeType type,
			Buffer buffer, short guard) {
		if (ModeType.typeA == type)
			return new TypeASpotAnimation(i, buffer);
		if (type == ModeType.typeB)
			return new TypeBSpotAnimation(i, buffer);
		return null;
	}

	/**
	 * Both results share PacketFactory.lruCache and the callback, so null is returned whenever
	 * that cache is unset. With the cache present, simple selects a ResourceRequest, which takes
	 * no ObjectCache, and false selects a StoredGroupResource that also receives options.
	 */
	public static EffectResource createRenderer(CacheStore context, int i,
			ResourceListener callback, boolean simple, ObjectCache options, int guard) {
		if (null != PacketFactory.lruCache) {
			if (simple)
				return new ResourceRequest(context, i, PacketFactory.lruCache,
						callback);
			return new StoredGroupResource(context, i, PacketFactory.lruCache, callback,
					options);
		}
		return null;
	}

	// Values are stored scaled by obfuscation multipliers; a negative decoded id means no definition.
	public int definitionId;
	/**
	 * Set by the first initAndAnimate-style call and cleared by reset. It decides whether a call
	 * builds a new actor or only moves the existing one.
	 */
	public boolean initialised = false;
	/**
	 * At most one of altRenderable and renderable is built per initialisation, chosen by the sign
	 * of the decoded id. The getters prefer renderable.
	 */
	LocalPlayerNode altRenderable;
	Npc renderable = null;

	static final int defaultRenderLayer = 25;
	/**
	 * Plane given to the constructor, stored scaled. It only seeds animationSeed and is separate
	 * from the plane arguments of the positioning methods.
	 */
	int plane;

	/**
	 * Sequence ids of the render set, filled lazily by whichever of isLoaded and isChildrenLoaded
	 * runs first, then reused by both.
	 */
	int[] childIds;

	/**
	 * Drops both actors and clears initialised so the next initAndAnimate call builds a fresh one.
	 * definitionId and plane are kept, so the same kind of actor is rebuilt.
	 */
	void reset(int i) {
		renderable = null;
		altRenderable = null;
		initialised = false;
	}

	boolean isLoaded(int i) {
		if (definitionId * 911474891 >= 0) {
			NpcDefinition spotDef = TimingSub.loader2.loadDefinition(
					definitionId * 911474891, (short) -17873);
			boolean loaded = spotDef.isReady(115902627);
			// The sequence ids of the npc's render set (ObjectDefinition3) are fetched once and
			// kept. `reset` does not clear it, so later calls reuse it.
			if (null == childIds)
				childIds = ViewFactory.defLoader
						.getDefinitionD(spotDef.renderId * -1210917251, -1455504300)
						.getHashedModelIdsAlt((byte) -42);
			// `&=` does not short-circuit, so every sequence's frames are still asked for after
			// one reports not loaded. An empty list leaves the result equal to `isReady` alone.
			for (int childId : childIds)
				loaded &= ClientUtils.modelLoader.getDefinition(childId, 725323025)
						.hasAllModels(550757572);
			return loaded;
		}
		// With no definition there is nothing to wait for, so the caller may proceed at once.
		return true;
	}

	/**
	 * Inside this method, plane means the parameter and this.plane means the constructor value.
	 * The first decides the level the actor stands on, and the second only seeds its animation.
	 */
	void initAndAnimate(int x, int y, int plane, int angle, byte guard) {
		// Builds once per initialisation. After the first call, only the placement block at the
		// bottom runs.
		if (!initialised) {
			initialised = true;
			// A non-negative decoded id builds a definition-backed actor. Otherwise a
			// player (LocalPlayerNode) with the default appearance is built instead.
			if (911474891 * definitionId >= 0) {
				renderable = new Npc(client.world.getScene(-1146293148), 25);
				renderable.animationSeed = this.plane * -1600866291;
				// walkStep comes from the current client cycle, so actors built on different
				// cycles start with different values.
				renderable.walkStep = client.cycle * -2104399845;
				renderable.setDefinitionWith(TimingSub.loader2
						.loadDefinition(definitionId * 911474891, (short) -21440), -1699701527);
				renderable.setTurnTarget(
						renderable.definition.defaultFacing * -898234711,
						534406926);
				// The definition's size is shifted left by 3 before scaling, so a decoded size of
				// 1 gives a turn rate of 8 and a size of 2 gives 16.
				renderable.defaultTurnRate = 297042755
						* (renderable.definition.sizeScale * -1671088437 << 3);
				// Decrements the shared SerialCounter.nextSerial. Every actor built in either
				// branch of any init method uses up one serial, and its counter is derived from
				// it.
				renderable.moveCounter = ((SerialCounter.nextSerial -= 1034544999)
						* -1610433623 - 1)
						* -1265865795;
			} else {
				// Uses the same layer value, 25, as the Npc branch; it matches defaultRenderLayer.
				altRenderable = new LocalPlayerNode(client.world.getScene(-1263255180), 25);
				altRenderable.setSource(SourceDefaults.defaultSource, -410527959);
				altRenderable.animationSeed = -1600866291 * this.plane;
				altRenderable.walkStep = -2104399845 * client.cycle;
				altRenderable.moveCounter = ((SerialCounter.nextSerial -= 1034544999)
						* -1610433623 - 1)
						* -1265865795;
			}
		}
		// The branch is chosen again from definitionId rather than from which actor field is set.
		// definitionId therefore has to stay unchanged between building and placing, or the chosen
		// field would be null.
		if (definitionId * 911474891 >= 0) {
			// The actor's current turn target is passed along with the new tile. faceAngle then
			// applies the requested angle.
			renderable.teleportChecked(plane, x, y, true,
					renderable.getTurnTarget((byte) -72), (byte) 0);
			renderable.faceAngle(angle, true, -1657951272);
		} else {
			// The plane is cast to byte, so values outside -128..127 wrap. The same byte goes into
			// both level and renderPlane.
			altRenderable.level = altRenderable.renderPlane = (byte) plane;
			altRenderable.setTile(x, y, -34989821);
			altRenderable.faceAngle(angle, true, -1971171627);
		}
	}

	/**
	 * Follows the same build-once and placement steps as initAndAnimate. Only the constant
	 * arguments passed to the called methods differ.
	 */
	void initAndAnimateAlt(int x, int y, int plane, int angle) {
		if (!initialised) {
			initialised = true;
			if (911474891 * definitionId >= 0) {
				renderable = new Npc(client.world.getScene(359979394), 25);
				renderable.animationSeed = this.plane * -1600866291;
				renderable.walkStep = client.cycle * -2104399845;
				renderable.setDefinitionWith(TimingSub.loader2
						.loadDefinition(definitionId * 911474891, (short) -28692), -1810829535);
				renderable.setTurnTarget(
						renderable.definition.defaultFacing * -898234711,
						-323964654);
				renderable.defaultTurnRate = 297042755
						* (renderable.definition.sizeScale * -1671088437 << 3);
				renderable.moveCounter = ((SerialCounter.nextSerial -= 1034544999)
						* -1610433623 - 1)
						* -1265865795;
			} else {
				altRenderable = new LocalPlayerNode(client.world.getScene(-1938464975), 25);
				altRenderable.setSource(SourceDefaults.defaultSource, 905196858);
				altRenderable.animationSeed = -1600866291 * this.plane;
				altRenderable.walkStep = -2104399845 * client.cycle;
				altRenderable.moveCounter = ((SerialCounter.nextSerial -= 1034544999)
						* -1610433623 - 1)
						* -1265865795;
			}
		}
		if (definitionId * 911474891 >= 0) {
			renderable.teleportChecked(plane, x, y, true,
					renderable.getTurnTarget((byte) -70), (byte) 0);
			renderable.faceAngle(angle, true, -1353556538);
		} else {
			altRenderable.level = altRenderable.renderPlane = (byte) plane;
			altRenderable.setTile(x, y, 739157512);
			altRenderable.faceAngle(angle, true, -1933812855);
		}
	}

	/**
	 * Another copy of initAndAnimate that differs only in its constant arguments.
	 */
	void initAndAnimateSecond(int x, int y, int plane, int angle) {
		if (!initialised) {
			initialised = true;
			if (911474891 * definitionId >= 0) {
				renderable = new Npc(client.world.getScene(-1631321416), 25);
				renderable.animationSeed = this.plane * -1600866291;
				renderable.walkStep = client.cycle * -2104399845;
				renderable.setDefinitionWith(TimingSub.loader2
						.loadDefinition(definitionId * 911474891, (short) -21352), -1862158942);
				renderable.setTurnTarget(
						renderable.definition.defaultFacing * -898234711,
						578021633);
				renderable.defaultTurnRate = 297042755
						* (renderable.definition.sizeScale * -1671088437 << 3);
				renderable.moveCounter = ((SerialCounter.nextSerial -= 1034544999)
						* -1610433623 - 1)
						* -1265865795;
			} else {
				altRenderable = new LocalPlayerNode(client.world.getScene(-1302288799), 25);
				altRenderable.setSource(SourceDefaults.defaultSource, 1049355244);
				altRenderable.animationSeed = -1600866291 * this.plane;
				altRenderable.walkStep = -2104399845 * client.cycle;
				altRenderable.moveCounter = ((SerialCounter.nextSerial -= 1034544999)
						* -1610433623 - 1)
						* -1265865795;
			}
		}
		if (definitionId * 911474891 >= 0) {
			renderable.teleportChecked(plane, x, y, true,
					renderable.getTurnTarget((byte) 72), (byte) 0);
			renderable.faceAngle(angle, true, -2050786617);
		} else {
			altRenderable.level = altRenderable.renderPlane = (byte) plane;
			altRenderable.setTile(x, y, -2049079269);
			altRenderable.faceAngle(angle, true, -1622626090);
		}
	}

	/**
	 * Matches initAndAnimate step for step apart from the constants passed along.
	 */
	void initAndAnimateThird(int x, int y, int plane, int angle) {
		if (!initialised) {
			initialised = true;
			if (911474891 * definitionId >= 0) {
				renderable = new Npc(client.world.getScene(-276798012), 25);
				renderable.animationSeed = this.plane * -1600866291;
				renderable.walkStep = client.cycle * -2104399845;
				renderable.setDefinitionWith(TimingSub.loader2
						.loadDefinition(definitionId * 911474891, (short) -19771), -2125636185);
				renderable.setTurnTarget(
						renderable.definition.defaultFacing * -898234711,
						-2026463116);
				renderable.defaultTurnRate = 297042755
						* (renderable.definition.sizeScale * -1671088437 << 3);
				renderable.moveCounter = ((SerialCounter.nextSerial -= 1034544999)
						* -1610433623 - 1)
						* -1265865795;
			} else {
				altRenderable = new LocalPlayerNode(client.world.getScene(-2135164262), 25);
				altRenderable.setSource(SourceDefaults.defaultSource, 36265525);
				altRenderable.animationSeed = -1600866291 * this.plane;
				altRenderable.walkStep = -2104399845 * client.cycle;
				altRenderable.moveCounter = ((SerialCounter.nextSerial -= 1034544999)
						* -1610433623 - 1)
						* -1265865795;
			}
		}
		if (definitionId * 911474891 >= 0) {
			renderable.teleportChecked(plane, x, y, true,
					renderable.getTurnTarget((byte) 61), (byte) 0);
			renderable.faceAngle(angle, true, -1838498370);
		} else {
			altRenderable.level = altRenderable.renderPlane = (byte) plane;
			altRenderable.setTile(x, y, 1058866276);
			altRenderable.faceAngle(angle, true, -2048913181);
		}
	}

	/**
	 * Same flow as initAndAnimate: build on the first call, then teleport or set the tile and face
	 * the angle.
	 */
	void initAndAnimateFourth(int x, int y, int plane, int angle) {
		if (!initialised) {
			initialised = true;
			if (911474891 * definitionId >= 0) {
				renderable = new Npc(client.world.getScene(-819630014), 25);
				renderable.animationSeed = this.plane * -1600866291;
				renderable.walkStep = client.cycle * -2104399845;
				renderable.setDefinitionWith(TimingSub.loader2
						.loadDefinition(definitionId * 911474891, (short) -30703), -1992851902);
				renderable.setTurnTarget(
						renderable.definition.defaultFacing * -898234711,
						1190218554);
				renderable.defaultTurnRate = 297042755
						* (renderable.definition.sizeScale * -1671088437 << 3);
				renderable.moveCounter = ((SerialCounter.nextSerial -= 1034544999)
						* -1610433623 - 1)
						* -1265865795;
			} else {
				altRenderable = new LocalPlayerNode(client.world.getScene(-1010856173), 25);
				altRenderable.setSource(SourceDefaults.defaultSource, -27142669);
				altRenderable.animationSeed = -1600866291 * this.plane;
				altRenderable.walkStep = -2104399845 * client.cycle;
				altRenderable.moveCounter = ((SerialCounter.nextSerial -= 1034544999)
						* -1610433623 - 1)
						* -1265865795;
			}
		}
		if (definitionId * 911474891 >= 0) {
			renderable.teleportChecked(plane, x, y, true,
					renderable.getTurnTarget((byte) 38), (byte) 0);
			renderable.faceAngle(angle, true, -1846443990);
		} else {
			altRenderable.level = altRenderable.renderPlane = (byte) plane;
			altRenderable.setTile(x, y, 489460188);
			altRenderable.faceAngle(angle, true, -1962106383);
		}
	}

	/**
	 * Reads a type value and then the id only for type 0. finish runs on every path, after at most
	 * one int has been read.
	 */
	EffectFactory(Buffer byteStream, int plane) {
		altRenderable = null;
		this.plane = -228767393 * plane;
		switch (byteStream.readType((byte) 19)) {
			case 0:
				definitionId = byteStream.readInt(1262577587) * 656172259;
				break;
			case 1:
				// Type 1 and any other type store the same constant, so they behave identically
				// for the rest of this object's life.
				definitionId = -656172259;
				break;
			default:
				definitionId = -656172259;
				break;
		}
		byteStream.finish(1703023179);
	}

	/**
	 * Returns the Npc when one is built, otherwise the player node. The result is null before the
	 * first initialisation and after reset.
	 */
	public MobileEntity getActiveRenderable() {
		if (null != renderable)
			return renderable;
		return altRenderable;
	}

	/**
	 * Moves the built actor to a tile without changing its facing. These setPosition methods pick
	 * the branch from whichever field is non-null, unlike the init methods, which test
	 * definitionId.
	 */
	void setPositionDirect(int plane, int x, int y) {
		if (renderable != null)
			renderable.teleportChecked(plane, x, y, true,
					renderable.getTurnTarget((byte) -4), (byte) 0);
		else {
			altRenderable.level = altRenderable.renderPlane = (byte) plane;
			altRenderable.setTile(x, y, -875867379);
		}
	}

	void setPositionFast(int plane, int x, int y) {
		if (renderable != null)
			renderable.teleportChecked(plane, x, y, true,
					renderable.getTurnTarget((byte) -83), (byte) 0);
		else {
			altRenderable.level = altRenderable.renderPlane = (byte) plane;
			altRenderable.setTile(x, y, -380057749);
		}
	}

	void setPosition(int plane, int x, int y, int angle) {
		if (renderable != null)
			renderable.teleportChecked(plane, x, y, true,
					renderable.getTurnTarget((byte) 47), (byte) 0);
		else {
			altRenderable.level = altRenderable.renderPlane = (byte) plane;
			altRenderable.setTile(x, y, 971962917);
		}
	}

	/**
	 * Same placement as setPositionDirect; only the constant arguments differ.
	 */
	void setPositionOnly(int plane, int x, int y) {
		if (renderable != null)
			renderable.teleportChecked(plane, x, y, true,
					renderable.getTurnTarget((byte) -107), (byte) 0);
		else {
			altRenderable.level = altRenderable.renderPlane = (byte) plane;
			altRenderable.setTile(x, y, 1228323943);
		}
	}

	/**
	 * Identical in effect to setPositionDirect apart from the constants passed.
	 */
	void setPositionRaw(int plane, int x, int y) {
		if (renderable != null)
			renderable.teleportChecked(plane, x, y, true,
					renderable.getTurnTarget((byte) 103), (byte) 0);
		else {
			altRenderable.level = altRenderable.renderPlane = (byte) plane;
			altRenderable.setTile(x, y, 2007844172);
		}
	}

	/**
	 * Same as setPositionDirect, including its need for an actor that is already built.
	 */
	void setPositionQuick(int plane, int x, int y) {
		if (renderable != null)
			renderable.teleportChecked(plane, x, y, true,
					renderable.getTurnTarget((byte) 39), (byte) 0);
		else {
			altRenderable.level = altRenderable.renderPlane = (byte) plane;
			altRenderable.setTile(x, y, -1241432290);
		}
	}

	/**
	 * Same check as `isLoaded`: every sequence is polled, and the id list is cached on the first
	 * call.
	 */
	boolean isChildrenLoaded() {
		if (definitionId * 911474891 >= 0) {
			NpcDefinition spotDef = TimingSub.loader2.loadDefinition(
					definitionId * 911474891, (short) -1968);
			boolean loaded = spotDef.isReady(115902627);
			if (null == childIds)
				childIds = ViewFactory.defLoader
						.getDefinitionD(spotDef.renderId * -1210917251, -2075465708)
						.getHashedModelIdsAlt((byte) -68);
			// Every sequence id in the cache is looked up on each call, so the cost grows with the
			// size of the render set.
			for (int childId : childIds)
				loaded &= ClientUtils.modelLoader.getDefinition(childId, 1359708465)
						.hasAllModels(-354321006);
			return loaded;
		}
		// No definition means nothing to load, matching isLoaded.
		return true;
	}

	/**
	 * Gives the same result as getActiveRenderable.
	 */
	public MobileEntity getRenderable(byte i) {
		if (null != renderable)
			return renderable;
		return altRenderable;
	}
}
