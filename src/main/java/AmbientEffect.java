/**
 * Manages ambient sound emitters that are each tied to a loc, an npc or a Player (field obj).
 * Emitters live in three static collections: a list for locs, a list for npcs, and a hash table
 * keyed from the obj's animationSeed. placeEntity builds an emitter, fills its sound fields
 * through refreshState and links it into the collection for its owner. The remove methods stop the
 * looping sound and unlink the emitter. Each frame a render-all method walks all three
 * collections; for npc and obj emitters it first recomputes the movement state and bounds from the
 * owner, then passes every emitter to GameStarter.updateEffect. The updateEffects-style methods
 * start, move and retire a looping sound (moveContext) and a randomly timed one-shot sound
 * (secondMoveContext).
 */
public class AmbientEffect extends LinkedNode {

	/**
	 * Emitters owned by locs, in the order they were added. The render and refresh methods walk
	 * this list, and the removals search it by plane, tile and definition id.
	 */
	static NodeList locEffects = new NodeList();
	/**
	 * Emitters owned by Player objs, keyed by a value read from the obj's animationSeed. The add
	 * methods create an emitter only when a lookup with that key finds none, so each obj has at
	 * most one emitter through them.
	 */
	static LongHashTable objEffects = new LongHashTable(16);
	/**
	 * Emitters owned by npcs. Removal finds an entry by scanning for the same Npc instance, not by
	 * key.
	 */
	static NodeList npcEffects = new NodeList();
	static final int LAYERS = 3;
	Position effectPos = new Position(0.0F, 0.0F, 0.0F);
	Position soundPos = new Position(0.0F, 0.0F, 0.0F);
	/**
	 * Matches the << 9 shifts used to turn tile coordinates into world units: tile 3 becomes 3 <<
	 * 9 = 1536.
	 */
	static final int TILE_SIZE = 512;
	/**
	 * Bounds in world units. placeEntity sets them from the tile and the footprint. The render
	 * methods overwrite them for npc and obj emitters on every pass, and the update methods use
	 * their midpoint as the sound position.
	 */
	int minY;
	int maxY;
	int minX;
	int maxX;
	/**
	 * Compared with the plane passed to the update methods; both sounds are handled only when the
	 * two are equal.
	 */
	int plane;
	/**
	 * Owner fields. refreshState checks locDefinition first, then npc, then obj, and placeEntity
	 * links the emitter by the same order.
	 */
	LocDefinition2 locDefinition;
	Npc npc;
	Player obj;
	/**
	 * Sound id of the looping sound. The update methods start a loop only when this is
	 * non-negative, and refreshState stops the current loop when it changes.
	 */
	int sequenceId;
	/**
	 * Audible extent in world units, from the definition's size in tiles shifted by 9. A zero
	 * value keeps both sounds from starting and stops a playing loop.
	 */
	int size;
	int heightOffset;
	/**
	 * Loudness in the 0..255 range: the loop's volume is timer / 255 and the one-shot receives it
	 * as its volume argument. The render methods also count it down while an animation change
	 * waits.
	 */
	int timer;
	/**
	 * minDelay and maxDelay bound the random wait between one-shot sounds. A new delay is minDelay
	 * plus a random part below maxDelay minus minDelay.
	 */
	int minDelay;
	int maxDelay;
	/**
	 * Candidate one-shot sound ids, one picked uniformly at random each time. A null array
	 * disables the one-shot sound.
	 */
	int[] sounds;
	/**
	 * minValue and maxValue bound the range argument of each one-shot play; when both equal 256
	 * the range is fixed at 256.
	 */
	int minValue;
	int maxValue;
	/**
	 * Countdown to the next one-shot. It is lowered by elapsed only while no one-shot is playing,
	 * and a sound fires once it reaches zero or below.
	 */
	int delayCounter;
	/**
	 * Handle of the looping sound, or null when none is playing. Every path that drops it first
	 * removes it from Loader.soundEngine.
	 */
	MoveContext moveContext;
	/**
	 * Handle of the current one-shot sound. It is cleared by the update methods once the engine
	 * reports it STOPPED or DONE.
	 */
	MoveContext secondMoveContext;
	static final int STATE_IDLE = 0;
	static final int STATE_MOVING = 1;
	static final int STATE_ATTACK = 2;
	/**
	 * Movement class seen on the last committed pass: 0 for no animation or a sequence playing, 2
	 * and 3 for the two matched groups, 1 for anything else. The render methods compare against it
	 * to notice changes.
	 */
	int animState = 0;
	/**
	 * Set by placeEntity when the owner's definition has variants or transforms. Only emitters
	 * with this flag are re-read by the refresh-all methods.
	 */
	boolean active;

	/**
	 * Looks up the obj's emitter by its animationSeed key and does nothing if there is none.
	 * Otherwise it stops and removes the loop sound before unlinking, so the engine is not left
	 * with a handle the emitter no longer points to.
	 */
	public static void releaseSpotAnim(Player obj) {
		AmbientEffect effect = (AmbientEffect) objEffects.get(-1644954021 * obj.animationSeed);
		if (null != effect) {
			if (null != effect.moveContext) {
				effect.moveContext.stop(100, 1309705380);
				Loader.soundEngine.remove(effect.moveContext, 1841699344);
				effect.moveContext = null;
			}

			effect.unlinkAt(813629120);
		}
	}

	/**
	 * Walks locEffects from its start and removes only the first emitter that matches the plane,
	 * tile and loc definition id, then returns. The tile is compared in world units: tile (10, 20)
	 * matches minX 5120 and minY 10240. locDef must be non-null, because its id is read on every
	 * comparison.
	 */
	public static void removeMatchingSpotAnim(int plane, int x, int y, LocDefinition2 locDef) {
		AmbientEffect effect = (AmbientEffect) locEffects.retreatDefault(226624888);

		while (effect != null) {
			if (plane == effect.plane * -1389885119 && effect.minX * 248862921 == x << 9 && effect.minY * -80548705 == y << 9 && effect.locDefinition.id * -694892475 == locDef.id * -694892475) {
				if (null != effect.moveContext) {
					effect.moveContext.stop(100, 852305968);
					Loader.soundEngine.remove(effect.moveContext, 2096194197);
					effect.moveContext = null;
				}

				effect.unlinkAt(1600930580);
				return;
			}

			effect = (AmbientEffect) locEffects.cursorAdvanceIndexed(-1151591663);
		}

	}

	/**
	 * Re-reads the sound fields from whichever owner is set, remembering the old sequence id so it
	 * can tell whether the loop must restart. A loc or obj emitter is rewritten on every call. An
	 * npc emitter is rewritten only when its resolved sequence differs from the old one.
	 */
	void refreshState(int ignored) {
		int oldSequence = 2090644805 * sequenceId;
		if (locDefinition != null) {
			// In scene stage 2 (a staged scene playing), the loc's second variant lookup uses
			// AltConfigHolder.altVarProvider. Npcs always use Opcode.varProvider for both lookups.
			LocDefinition2 resolvedLoc = locDefinition.resolveVariant(Opcode.varProvider, 990760269 * client.sceneStage == 2 ? AltConfigHolder.altVarProvider : Opcode.varProvider, 1661784899);
			// A null variant resets the loc fields, so neither sound can start until a later
			// refresh resolves a definition again.
			if (resolvedLoc != null) {
				sequenceId = 1739329661 * resolvedLoc.soundId;
				// soundSize is given in tiles and shifted into world units: a size of 2 gives
				// 1024.
				size = -183142957 * (resolvedLoc.soundSize * -249119385 << 9);
				timer = -333410615 * resolvedLoc.soundTimer;
				minDelay = -520719391 * resolvedLoc.minSoundDelay;
				maxDelay = resolvedLoc.maxSoundDelay * 542553113;
				sounds = resolvedLoc.randomSounds;
				maxValue = resolvedLoc.maxSoundValue * 1572223441;
				minValue = -542837251 * resolvedLoc.minSoundValue;
			} else {
				sequenceId = -2095289741;
				size = 0;
				timer = 0;
				minDelay = 0;
				maxDelay = 0;
				sounds = null;
				maxValue = -889071360;
				minValue = 546092288;
				heightOffset = 0;
			}
		} else if (npc != null) {
			// If the npc's resolved sequence equals the stored one, the npc branch changes
			// nothing, including size and timer.
			int sequence = FloorDefinitionLoader.resolveSequenceId(npc, -273386618);
			if (oldSequence != sequence) {
				sequenceId = sequence * 2095289741;
				NpcDefinition scriptDef = npc.definition;
				// Npcs with transforms use the variant chosen by the current vars. That lookup can
				// return null, in which case the else branch zeroes size and timer.
				if (scriptDef.transforms != null) {
					scriptDef = scriptDef.resolveTransform(Opcode.varProvider, Opcode.varProvider, 1102767310);
				}

				if (null != scriptDef) {
					size = -183142957 * (scriptDef.soundSize * 897021525 << 9);
					heightOffset = -2040879679 * (2102947299 * scriptDef.soundHeight << 9);
					timer = 706044889 * scriptDef.soundTimer;
					maxValue = scriptDef.maxSoundValue * -1667774393;
					// The npc branch leaves minDelay, maxDelay and sounds unchanged, so those keep
					// any values they already had.
					minValue = -819281229 * scriptDef.minSoundValue;
				} else {
					heightOffset = 0;
					size = 0;
					timer = 0;
					maxValue = -889071360;
					minValue = 546092288;
				}
			}
		} else if (obj != null) {
			// Obj emitters take their loop id from pickAnimation and the obj's own soundSize and
			// soundTimer. The one-shot range fields are reset on every call.
			sequenceId = NodePairResolver.pickAnimation(obj, -374450538) * 2095289741;
			size = (obj.soundSize * 301892941 << 9) * -183142957;
			heightOffset = 0;
			timer = -1073036475 * obj.soundTimer;
			maxValue = -889071360;
			minValue = 546092288;
		}

		// The update methods start a loop only while moveContext is null, so stopping it here
		// makes the next update start the new sequence id.
		if (2090644805 * sequenceId != oldSequence && moveContext != null) {
			if (moveContext != null) {
				moveContext.stop(100, -1467091304);
				Loader.soundEngine.remove(moveContext, 1754377064);
				moveContext = null;
			}
		}
	}

