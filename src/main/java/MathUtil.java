/*
 * Static integer helpers: a power-of-two test, power by squaring, bit length, Euclid's gcd, a
 * floor modulo, uniform bounded random draws and a highest-set-bit mask. The two random methods
 * share one lazily created Random, built under lock. The rest are client operations: drawing
 * queued effects, applying script stack values to components, mapping slot codes to bit masks and
 * clearing a model cache.
 */
import java.awt.Canvas;
import java.util.Random;

public class MathUtil {
	static Object lock = new Object();

	static Random sharedRandom;

	MathUtil() throws Throwable {
		throw new Error();
	}

	public static boolean isPowerOfTwo(int num) {
		// Zero also passes, since 0 & 0 == 0, and so does Integer.MIN_VALUE.
		return (num & -num) == num;
	}

	public static int pow(int base, int exp) {
		int result = 1;
		// Square-and-multiply: for 3^5 the odd exp gives result 3 and base 9, then base becomes 81
		// with exp 1, and the final step returns 3 * 81 = 243. An exp of 0 or below returns 1, and
		// overflow wraps.
		for (; exp > 1; exp >>= 1) {
			if (0 != (exp & 1)) {
				result *= base;
			}
			base *= base;
		}
		if (exp == 1) {
			return result * base;
		}
		return result;
	}

	/**
	 * Returns the bit length (floor of log2 plus one), not log2 itself: 1 gives 1, 8 gives 4, 255
	 * gives 8, 0 gives 0, and any negative value gives 32 through the first branch.
	 */
	public static int log2(int num) {
		int result = 0;
		if (num < 0 || num >= 65536) {
			num >>>= 16;
			result += 16;
		}
		if (num >= 256) {
			num >>>= 8;
			result += 8;
		}
		if (num >= 16) {
			num >>>= 4;
			result += 4;
		}
		if (num >= 4) {
			num >>>= 2;
			result += 2;
		}
		if (num >= 1) {
			num >>>= 1;
			result += 1;
		}
		return result + num;
	}

	public static int gcd(int num, int gcd) {
		int mod;
		// Swapping puts the larger value first; gcd(12, 18) runs 18 % 12 = 6, then 12 % 6 = 0, and
		// returns 6.
		if (gcd > num) {
			mod = num;
			num = gcd;
			gcd = mod;
		}
		while (0 != gcd) {
			mod = num % gcd;
			num = gcd;
			gcd = mod;
		}
		return num;
	}

	static int floorMod(int num, int mod) {
		// For negative num, adding 1 before % and then mod - 1 afterwards gives a result in [0,
		// mod): num -5, mod 4 gives -4 % 4 = 0, plus 3, so 3. Non-negative num reduces to plain %.
		// Expects mod above 0.
		return ((num + (num >>> 31)) % mod) + (mod - 1 & num >> 31);
	}

	public static int randomBounded(Random rand, int bound) {
		if (null == rand) {
			rand = sharedRandom;
			if (null == rand) {
				// The second null check inside the lock stops two racing callers from each
				// creating a Random.
				synchronized (lock) {
					if (null == sharedRandom) {
						sharedRandom = new Random();
					}
					rand = sharedRandom;
				}
			}
		}
		if (bound <= 0) {
			throw new IllegalArgumentException();
		}
		if (BitUtil2.isPowerOfTwo(bound, 63733319)) {
			// For a power-of-two bound, the top bits of the unsigned draw are used: bound 8 keeps
			// the top 3 bits.
			return (int) ((0xffffffffL & (long) rand.nextInt()) * (long) bound >> 32);
		} else {
			// max sits 2^32 % bound values below the top of the int range, so the accepted count
			// is a multiple of bound. For bound 3 the remainder is 1, max wraps to MAX_VALUE and
			// only that one value is redrawn. A remainder of 0 would leave no value below max, so
			// this loop needs a bound that is not a power of two.
			for (int max = Integer.MIN_VALUE - (int) (4294967296L % (long) bound);;) {
				int value = rand.nextInt();
				if (value < max) {
					return RandomUtil.wrapIndex(value, bound, 1778259799);
				}
			}
		}
	}

	/**
	 * Same logic and shared generator as randomBounded.
	 */
	public static int randomBoundedSecure(Random rand, int bound) {
		if (null == rand) {
			rand = sharedRandom;
			if (null == rand) {
				synchronized (lock) {
					if (null == sharedRandom) {
						sharedRandom = new Random();
					}
					rand = sharedRandom;
				}
			}
		}
		if (bound <= 0) {
			throw new IllegalArgumentException();
		}
		if (BitUtil2.isPowerOfTwo(bound, 148479431)) {
			return (int) ((0xffffffffL & (long) rand.nextInt()) * (long) bound >> 32);
		} else {
			for (int max = Integer.MIN_VALUE - (int) (4294967296L % (long) bound);;) {
				int value = rand.nextInt();
				if (value < max) {
					return RandomUtil.wrapIndex(value, bound, 1876580678);
				}
			}
		}
	}