	/**
	 * Re-derives the sound fields through the same owner branches and the same restart rule as
	 * refreshState, but takes no argument.
	 */
	void reloadState() {
		int oldSequence = 2090644805 * sequenceId;
		if (locDefinition != null) {
			// The second provider is picked by the scene stage, as in refreshState.
			LocDefinition2 resolvedLoc = locDefinition.resolveVariant(Opcode.varProvider, 990760269 * client.sceneStage == 2 ? AltConfigHolder.altVarProvider : Opcode.varProvider, 1661784899);
			if (resolvedLoc != null) {
				sequenceId = 1739329661 * resolvedLoc.soundId;
				size = -183142957 * (resolvedLoc.soundSize * -249119385 << 9);
				timer = -333410615 * resolvedLoc.soundTimer;
				minDelay = -520719391 * resolvedLoc.minSoundDelay;
				maxDelay = resolvedLoc.maxSoundDelay * 542553113;
				sounds = resolvedLoc.randomSounds;
				maxValue = resolvedLoc.maxSoundValue * 1572223441;
				minValue = -542837251 * resolvedLoc.minSoundValue;
			} else {
				sequenceId = -2095289741;
				size = 0;
				timer = 0;
				minDelay = 0;
				maxDelay = 0;
				sounds = null;
				maxValue = -889071360;
				minValue = 546092288;
				heightOffset = 0;
			}
		} else if (npc != null) {
			int sequence = FloorDefinitionLoader.resolveSequenceId(npc, 2120750104);
			if (oldSequence != sequence) {
				sequenceId = sequence * 2095289741;
				NpcDefinition scriptDef = npc.definition;
				if (scriptDef.transforms != null) {
					scriptDef = scriptDef.resolveTransform(Opcode.varProvider, Opcode.varProvider, 1640521511);
				}

				if (null != scriptDef) {
					size = -183142957 * (scriptDef.soundSize * 897021525 << 9);
					// The npc soundHeight is shifted into world units in the same way as the size;
					// the update methods pass the result to the sound engine.
					heightOffset = -2040879679 * (2102947299 * scriptDef.soundHeight << 9);
					timer = 706044889 * scriptDef.soundTimer;
					maxValue = scriptDef.maxSoundValue * -1667774393;
					minValue = -819281229 * scriptDef.minSoundValue;
				} else {
					heightOffset = 0;
					size = 0;
					timer = 0;
					maxValue = -889071360;
					minValue = 546092288;
				}
			}
		} else if (obj != null) {
			sequenceId = NodePairResolver.pickAnimation(obj, 434387761) * 2095289741;
			size = (obj.soundSize * 301892941 << 9) * -183142957;
			heightOffset = 0;
			timer = -1073036475 * obj.soundTimer;
			maxValue = -889071360;
			minValue = 546092288;
		}

		// A loop playing the old sequence is stopped and dropped so the next update pass can start
		// one for the new id.
		if (2090644805 * sequenceId != oldSequence && moveContext != null) {
			if (moveContext != null) {
				moveContext.stop(100, -1943242657);
				Loader.soundEngine.remove(moveContext, 1725106642);
				moveContext = null;
			}
		}
	}

	/**
	 * Removes the obj's emitter from the hash table after stopping and removing its loop sound; it
	 * does nothing when the obj has no emitter.
	 */
	public static void removeObjAnim(Player obj) {
		AmbientEffect effect = (AmbientEffect) objEffects.get(-1644954021 * obj.animationSeed);
		if (null != effect) {
			if (null != effect.moveContext) {
				effect.moveContext.stop(100, -1974009538);
				Loader.soundEngine.remove(effect.moveContext, 1804612894);
				effect.moveContext = null;
			}

			effect.unlinkAt(737069630);
		}
	}

	/**
	 * Picks the obj's sound for its current movement. idleSound is used when there is no animation
	 * or an idle sequence plays. walkSound is used when the frame matches any of the first four definition
	 * fields. runSound is used when it matches any of the next four. Otherwise defaultSound is
	 * used.
	 */
	static int getObjFrame(Player obj) {
		// defaultSound is kept when the frame matches neither group of four definition values.
		int result = 1995070737 * obj.defaultSound;
		ObjectDefinition3 objDef = obj.getDefinition(-1923689369);
		int frame = obj.animatorSub1.getSequenceId((byte) 93);
		// -1 means no animation. A playing idle sequence (sequenceActive) counts as idle too.
		if (frame != -1 && !obj.animatorSub1.sequenceActive) {
			// The frame is tested against the first group of four. Matching none sends it on to
			// the second group, and matching any gives walkSound.
			if (frame != 1820973617 * objDef.resizeZ && objDef.brightness * -560796701 != frame && objDef.offsetX * -1983716391 != frame && frame != objDef.offsetY * -159766453) {
				// For example, a frame equal to the value read from translateSpeed gives runSound.
				// A frame in neither group keeps defaultSound.
				if (frame == objDef.translateSpeed * 1190699825 || 1727109841 * objDef.scaleY == frame || 574500481 * objDef.modelLightness == frame || objDef.resizeX * -1550051049 == frame) {
					result = 1813988691 * obj.runSound;
				}
			} else {
				result = 901510919 * obj.walkSound;
			}
		} else {
			result = 1298678741 * obj.idleSound;
		}

		return result;
	}

	/**
	 * Looks up the emitter keyed by the obj's animationSeed. If one exists, it stops and removes
	 * the loop sound, then unlinks the emitter from objEffects.
	 */
	public static void releaseObjAnim(Player obj) {
		AmbientEffect effect = (AmbientEffect) objEffects.get(-1644954021 * obj.animationSeed);
		if (null != effect) {
			if (null != effect.moveContext) {
				effect.moveContext.stop(100, -1084337703);
				Loader.soundEngine.remove(effect.moveContext, 2039445378);
				effect.moveContext = null;
			}

			effect.unlinkAt(1258158352);
		}
	}

	/**
	 * Drives one emitter for a frame. It returns at once when there is neither a loop id nor a
	 * one-shot list. When the emitter is audible (non-zero size, a non-zero preference level, same
	 * plane) it keeps the loop and the one-shot going. Otherwise it stops only the loop.
	 */
	static void updateEffects(AmbientEffect effect, int plane, int x, int y, int elapsed) {
		if (effect.sequenceId * 2090644805 != -1 || null != effect.sounds) {
			// The timer is read once and used both for the loop's volume and as the one-shot's
			// volume argument.
			int volume = 1385074983 * effect.timer;
			// The preference level is checked on every pass, so the loop stops on the first pass
			// after that level becomes zero.
			if (817605211 * effect.size != 0 && ClientPreferences.current.component13D.getCurrentLevelFor(750378127) != 0 && effect.plane * -1389885119 == plane) {
				// A loop the engine reports as STOPPED or DONE is removed and its handle cleared,
				// so it restarts below in the same pass.
				if (effect.moveContext != null && (effect.moveContext.getState((byte) -124) == EffectState.STOPPED || effect.moveContext.getState((byte) -31) == EffectState.DONE)) {
					Loader.soundEngine.remove(effect.moveContext, 1991026052);
					effect.moveContext = null;
				}

				if (effect.moveContext == null) {
					// A negative loop id means no loop is started. The one-shot part below still
					// runs if sounds is set.
					if (2090644805 * effect.sequenceId >= 0) {
						int range = 256;
						// Midpoint of the bounds: minX 5120 and maxX 6144 give 5632. Only x and z
						// of the position are written.
						int screenX = (int) ((2143222073 * effect.maxX - 248862921 * effect.minX) * 0.5F + 248862921 * effect.minX);
						int screenY = (int) (-80548705 * effect.minY + 0.5F * (effect.maxY * 1465742463 - effect.minY * -80548705));
						effect.effectPos.x = (float) screenX;
						effect.effectPos.z = (float) screenY;
						// The loop is placed at effectPos with range 256, heightOffset and size. A
						// null return leaves moveContext null, so the start is tried again next
						// pass.
						effect.moveContext = Loader.soundEngine.play(SessionUtil.AMBIENT_LOOP, effect, 2090644805 * effect.sequenceId, -1, 0, MenuType.AMBIENT_LOOP.getFlagMasked((byte) 1), LogLevel.DEFAULT, effect.heightOffset * 886729281, effect.size * 817605211, effect.effectPos, 0, range, false, -1826219158);
						if (null != effect.moveContext) {
							// The volume is scaled from 0..255 into 0..1: a timer of 255 gives 1.0
							// and a timer of 128 gives about 0.5.
							effect.moveContext.setVolume((float) volume / 255.0F, 150, -1185497407);
							effect.moveContext.start((byte) 17);
						}
					}
				} else {
					// While the loop plays, effectPos is moved to the current midpoint, which
					// matters for npc and obj emitters whose bounds follow their owner.
					int screenX = (int) ((float) (effect.minX * 248862921) + (float) ((effect.maxX * 2143222073) - 248862921 * effect.minX) * 0.5F);
					int screenY = (int) ((float) (effect.maxY * 1465742463 - effect.minY * -80548705) * 0.5F + (float) (effect.minY * -80548705));
					effect.effectPos.x = (float) screenX;
					effect.effectPos.z = (float) screenY;
				}

				if (null == effect.secondMoveContext) {
					// The countdown falls only while no one-shot is playing, so the wait is
					// counted from when the previous one-shot finished.
					if (null != effect.sounds && (effect.delayCounter -= elapsed * 1797594309) * 1200882189 <= 0) {
						// With min 100 and max 300 the range is a random value from 100 to 299.
						// With both at 256 it is 256 without drawing a random number.
						int range = effect.maxValue * -489066903 == 256 && 256 == -1767308899 * effect.minValue ? 256 : (int) (Math.random() * (double) (effect.maxValue * -489066903 - -1767308899 * effect.minValue)) + effect.minValue * -1767308899;
						// Math.random is below 1, so the index stays within the array. An empty
						// array would give index 0 and fail on access.
						int index = (int) (Math.random() * (double) effect.sounds.length);
						int screenX = (int) ((float) (effect.maxX * 2143222073 - 248862921 * effect.minX) * 0.5F + (float) (248862921 * effect.minX));
						int screenY = (int) ((float) (-80548705 * effect.minY) + (float) (1465742463 * effect.maxY - effect.minY * -80548705) * 0.5F);
						effect.soundPos.x = (float) screenX;
						effect.soundPos.z = (float) screenY;
						// The one-shot's size argument is heightOffset plus size, unlike the loop,
						// which passes size alone.
						effect.secondMoveContext = Loader.soundEngine.play(SessionUtil.AMBIENT_RANDOM, effect, effect.sounds[index], 0, volume, MenuType.AMBIENT_RANDOM.getFlagMasked((byte) 1), LogLevel.DEFAULT, effect.heightOffset * 886729281, 886729281 * effect.heightOffset + effect.size * 817605211, effect.soundPos, 0, range, false, -1280720440);
						if (null != effect.secondMoveContext) {
							effect.secondMoveContext.start((byte) 94);
						}

						// The next wait is drawn from minDelay up to maxDelay: with min 50 and max
						// 150 it falls between 50 and 149. It is set even when the play call
						// returned null.
						effect.delayCounter = (effect.minDelay * 1120159069 + (int) (Math.random() * (double) (effect.maxDelay * 311718139 - effect.minDelay * 1120159069))) * 1797594309;
					}
				} else {
					int screenX = (int) ((float) (effect.minX * 248862921) + 0.5F * (float) (effect.maxX * 2143222073 - effect.minX * 248862921));
					int screenY = (int) ((float) (effect.minY * -80548705) + 0.5F * (float) (1465742463 * effect.maxY - -80548705 * effect.minY));
					effect.soundPos.x = (float) screenX;
					effect.soundPos.z = (float) screenY;
					// A finished one-shot is released here; the countdown then starts lowering on
					// the following passes.
					if (effect.secondMoveContext.getState((byte) -112) == EffectState.STOPPED || effect.secondMoveContext.getState((byte) -127) == EffectState.DONE) {
						Loader.soundEngine.remove(effect.secondMoveContext, 1707079896);
						effect.secondMoveContext = null;
					}
				}

			} else {
				// Only the loop is stopped when the emitter is inaudible or on another plane. A
				// one-shot that is playing is left to end on its own.
				if (null != effect.moveContext) {
					effect.moveContext.stop(100, -242064693);
					Loader.soundEngine.remove(effect.moveContext, 2070355827);
					effect.moveContext = null;
				}

			}
		}
	}

	/**
	 * Removes the first loc emitter at the given plane and tile whose definition id matches
	 * locDef's id. The tile comparison uses world units (x << 9, y << 9), and the scan ends at the
	 * first hit.
	 */
	public static void removeMatchingLoc(int plane, int x, int y, LocDefinition2 locDef) {
		AmbientEffect effect = (AmbientEffect) locEffects.retreatDefault(295168108);

		while (effect != null) {
			if (plane == effect.plane * -1389885119 && effect.minX * 248862921 == x << 9 && effect.minY * -80548705 == y << 9 && effect.locDefinition.id * -694892475 == locDef.id * -694892475) {
				if (null != effect.moveContext) {
					effect.moveContext.stop(100, 999637347);
					Loader.soundEngine.remove(effect.moveContext, 1673839667);
					effect.moveContext = null;
				}

				effect.unlinkAt(-642604011);
				return;
			}

			effect = (AmbientEffect) locEffects.cursorAdvanceIndexed(285157627);
		}

	}

	/**
	 * Creates an emitter for the obj at its level and first path tile with rotation 0 when none is
	 * keyed for it yet. Otherwise it re-reads the existing emitter's sound fields.
	 */
	public static void addOrRefreshSpotAnim(Player obj) {
		AmbientEffect existing = (AmbientEffect) objEffects.get(obj.animationSeed * -1644954021);
		if (existing == null) {
			// With a null loc the footprint is 1 by 1, and the emitter is put in objEffects
			// because npc is also null.
			AmbientEffect.placeEntity(obj.level, obj.pathX[0], obj.pathY[0], 0, null, null, obj, (byte) 18);
		} else {
			existing.refreshState(-1294601944);
		}

	}

	/**
	 * Scans npcEffects for the emitter holding this exact Npc instance, stops its loop, unlinks it
	 * and returns; it does nothing if none is found.
	 */
	public static void removeNpcAnim(Npc npc) {
		AmbientEffect effect = (AmbientEffect) npcEffects.retreatDefault(405396400);

		while (null != effect) {
			if (npc == effect.npc) {
				if (null != effect.moveContext) {
					effect.moveContext.stop(100, -2015579318);
					Loader.soundEngine.remove(effect.moveContext, 1735885366);
					effect.moveContext = null;
				}

				effect.unlinkAt(1239415154);
				return;
			}

			effect = (AmbientEffect) npcEffects.cursorAdvanceIndexed(983921850);
		}

	}

	/**
	 * Searches locEffects, not objEffects, with the same plane, tile and definition id match as
	 * the loc removals, and removes the first match only.
	 */
	public static void removeMatchingObj(int plane, int x, int y, LocDefinition2 locDef) {
		AmbientEffect effect = (AmbientEffect) locEffects.retreatDefault(-722311272);

		while (effect != null) {
			if (plane == effect.plane * -1389885119 && effect.minX * 248862921 == x << 9 && effect.minY * -80548705 == y << 9 && effect.locDefinition.id * -694892475 == locDef.id * -694892475) {
				if (null != effect.moveContext) {
					effect.moveContext.stop(100, 1325851929);
					Loader.soundEngine.remove(effect.moveContext, 1857935191);
					effect.moveContext = null;
				}

				effect.unlinkAt(-277464069);
				return;
			}

			effect = (AmbientEffect) locEffects.cursorAdvanceIndexed(746607819);
		}

	}