	public static int highestOneBit(int num) {
		// The shifts copy the top set bit into every lower bit, and the final mask removes all but
		// that bit: 20 (10100) smears to 11111 and leaves 10000, 16. Zero stays 0, and negatives
		// give Integer.MIN_VALUE.
		num |= num >>> 1;
		num |= num >>> 1;
		num |= num >>> 2;
		num |= num >>> 4;
		num |= num >>> 8;
		return (num |= num >>> 16) & ~(num >>> 1);
	}

	static void renderSprites(Renderer renderer, int count) {
		// With no queued effects nothing is drawn and the small renderer is not built.
		if (GameStatics.effects.size(-1221109556) != 0) {
			// Draws into the caller's renderer when the toolkit in use is the software one (0);
			// otherwise it uses a lazily built small software renderer.
			if (GameState.preferences.derivedComponent25.getLevelC(-1153615645) == 0) {
				for (Effect effect = (Effect) GameStatics.effects.first(-1587143389); effect != null; effect = (Effect) GameStatics.effects
						.next(-577917064)) {
					Loaders.frameDefs.getSprite(renderer, renderer, 426428607 * effect.x, 259347257
							* effect.y, -844400037 * effect.z, -979166271 * effect.rotation, false,
							false, 1143498557 * effect.frame, CacheHolder.sceneTargetCache,
							effect.showModel ? PlayerRef.localPlayer.appearance : null,
							PriorityLevel.codec, 957269418);
					effect.advance(-557341317);
				}
				GraphicsFlush.flush(1578871671);
			} else {
				// Built once and kept in GameStatics, so later calls reuse the same renderer and
				// scene target.
				if (null == GameStatics.renderer) {
					Canvas canvas = new Canvas();
					canvas.setSize(36, 32);
					GameStatics.renderer = NodeList.createView(0, canvas,
							ConfigStore.templateTable, Input.inputListener,
							CacheHolder.sceneStore, 0, 1514072007);
					GameStatics.sceneTarget = GameStatics.renderer
							.createScene(ArchiveIndex.load(SceneLoader.sceneStore,
									-945539425 * CacheHolder.archiveId, 0, (byte) 36),
									(Texture[]) (Texture[]) ArrayUtil.copy(FontData.store,
											-945539425 * CacheHolder.archiveId, 0), true);
				}
				for (Effect effect = (Effect) GameStatics.effects.first(-2079659323); effect != null; effect = (Effect) GameStatics.effects
						.next(-1273506090)) {
					Loaders.frameDefs.getSprite(GameStatics.renderer, renderer, 426428607 * effect.x,
							effect.y * 259347257, -844400037 * effect.z, -979166271
									* effect.rotation, false, false, 1143498557 * effect.frame,
							GameStatics.sceneTarget,
							effect.showModel ? PlayerRef.localPlayer.appearance : null,
							PriorityLevel.codec, 1129617947);
					effect.advance(-8694036);
				}
			}
		}
	}

	static final void setStateFromStack(Component2 component, ComponentConfig config,
			ScriptState script, int dummy) {
		component.varCount = (-594669639
				* script.intStack[(script.intStackSize -= -1158629699) * -117934955]);
		CameraTools.refresh(component, 1481191054);
		// The widget is refreshed only when the scaled childIndex equals -1 and the config is not
		// locked.
		if ((-870117321 * component.childIndex) == -1 && !config.locked) {
			WidgetSync.refreshWidget(-1982078391 * component.id, -1158629699);
		}
	}

	static final int getSlotMask(int slot, int dummy) {
		// Bits 0-5 pick the slot index and bits 6-7 a sub-position: slot 82 is index 18 at
		// position 1, giving 2. Indices 19 and 21 use bits 16 to 128, and every other index gives
		// 0.
		int slotIndex = slot & 0x3f;
		int slotOffset = slot >> 6 & 0x3;
		if (18 == slotIndex) {
			if (0 == slotOffset) {
				return 1;
			} else if (1 == slotOffset) {
				return 2;
			} else if (2 == slotOffset) {
				return 4;
			} else if (3 == slotOffset) {
				return 8;
			}
		} else if (slotIndex == 19 || slotIndex == 21) {
			if (slotOffset == 0) {
				return 16;
			} else if (1 == slotOffset) {
				return 32;
			} else if (2 == slotOffset) {
				return 64;
			} else if (slotOffset == 3) {
				return 128;
			}
		}
		return 0;
	}

	static void resetCache(int dummy) {
		MapMarker.modelCache.clear(1942226048);
	}

	static final void clearStringArray(Component2 component, ComponentConfig config, ScriptState script,
			int dummy) {
		component.stringArray = null;
	}

}