	/**
	 * Removes the obj's keyed emitter after stopping and removing its loop sound. A missing
	 * emitter is a no-op.
	 */
	public static void clearObjAnim(Player obj) {
		AmbientEffect effect = (AmbientEffect) objEffects.get(-1644954021 * obj.animationSeed);
		if (null != effect) {
			if (null != effect.moveContext) {
				effect.moveContext.stop(100, 710217614);
				Loader.soundEngine.remove(effect.moveContext, 2107947133);
				effect.moveContext = null;
			}

			effect.unlinkAt(389853168);
		}
	}

	/**
	 * Picks one of the npc definition's four sounds from the npc's movement animation, using the
	 * same groups as getObjFrame. It returns -1 only when a transformed npc resolves to no
	 * variant.
	 */
	static int getNpcAnimFrame(Npc npc) {
		NpcDefinition scriptDef = npc.definition;
		if (scriptDef.transforms != null) {
			// The variant comes from the current vars, and the sounds are read from that variant
			// rather than from the base definition.
			scriptDef = scriptDef.resolveTransform(Opcode.varProvider, Opcode.varProvider, 1988812868);
			if (scriptDef == null) {
				return -1;
			}
		}

		int result = 185590671 * scriptDef.defaultSound;
		// The comparison values come from the npc's own getDefinition, separate from the
		// NpcDefinition that holds the sounds.
		ObjectDefinition3 objDef = npc.getDefinition(-1778444800);
		int frame = npc.movementAnimator.getSequenceId((byte) 93);
		if (-1 != frame && !npc.movementAnimator.sequenceActive) {
			if (frame != 1820973617 * objDef.resizeZ && -560796701 * objDef.brightness != frame && objDef.offsetX * -1983716391 != frame && -159766453 * objDef.offsetY != frame) {
				if (frame == 1190699825 * objDef.translateSpeed || frame == objDef.scaleY * 1727109841 || frame == objDef.modelLightness * 574500481 || objDef.resizeX * -1550051049 == frame) {
					result = -1750851221 * scriptDef.runSound;
				}
			} else {
				result = 1973579711 * scriptDef.walkSound;
			}
		} else {
			result = scriptDef.idleSound * -1015516125;
		}

		return result;
	}

	/**
	 * Resolves the npc's current definition variant and picks idleSound, walkSound, runSound or
	 * defaultSound from the movementAnimator frame. It gives -1 when no variant resolves.
	 */
	static int getNpcFrame(Npc npc) {
		NpcDefinition scriptDef = npc.definition;
		if (scriptDef.transforms != null) {
			scriptDef = scriptDef.resolveTransform(Opcode.varProvider, Opcode.varProvider, 1737885198);
			if (scriptDef == null) {
				return -1;
			}
		}

		int result = 185590671 * scriptDef.defaultSound;
		ObjectDefinition3 objDef = npc.getDefinition(-2000471544);
		int frame = npc.movementAnimator.getSequenceId((byte) 67);
		// No animation (-1) or an active sequence selects idleSound before any group is tested.
		if (-1 != frame && !npc.movementAnimator.sequenceActive) {
			if (frame != 1820973617 * objDef.resizeZ && -560796701 * objDef.brightness != frame && objDef.offsetX * -1983716391 != frame && -159766453 * objDef.offsetY != frame) {
				if (frame == 1190699825 * objDef.translateSpeed || frame == objDef.scaleY * 1727109841 || frame == objDef.modelLightness * 574500481 || objDef.resizeX * -1550051049 == frame) {
					result = -1750851221 * scriptDef.runSound;
				}
			} else {
				result = 1973579711 * scriptDef.walkSound;
			}
		} else {
			result = scriptDef.idleSound * -1015516125;
		}

		return result;
	}

	/**
	 * Picks the definition value matching the npc's current movement animation.
	 * @param npc the npc to check
	 * @return the picked value, or -1 if the npc's definition variant cannot be resolved
	 */
	static int getNpcMoveFrame(Npc npc) {
		NpcDefinition scriptDef = npc.definition;
		if (scriptDef.transforms != null) {
			scriptDef = scriptDef.resolveTransform(Opcode.varProvider, Opcode.varProvider, 1298721798);
			if (scriptDef == null) {
				return -1;
			}
		}

		int result = 185590671 * scriptDef.defaultSound;
		ObjectDefinition3 objDef = npc.getDefinition(-1829931435);
		int frame = npc.movementAnimator.getSequenceId((byte) 39);
		// A frame that is not -1 and has no active sequence is tested first against the walk
		// group, then against the run group.
		if (-1 != frame && !npc.movementAnimator.sequenceActive) {
			if (frame != 1820973617 * objDef.resizeZ && -560796701 * objDef.brightness != frame && objDef.offsetX * -1983716391 != frame && -159766453 * objDef.offsetY != frame) {
				if (frame == 1190699825 * objDef.translateSpeed || frame == objDef.scaleY * 1727109841 || frame == objDef.modelLightness * 574500481 || objDef.resizeX * -1550051049 == frame) {
					result = -1750851221 * scriptDef.runSound;
				}
			} else {
				result = 1973579711 * scriptDef.walkSound;
			}
		} else {
			result = scriptDef.idleSound * -1015516125;
		}

		return result;
	}

	/**
	 * Picks the definition value matching the npc's current movement animation.
	 * @param npc the npc to check
	 * @return the picked value, or -1 if the npc's definition variant cannot be resolved
	 */
	static int getNpcIdleFrame(Npc npc) {
		NpcDefinition scriptDef = npc.definition;
		if (scriptDef.transforms != null) {
			scriptDef = scriptDef.resolveTransform(Opcode.varProvider, Opcode.varProvider, 1908613033);
			if (scriptDef == null) {
				return -1;
			}
		}

		// defaultSound is the fallback when the frame sits in neither group.
		int result = 185590671 * scriptDef.defaultSound;
		ObjectDefinition3 objDef = npc.getDefinition(-2121227805);
		int frame = npc.movementAnimator.getSequenceId((byte) 22);
		// For example, frame -1 returns idleSound whatever the definition values are.
		if (-1 != frame && !npc.movementAnimator.sequenceActive) {
			if (frame != 1820973617 * objDef.resizeZ && -560796701 * objDef.brightness != frame && objDef.offsetX * -1983716391 != frame && -159766453 * objDef.offsetY != frame) {
				if (frame == 1190699825 * objDef.translateSpeed || frame == objDef.scaleY * 1727109841 || frame == objDef.modelLightness * 574500481 || objDef.resizeX * -1550051049 == frame) {
					result = -1750851221 * scriptDef.runSound;
				}
			} else {
				result = 1973579711 * scriptDef.walkSound;
			}
		} else {
			result = scriptDef.idleSound * -1015516125;
		}

		return result;
	}

	/**
	 * Handles one emitter per frame with the same audibility test, loop restart and one-shot
	 * timing as updateEffects.
	 */
	static void updateSpotEffects(AmbientEffect effect, int plane, int x, int y, int elapsed) {
		if (effect.sequenceId * 2090644805 != -1 || null != effect.sounds) {
			// The same timer value sets the loop volume (timer / 255) and is passed unscaled as
			// the one-shot's volume.
			int volume = 1385074983 * effect.timer;
			if (817605211 * effect.size != 0 && ClientPreferences.current.component13D.getCurrentLevelFor(38904451) != 0 && effect.plane * -1389885119 == plane) {
				if (effect.moveContext != null && (effect.moveContext.getState((byte) -53) == EffectState.STOPPED || effect.moveContext.getState((byte) -2) == EffectState.DONE)) {
					Loader.soundEngine.remove(effect.moveContext, 1703609909);
					effect.moveContext = null;
				}

				if (effect.moveContext == null) {
					// A loop is started only for a non-negative sequence id. If the engine returns
					// no handle, the next pass tries again.
					if (2090644805 * effect.sequenceId >= 0) {
						int range = 256;
						int screenX = (int) ((2143222073 * effect.maxX - 248862921 * effect.minX) * 0.5F + 248862921 * effect.minX);
						int screenY = (int) (-80548705 * effect.minY + 0.5F * (effect.maxY * 1465742463 - effect.minY * -80548705));
						effect.effectPos.x = (float) screenX;
						effect.effectPos.z = (float) screenY;
						effect.moveContext = Loader.soundEngine.play(SessionUtil.AMBIENT_LOOP, effect, 2090644805 * effect.sequenceId, -1, 0, MenuType.AMBIENT_LOOP.getFlagMasked((byte) 1), LogLevel.DEFAULT, effect.heightOffset * 886729281, effect.size * 817605211, effect.effectPos, 0, range, false, -1454831122);
						if (null != effect.moveContext) {
							effect.moveContext.setVolume((float) volume / 255.0F, 150, -1889149534);
							effect.moveContext.start((byte) 37);
						}
					}
				} else {
					int screenX = (int) ((float) (effect.minX * 248862921) + (float) ((effect.maxX * 2143222073) - 248862921 * effect.minX) * 0.5F);
					int screenY = (int) ((float) (effect.maxY * 1465742463 - effect.minY * -80548705) * 0.5F + (float) (effect.minY * -80548705));
					effect.effectPos.x = (float) screenX;
					effect.effectPos.z = (float) screenY;
				}

				if (null == effect.secondMoveContext) {
					// The delay check runs only while no one-shot exists and the sounds array is
					// set. The subtraction happens inside the condition.
					if (null != effect.sounds && (effect.delayCounter -= elapsed * 1797594309) * 1200882189 <= 0) {
						int range = effect.maxValue * -489066903 == 256 && 256 == -1767308899 * effect.minValue ? 256 : (int) (Math.random() * (double) (effect.maxValue * -489066903 - -1767308899 * effect.minValue)) + effect.minValue * -1767308899;
						int index = (int) (Math.random() * (double) effect.sounds.length);
						int screenX = (int) ((float) (effect.maxX * 2143222073 - 248862921 * effect.minX) * 0.5F + (float) (248862921 * effect.minX));
						int screenY = (int) ((float) (-80548705 * effect.minY) + (float) (1465742463 * effect.maxY - effect.minY * -80548705) * 0.5F);
						effect.soundPos.x = (float) screenX;
						effect.soundPos.z = (float) screenY;
						effect.secondMoveContext = Loader.soundEngine.play(SessionUtil.AMBIENT_RANDOM, effect, effect.sounds[index], 0, volume, MenuType.AMBIENT_RANDOM.getFlagMasked((byte) 1), LogLevel.DEFAULT, effect.heightOffset * 886729281, 886729281 * effect.heightOffset + effect.size * 817605211, effect.soundPos, 0, range, false, -1510206647);
						if (null != effect.secondMoveContext) {
							effect.secondMoveContext.start((byte) 29);
						}

						// Because maxDelay minus minDelay scales the random part, equal delays
						// give a fixed wait of minDelay.
						effect.delayCounter = (effect.minDelay * 1120159069 + (int) (Math.random() * (double) (effect.maxDelay * 311718139 - effect.minDelay * 1120159069))) * 1797594309;
					}
				} else {
					int screenX = (int) ((float) (effect.minX * 248862921) + 0.5F * (float) (effect.maxX * 2143222073 - effect.minX * 248862921));
					int screenY = (int) ((float) (effect.minY * -80548705) + 0.5F * (float) (1465742463 * effect.maxY - -80548705 * effect.minY));
					effect.soundPos.x = (float) screenX;
					effect.soundPos.z = (float) screenY;
					// Once the engine reports STOPPED or DONE, the handle is removed and cleared
					// so the countdown can run again.
					if (effect.secondMoveContext.getState((byte) -7) == EffectState.STOPPED || effect.secondMoveContext.getState((byte) -39) == EffectState.DONE) {
						Loader.soundEngine.remove(effect.secondMoveContext, 1965312893);
						effect.secondMoveContext = null;
					}
				}

			} else {
				// An emitter on another plane, with zero size or with the preference level at zero
				// has its loop stopped and removed.
				if (null != effect.moveContext) {
					effect.moveContext.stop(100, 1598615114);
					Loader.soundEngine.remove(effect.moveContext, 1844415885);
					effect.moveContext = null;
				}

			}
		}
	}

	/**
	 * Updates one emitter: it retires finished sounds, starts or repositions the loop, and fires a
	 * one-shot when the countdown expires, all gated on size, preference level and plane.
	 */
	static void processEffect(AmbientEffect effect, int plane, int x, int y, int elapsed) {
		if (effect.sequenceId * 2090644805 != -1 || null != effect.sounds) {
			int volume = 1385074983 * effect.timer;
			if (817605211 * effect.size != 0 && ClientPreferences.current.component13D.getCurrentLevelFor(230144337) != 0 && effect.plane * -1389885119 == plane) {
				if (effect.moveContext != null && (effect.moveContext.getState((byte) -38) == EffectState.STOPPED || effect.moveContext.getState((byte) -117) == EffectState.DONE)) {
					Loader.soundEngine.remove(effect.moveContext, 1940692153);
					effect.moveContext = null;
				}

				if (effect.moveContext == null) {
					if (2090644805 * effect.sequenceId >= 0) {
						int range = 256;
						// The sound is placed at the midpoint of the bounds in world units: minY
						// 10240 and maxY 11264 give 10752.
						int screenX = (int) ((2143222073 * effect.maxX - 248862921 * effect.minX) * 0.5F + 248862921 * effect.minX);
						int screenY = (int) (-80548705 * effect.minY + 0.5F * (effect.maxY * 1465742463 - effect.minY * -80548705));
						effect.effectPos.x = (float) screenX;
						effect.effectPos.z = (float) screenY;
						effect.moveContext = Loader.soundEngine.play(SessionUtil.AMBIENT_LOOP, effect, 2090644805 * effect.sequenceId, -1, 0, MenuType.AMBIENT_LOOP.getFlagMasked((byte) 1), LogLevel.DEFAULT, effect.heightOffset * 886729281, effect.size * 817605211, effect.effectPos, 0, range, false, -1771808984);
						if (null != effect.moveContext) {
							effect.moveContext.setVolume((float) volume / 255.0F, 150, -360829772);
							effect.moveContext.start((byte) 35);
						}
					}
				} else {
					int screenX = (int) ((float) (effect.minX * 248862921) + (float) ((effect.maxX * 2143222073) - 248862921 * effect.minX) * 0.5F);
					int screenY = (int) ((float) (effect.maxY * 1465742463 - effect.minY * -80548705) * 0.5F + (float) (effect.minY * -80548705));
					effect.effectPos.x = (float) screenX;
					effect.effectPos.z = (float) screenY;
				}

				if (null == effect.secondMoveContext) {
					if (null != effect.sounds && (effect.delayCounter -= elapsed * 1797594309) * 1200882189 <= 0) {
						// The one-shot range is drawn between minValue and maxValue unless both
						// are 256.
						int range = effect.maxValue * -489066903 == 256 && 256 == -1767308899 * effect.minValue ? 256 : (int) (Math.random() * (double) (effect.maxValue * -489066903 - -1767308899 * effect.minValue)) + effect.minValue * -1767308899;
						int index = (int) (Math.random() * (double) effect.sounds.length);
						int screenX = (int) ((float) (effect.maxX * 2143222073 - 248862921 * effect.minX) * 0.5F + (float) (248862921 * effect.minX));
						int screenY = (int) ((float) (-80548705 * effect.minY) + (float) (1465742463 * effect.maxY - effect.minY * -80548705) * 0.5F);
						effect.soundPos.x = (float) screenX;
						effect.soundPos.z = (float) screenY;
						effect.secondMoveContext = Loader.soundEngine.play(SessionUtil.AMBIENT_RANDOM, effect, effect.sounds[index], 0, volume, MenuType.AMBIENT_RANDOM.getFlagMasked((byte) 1), LogLevel.DEFAULT, effect.heightOffset * 886729281, 886729281 * effect.heightOffset + effect.size * 817605211, effect.soundPos, 0, range, false, -1466978877);
						if (null != effect.secondMoveContext) {
							effect.secondMoveContext.start((byte) 61);
						}

						// The countdown is rearmed right after a one-shot is requested, whether or
						// not the engine returned a handle.
						effect.delayCounter = (effect.minDelay * 1120159069 + (int) (Math.random() * (double) (effect.maxDelay * 311718139 - effect.minDelay * 1120159069))) * 1797594309;
					}
				} else {
					int screenX = (int) ((float) (effect.minX * 248862921) + 0.5F * (float) (effect.maxX * 2143222073 - effect.minX * 248862921));
					int screenY = (int) ((float) (effect.minY * -80548705) + 0.5F * (float) (1465742463 * effect.maxY - -80548705 * effect.minY));
					effect.soundPos.x = (float) screenX;
					effect.soundPos.z = (float) screenY;
					if (effect.secondMoveContext.getState((byte) -22) == EffectState.STOPPED || effect.secondMoveContext.getState((byte) -112) == EffectState.DONE) {
						Loader.soundEngine.remove(effect.secondMoveContext, 1697690989);
						effect.secondMoveContext = null;
					}
				}

			} else {
				// Leaving the audible state ends only the looping sound.
				if (null != effect.moveContext) {
					effect.moveContext.stop(100, 84680049);
					Loader.soundEngine.remove(effect.moveContext, 2121716295);
					effect.moveContext = null;
				}

			}
		}
	}

	/**
	 * Runs one pass over all emitters. Loc emitters are passed on unchanged. Npc and obj emitters
	 * first get their movement class, loop id and bounds updated from their owner, and are then
	 * passed on.
	 */
	public static void renderAllEffects(int plane, int x, int y, int elapsed) {
		AmbientEffect effect = (AmbientEffect) locEffects.retreatDefault(-902199528);

		// Reused by the npc and obj loops: 1 commits a pending sequence change, 0 keeps waiting.
		int state;
		while (effect != null) {
			GameStarter.updateEffect(effect, plane, x, y, elapsed, (byte) 12);
			effect = (AmbientEffect) locEffects.cursorAdvanceIndexed(-1233376546);
		}

		effect = (AmbientEffect) npcEffects.retreatDefault(-1967930197);

		while (effect != null) {
			// Movement class: 0 for no animation or an active sequence, 2 when the frame is in the
			// first group, 3 when it is in the second, and 1 otherwise.
			int sequence = 1;
			ObjectDefinition3 objDef = effect.npc.getDefinition(-1916788553);
			int frame = effect.npc.movementAnimator.getSequenceId((byte) 102);
			if (frame != -1 && !effect.npc.movementAnimator.sequenceActive) {
				if (1820973617 * objDef.resizeZ != frame && -560796701 * objDef.brightness != frame && objDef.offsetX * -1983716391 != frame && frame != objDef.offsetY * -159766453) {
					if (frame == 1190699825 * objDef.translateSpeed || 1727109841 * objDef.scaleY == frame || frame == objDef.modelLightness * 574500481 || frame == objDef.resizeX * -1550051049) {
						sequence = 3;
					}
				} else {
					sequence = 2;
				}
			} else {
				sequence = 0;
			}

			// The sequence and timer are reconsidered only when the movement class differs from
			// the last committed one.
			if (sequence != effect.animState * -1549418681) {
				int sequenceIdx = FloorDefinitionLoader.resolveSequenceId(effect.npc, 1951247963);
				NpcDefinition scriptDef = effect.npc.definition;
				if (scriptDef.transforms != null) {
					scriptDef = scriptDef.resolveTransform(Opcode.varProvider, Opcode.varProvider, 2032694033);
				}

				// If the variant does not resolve or the sequence is -1, the loop id is cleared
				// and the new class is recorded at once.
				if (scriptDef != null && sequenceIdx != -1) {
					// When the id changes while a loop plays, timer is lowered by a fixed step
					// each pass and the loop is stopped only once timer reaches zero or below.
					// Without a loop the switch happens at once.
					if (effect.sequenceId * 2090644805 != sequenceIdx) {
						state = 0;
						if (effect.moveContext != null) {
							effect.timer -= -610456064;
							if (1385074983 * effect.timer <= 0) {
								effect.moveContext.stop(100, -842570654);
								Loader.soundEngine.remove(effect.moveContext, 2143968116);
								effect.moveContext = null;
								state = 1;
							}
						} else {
							state = 1;
						}

						// Committing sets the new id and restores the timer from the definition.
						// Until then animState keeps its old value, so the next pass retries the
						// countdown.
						if (state != 0) {
							effect.timer = 706044889 * scriptDef.soundTimer;
							effect.sequenceId = 2095289741 * sequenceIdx;
							effect.animState = -1250805129 * sequence;
						}
					} else {
						// The same id under a new class records the class and restores the timer
						// from the definition.
						effect.animState = -1250805129 * sequence;
						effect.timer = scriptDef.soundTimer * 706044889;
					}
				} else {
					effect.sequenceId = -2095289741;
					effect.animState = sequence * -1250805129;
				}
			}

			// The bounds run from the owner's world position to that position plus getTurnTarget()
			// << 8: x 3000 with a value of 2 gives maxX 3512.
			Position worldPos = effect.npc.getWorldMatrix().translation;
			effect.minX = (int) worldPos.x * 833503609;
			effect.maxX = ((int) worldPos.x + (effect.npc.getTurnTarget((byte) -3) << 8)) * -26991351;
			effect.minY = 397881183 * (int) worldPos.z;
			effect.maxY = ((int) worldPos.z + (effect.npc.getTurnTarget((byte) -6) << 8)) * -1887548545;
			// The plane follows the npc's renderPlane, so the emitter is handled only when that
			// matches the caller's plane.
			effect.plane = -793147711 * effect.npc.renderPlane;
			GameStarter.updateEffect(effect, plane, x, y, elapsed, (byte) 12);
			effect = (AmbientEffect) npcEffects.cursorAdvanceIndexed(339824377);
		}

		// Obj emitters are walked with first and next on the hash table, in table order.
		effect = (AmbientEffect) objEffects.first((short) 27009);

		while (effect != null) {
			int sequence = 1;
			ObjectDefinition3 objDef = effect.obj.getDefinition(-1986851353);
			int frame = effect.obj.animatorSub1.getSequenceId((byte) 4);
			if (-1 != frame && !effect.obj.animatorSub1.sequenceActive) {
				if (frame != objDef.resizeZ * 1820973617 && frame != -560796701 * objDef.brightness && objDef.offsetX * -1983716391 != frame && objDef.offsetY * -159766453 != frame) {
					if (1190699825 * objDef.translateSpeed == frame || objDef.scaleY * 1727109841 == frame || objDef.modelLightness * 574500481 == frame || -1550051049 * objDef.resizeX == frame) {
						sequence = 3;
					}
				} else {
					sequence = 2;
				}
			} else {
				sequence = 0;
			}

			if (-1549418681 * effect.animState != sequence) {
				// The obj's loop id comes from pickAnimation. There is no definition lookup and no
				// -1 special case, unlike the npc path.
				int sequenceIdx = NodePairResolver.pickAnimation(effect.obj, 863419180);
				if (effect.sequenceId * 2090644805 != sequenceIdx) {
					state = 0;
					if (null != effect.moveContext) {
						effect.timer -= -610456064;
						if (1385074983 * effect.timer <= 0) {
							effect.moveContext.stop(100, -26371035);
							Loader.soundEngine.remove(effect.moveContext, 1957211106);
							effect.moveContext = null;
							state = 1;
						}
					} else {
						state = 1;
					}

					if (state != 0) {
						// The timer is restored from the obj's soundTimer once the change is
						// committed.
						effect.timer = effect.obj.soundTimer * -1073036475;
						effect.sequenceId = 2095289741 * sequenceIdx;
						effect.animState = sequence * -1250805129;
					}
				} else {
					effect.timer = effect.obj.soundTimer * -1073036475;
					effect.animState = -1250805129 * sequence;
				}
			}

			// The obj bounds are rebuilt each pass from its world translation, and the plane from
			// its level.
			Position worldPos = effect.obj.getWorldMatrix().translation;
			effect.minX = (int) worldPos.x * 833503609;
			effect.maxX = ((int) worldPos.x + (effect.obj.getTurnTarget((byte) -15) << 8)) * -26991351;
			effect.minY = 397881183 * (int) worldPos.z;
			effect.maxY = ((int) worldPos.z + (effect.obj.getTurnTarget((byte) 22) << 8)) * -1887548545;
			effect.plane = effect.obj.level * -793147711;
			GameStarter.updateEffect(effect, plane, x, y, elapsed, (byte) 12);
			effect = (AmbientEffect) objEffects.next(-906505933);
		}

	}

	/**
	 * Updates every emitter once: the loc list as it stands, then the npc list and the obj table
	 * after re-deriving each emitter's movement class, loop id, timer and bounds from its owner.
	 */
	public static void renderAll(int plane, int x, int y, int elapsed) {
		AmbientEffect effect = (AmbientEffect) locEffects.retreatDefault(-1088919887);

		int state;
		while (effect != null) {
			GameStarter.updateEffect(effect, plane, x, y, elapsed, (byte) 12);
			effect = (AmbientEffect) locEffects.cursorAdvanceIndexed(-1722515711);
		}

		effect = (AmbientEffect) npcEffects.retreatDefault(-778509415);

		while (effect != null) {
			int sequence = 1;
			ObjectDefinition3 objDef = effect.npc.getDefinition(-1779464058);
			int frame = effect.npc.movementAnimator.getSequenceId((byte) 75);
			if (frame != -1 && !effect.npc.movementAnimator.sequenceActive) {
				if (1820973617 * objDef.resizeZ != frame && -560796701 * objDef.brightness != frame && objDef.offsetX * -1983716391 != frame && frame != objDef.offsetY * -159766453) {
					if (frame == 1190699825 * objDef.translateSpeed || 1727109841 * objDef.scaleY == frame || frame == objDef.modelLightness * 574500481 || frame == objDef.resizeX * -1550051049) {
						sequence = 3;
					}
				} else {
					sequence = 2;
				}
			} else {
				sequence = 0;
			}

			// An unchanged movement class leaves sequenceId, timer and animState alone, and only
			// the bounds below are refreshed.
			if (sequence != effect.animState * -1549418681) {
				int sequenceIdx = FloorDefinitionLoader.resolveSequenceId(effect.npc, 405388758);
				NpcDefinition scriptDef = effect.npc.definition;
				if (scriptDef.transforms != null) {
					scriptDef = scriptDef.resolveTransform(Opcode.varProvider, Opcode.varProvider, 1432818725);
				}

				if (scriptDef != null && sequenceIdx != -1) {
					if (effect.sequenceId * 2090644805 != sequenceIdx) {
						state = 0;
						if (effect.moveContext != null) {
							// Each pass that waits on a playing loop takes one more step off
							// timer. The loop is stopped only when timer reaches zero or below.
							effect.timer -= -610456064;
							if (1385074983 * effect.timer <= 0) {
								effect.moveContext.stop(100, 1295612898);
								Loader.soundEngine.remove(effect.moveContext, 1989808204);
								effect.moveContext = null;
								state = 1;
							}
						} else {
							state = 1;
						}

						if (state != 0) {
							effect.timer = 706044889 * scriptDef.soundTimer;
							effect.sequenceId = 2095289741 * sequenceIdx;
							effect.animState = -1250805129 * sequence;
						}
					} else {
						effect.animState = -1250805129 * sequence;
						effect.timer = scriptDef.soundTimer * 706044889;
					}
				} else {
					effect.sequenceId = -2095289741;
					effect.animState = sequence * -1250805129;
				}
			}

			// The bounds are recomputed from the npc's current world translation before the update
			// call, so both sounds follow the npc.
			Position worldPos = effect.npc.getWorldMatrix().translation;
			effect.minX = (int) worldPos.x * 833503609;
			effect.maxX = ((int) worldPos.x + (effect.npc.getTurnTarget((byte) -102) << 8)) * -26991351;
			effect.minY = 397881183 * (int) worldPos.z;
			effect.maxY = ((int) worldPos.z + (effect.npc.getTurnTarget((byte) 36) << 8)) * -1887548545;
			effect.plane = -793147711 * effect.npc.renderPlane;
			GameStarter.updateEffect(effect, plane, x, y, elapsed, (byte) 12);
			effect = (AmbientEffect) npcEffects.cursorAdvanceIndexed(1490449543);
		}

		effect = (AmbientEffect) objEffects.first((short) 30368);

		while (effect != null) {
			int sequence = 1;
			ObjectDefinition3 objDef = effect.obj.getDefinition(-2059205185);
			int frame = effect.obj.animatorSub1.getSequenceId((byte) 36);
			if (-1 != frame && !effect.obj.animatorSub1.sequenceActive) {
				if (frame != objDef.resizeZ * 1820973617 && frame != -560796701 * objDef.brightness && objDef.offsetX * -1983716391 != frame && objDef.offsetY * -159766453 != frame) {
					if (1190699825 * objDef.translateSpeed == frame || objDef.scaleY * 1727109841 == frame || objDef.modelLightness * 574500481 == frame || -1550051049 * objDef.resizeX == frame) {
						sequence = 3;
					}
				} else {
					sequence = 2;
				}
			} else {
				sequence = 0;
			}

			if (-1549418681 * effect.animState != sequence) {
				// The obj's new loop id is compared with the stored one. A different id goes
				// through the same timer countdown as the npcs.
				int sequenceIdx = NodePairResolver.pickAnimation(effect.obj, 359050489);
				if (effect.sequenceId * 2090644805 != sequenceIdx) {
					state = 0;
					if (null != effect.moveContext) {
						effect.timer -= -610456064;
						if (1385074983 * effect.timer <= 0) {
							effect.moveContext.stop(100, 969449578);
							Loader.soundEngine.remove(effect.moveContext, 2064451671);
							effect.moveContext = null;
							state = 1;
						}
					} else {
						state = 1;
					}

					if (state != 0) {
						effect.timer = effect.obj.soundTimer * -1073036475;
						effect.sequenceId = 2095289741 * sequenceIdx;
						effect.animState = sequence * -1250805129;
					}
				} else {
					effect.timer = effect.obj.soundTimer * -1073036475;
					effect.animState = -1250805129 * sequence;
				}
			}

			// The obj's bounds start at its world x and z, and each extends by getTurnTarget() <<
			// 8, so a value of 1 adds 256.
			Position worldPos = effect.obj.getWorldMatrix().translation;
			effect.minX = (int) worldPos.x * 833503609;
			effect.maxX = ((int) worldPos.x + (effect.obj.getTurnTarget((byte) 33) << 8)) * -26991351;
			effect.minY = 397881183 * (int) worldPos.z;
			effect.maxY = ((int) worldPos.z + (effect.obj.getTurnTarget((byte) -56) << 8)) * -1887548545;
			effect.plane = effect.obj.level * -793147711;
			GameStarter.updateEffect(effect, plane, x, y, elapsed, (byte) 12);
			effect = (AmbientEffect) objEffects.next(-1852589276);
		}

	}

	/**
	 * Performs the per-frame pass over loc, npc and obj emitters: it classifies each npc or obj's
	 * movement, applies any pending sequence change, moves the bounds, and passes each emitter to
	 * GameStarter.updateEffect.
	 */
	public static void renderAllSpotAnims(int plane, int x, int y, int elapsed) {
		AmbientEffect effect = (AmbientEffect) locEffects.retreatDefault(-58789833);

		int state;
		while (effect != null) {
			GameStarter.updateEffect(effect, plane, x, y, elapsed, (byte) 12);
			effect = (AmbientEffect) locEffects.cursorAdvanceIndexed(-474995694);
		}

		effect = (AmbientEffect) npcEffects.retreatDefault(-1814847572);

		while (effect != null) {
			int sequence = 1;
			ObjectDefinition3 objDef = effect.npc.getDefinition(-2088388695);
			int frame = effect.npc.movementAnimator.getSequenceId((byte) 63);
			if (frame != -1 && !effect.npc.movementAnimator.sequenceActive) {
				if (1820973617 * objDef.resizeZ != frame && -560796701 * objDef.brightness != frame && objDef.offsetX * -1983716391 != frame && frame != objDef.offsetY * -159766453) {
					if (frame == 1190699825 * objDef.translateSpeed || 1727109841 * objDef.scaleY == frame || frame == objDef.modelLightness * 574500481 || frame == objDef.resizeX * -1550051049) {
						sequence = 3;
					}
				} else {
					sequence = 2;
				}
			} else {
				sequence = 0;
			}

			if (sequence != effect.animState * -1549418681) {
				// The npc's loop id is resolved only when its movement class has changed.
				int sequenceIdx = FloorDefinitionLoader.resolveSequenceId(effect.npc, 1268279972);
				NpcDefinition scriptDef = effect.npc.definition;
				if (scriptDef.transforms != null) {
					scriptDef = scriptDef.resolveTransform(Opcode.varProvider, Opcode.varProvider, 1631998546);
				}

				if (scriptDef != null && sequenceIdx != -1) {
					if (effect.sequenceId * 2090644805 != sequenceIdx) {
						state = 0;
						if (effect.moveContext != null) {
							// While a loop is playing, the switch waits until this countdown on
							// timer reaches zero or below.
							effect.timer -= -610456064;
							if (1385074983 * effect.timer <= 0) {
								effect.moveContext.stop(100, -133708317);
								Loader.soundEngine.remove(effect.moveContext, 1937242654);
								effect.moveContext = null;
								state = 1;
							}
						} else {
							state = 1;
						}

						if (state != 0) {
							effect.timer = 706044889 * scriptDef.soundTimer;
							effect.sequenceId = 2095289741 * sequenceIdx;
							effect.animState = -1250805129 * sequence;
						}
					} else {
						effect.animState = -1250805129 * sequence;
						effect.timer = scriptDef.soundTimer * 706044889;
					}
				} else {
					effect.sequenceId = -2095289741;
					effect.animState = sequence * -1250805129;
				}
			}

			Position worldPos = effect.npc.getWorldMatrix().translation;
			effect.minX = (int) worldPos.x * 833503609;
			effect.maxX = ((int) worldPos.x + (effect.npc.getTurnTarget((byte) 2) << 8)) * -26991351;
			effect.minY = 397881183 * (int) worldPos.z;
			effect.maxY = ((int) worldPos.z + (effect.npc.getTurnTarget((byte) 65) << 8)) * -1887548545;
			effect.plane = -793147711 * effect.npc.renderPlane;
			GameStarter.updateEffect(effect, plane, x, y, elapsed, (byte) 12);
			effect = (AmbientEffect) npcEffects.cursorAdvanceIndexed(925577244);
		}

		effect = (AmbientEffect) objEffects.first((short) 13826);

		while (effect != null) {
			int sequence = 1;
			ObjectDefinition3 objDef = effect.obj.getDefinition(-1771922050);
			int frame = effect.obj.animatorSub1.getSequenceId((byte) 119);
			if (-1 != frame && !effect.obj.animatorSub1.sequenceActive) {
				if (frame != objDef.resizeZ * 1820973617 && frame != -560796701 * objDef.brightness && objDef.offsetX * -1983716391 != frame && objDef.offsetY * -159766453 != frame) {
					if (1190699825 * objDef.translateSpeed == frame || objDef.scaleY * 1727109841 == frame || objDef.modelLightness * 574500481 == frame || -1550051049 * objDef.resizeX == frame) {
						sequence = 3;
					}
				} else {
					sequence = 2;
				}
			} else {
				sequence = 0;
			}

			if (-1549418681 * effect.animState != sequence) {
				// Obj emitters resolve their new id through pickAnimation on the obj itself.
				int sequenceIdx = NodePairResolver.pickAnimation(effect.obj, 524631385);
				if (effect.sequenceId * 2090644805 != sequenceIdx) {
					state = 0;
					if (null != effect.moveContext) {
						effect.timer -= -610456064;
						if (1385074983 * effect.timer <= 0) {
							effect.moveContext.stop(100, 1935419738);
							Loader.soundEngine.remove(effect.moveContext, 1847656812);
							effect.moveContext = null;
							state = 1;
						}
					} else {
						state = 1;
					}

					if (state != 0) {
						effect.timer = effect.obj.soundTimer * -1073036475;
						effect.sequenceId = 2095289741 * sequenceIdx;
						effect.animState = sequence * -1250805129;
					}
				} else {
					effect.timer = effect.obj.soundTimer * -1073036475;
					effect.animState = -1250805129 * sequence;
				}
			}

			// The bounds and plane are taken from the obj's world translation and level before the
			// update call.
			Position worldPos = effect.obj.getWorldMatrix().translation;
			effect.minX = (int) worldPos.x * 833503609;
			effect.maxX = ((int) worldPos.x + (effect.obj.getTurnTarget((byte) -82) << 8)) * -26991351;
			effect.minY = 397881183 * (int) worldPos.z;
			effect.maxY = ((int) worldPos.z + (effect.obj.getTurnTarget((byte) -25) << 8)) * -1887548545;
			effect.plane = effect.obj.level * -793147711;
			GameStarter.updateEffect(effect, plane, x, y, elapsed, (byte) 12);
			effect = (AmbientEffect) objEffects.next(-2104270290);
		}

	}

	/**
	 * Gets an emitter for the obj: it creates one at the obj's first path tile if none is keyed,
	 * or refreshes the existing one's sound fields.
	 */
	public static void ensureObjAnim(Player obj) {
		AmbientEffect existing = (AmbientEffect) objEffects.get(obj.animationSeed * -1644954021);
		if (existing == null) {
			AmbientEffect.placeEntity(obj.level, obj.pathX[0], obj.pathY[0], 0, null, null, obj, (byte) 77);
		} else {
			existing.refreshState(-1159023938);
		}
	}

	/**
	 * Re-reads the sound fields of active loc and npc emitters, for example after var changes. Obj
	 * emitters are not visited here.
	 */
	public static void refreshAllEffects() {
		AmbientEffect effect = (AmbientEffect) locEffects.retreatDefault(-716385877);

		while (effect != null) {
			if (effect.active) {
				effect.refreshState(-1439668263);
			}

			effect = (AmbientEffect) locEffects.cursorAdvanceIndexed(1200105885);
		}

		effect = (AmbientEffect) npcEffects.retreatDefault(-704470499);

		while (effect != null) {
			if (effect.active) {
				effect.refreshState(-762057187);
			}

			effect = (AmbientEffect) npcEffects.cursorAdvanceIndexed(306400811);
		}

	}

	/**
	 * Adds an emitter for an obj that has none, placed at its level and first path tile. An obj
	 * that already has one gets refreshState instead.
	 */
	public static void addOrRefreshObjAnim(Player obj) {
		AmbientEffect existing = (AmbientEffect) objEffects.get(obj.animationSeed * -1644954021);
		if (existing == null) {
			AmbientEffect.placeEntity(obj.level, obj.pathX[0], obj.pathY[0], 0, null, null, obj, (byte) 38);
		} else {
			existing.refreshState(-734242654);
		}

	}

	/**
	 * Finds the emitter owned by this Npc instance, stops and removes its loop sound, and unlinks
	 * it. Only the first match is removed.
	 */
	public static void clearNpcAnim(Npc npc) {
		AmbientEffect effect = (AmbientEffect) npcEffects.retreatDefault(-1671924301);

		while (null != effect) {
			if (npc == effect.npc) {
				if (null != effect.moveContext) {
					effect.moveContext.stop(100, 1449974427);
					Loader.soundEngine.remove(effect.moveContext, 1841341109);
					effect.moveContext = null;
				}

				effect.unlinkAt(-20266400);
				return;
			}

			effect = (AmbientEffect) npcEffects.cursorAdvanceIndexed(-1048209676);
		}

	}

	/**
	 * Calls refreshState on every active emitter in locEffects and npcEffects. Inactive emitters
	 * and the obj table are skipped.
	 */
	public static void refreshAll() {
		AmbientEffect effect = (AmbientEffect) locEffects.retreatDefault(-172923322);

		while (effect != null) {
			if (effect.active) {
				effect.refreshState(-444310914);
			}

			effect = (AmbientEffect) locEffects.cursorAdvanceIndexed(-1718048738);
		}

		effect = (AmbientEffect) npcEffects.retreatDefault(383136740);

		while (null != effect) {
			if (effect.active) {
				effect.refreshState(-885638377);
			}

			effect = (AmbientEffect) npcEffects.cursorAdvanceIndexed(1948429497);
		}

	}

	/**
	 * Walks the loc list, then the npc list, refreshing only emitters whose active flag is set.
	 */
	public static void refreshAllActive() {
		AmbientEffect effect = (AmbientEffect) locEffects.retreatDefault(341794186);

		while (effect != null) {
			if (effect.active) {
				effect.refreshState(-1100943738);
			}

			effect = (AmbientEffect) locEffects.cursorAdvanceIndexed(-621676190);
		}

		effect = (AmbientEffect) npcEffects.retreatDefault(-1867616089);

		while (null != effect) {
			if (effect.active) {
				effect.refreshState(-1653960596);
			}

			effect = (AmbientEffect) npcEffects.cursorAdvanceIndexed(1060701412);
		}

	}

	/**
	 * Starts an emitter at tile (x, y) of plane for one owner: a loc (its sounds, over its size
	 * turned by rotation), an npc or an obj (their bounds follow them on every pass). An owner whose
	 * definition is chosen by a var is kept active, so the refresh-all methods re-read it when the
	 * vars change.
	 */
	static void placeEntity(int plane, int x, int y, int rotation, LocDefinition2 loc, Npc npc, Player obj, byte unused) {
		AmbientEffect effect = new AmbientEffect();
		int sizeX = 1;
		int sizeY = 1;
		if (loc != null) {
			sizeX = loc.sizeX * -842586607;
			sizeY = loc.sizeY * -1417908763;
			// Rotations 1 and 3 swap the footprint: a 2 by 3 loc becomes 3 by 2.
			if (rotation == 1 || rotation == 3) {
				sizeX = loc.sizeY * -1417908763;
				sizeY = loc.sizeX * -842586607;
			}
		}
		effect.plane = plane * -793147711;
		// With tile x = 10 and a footprint width of 2, minX is 5120 and maxX is 6144; y follows
		// the same rule.
		effect.minX = (x << 9) * 833503609;
		effect.maxX = (x + sizeX << 9) * -26991351;
		effect.minY = (y << 9) * 397881183;
		effect.maxY = (y + sizeY << 9) * -1887548545;
		effect.locDefinition = loc;
		effect.npc = npc;
		effect.obj = obj;
		// A loc is active when it has variantIds. An npc is active when its definition has
		// transforms. An obj emitter is never active.
		effect.active = loc != null ? loc.variantIds != null : npc != null && npc.definition != null && npc.definition.transforms != null;
		// The sound fields are filled before the emitter is linked, so the first render pass
		// already sees them.
		effect.refreshState(0);
		// Only one collection receives the emitter, chosen in the order loc, npc, obj. With all
		// three owners null it is linked nowhere.
		if (loc != null) {
			locEffects.addLast(effect, 0);
		} else if (npc != null) {
			npcEffects.addLast(effect, 0);
		} else if (obj != null) {
			objEffects.put(effect, obj.animationSeed * -1644954021);
		}
	}

	/**
	 * The fields keep their defaults until placeEntity sets the owner, bounds and sound fields.
	 */
	AmbientEffect() {
	}

}
