/**
 * Converts colours between 24-bit RGB and a packed 16-bit HSL form: bits 10-15 hold hue, bits 7-9
 * saturation and bits 0-6 lightness. It also scales the lightness field and blends packed pixels
 * with integer channel arithmetic. The table builders fill 65536-entry lookup tables indexed by
 * that same packed form. Each builder checks a shared static array for null first, so only the
 * first call does the work, and later calls reuse its table and its randomly jittered gamma.
 * Several methods repeat another's body exactly, and the last group pops operands from a
 * ScriptState's stacks and hands them to the camera, world map, components and preferences.
 */
public class ColorMath {
	/**
	 * Filled by the three HSV builders with opaque 0xFFRRGGBB entries at index hueBin*1024 +
	 * saturationBin*128 + brightness, the same bit layout as a packed HSL colour; it stays null
	 * until one of them runs.
	 */
	public static int[] hsvPalette;
	/**
	 * Raised by 1751379103 each time an applyPendingFlags method runs its clearB branch; int
	 * overflow wraps it silently.
	 */
	static int flagCounterB;
	/**
	 * Filled alongside ArrayUtils.hslPalette with the same colours but with red in the low byte
	 * and blue in bits 16-23, that is 0xBBGGRR.
	 */
	public static int[] rgbPalette;
	/**
	 * The 0xRRGGBB colour of each packed 16-bit HSL colour, as the map reads it: ColourPalette's
	 * table, which is built when that class loads.
	 */
	public static int[] palette = ColourPalette.hslToRgb;
	/**
	 * Lowered by 638972335 each time an applyPendingFlags method runs its clearA branch, wrapping
	 * on overflow like flagCounterB.
	 */
	static int flagCounterA = 0;

	static {
		flagCounterB = 0;
	}

	/**
	 * Each true flag runs its own branch, clearA first: a counter step, then one outside call. The
	 * flags are independent, so both, one or neither branch may run. The B, C and D variants below
	 * differ from this one only in the constant argument passed to each call.
	 */
	public static void applyPendingFlagsA(boolean clearA, boolean clearB) {
		if (clearA) {
			flagCounterA -= 638972335;
			AccountChecker.refresh((byte) -72);
		}
		if (clearB) {
			flagCounterB += 1751379103;
			ClientModeValue.clearCaches(-512491532);
		}
	}

	/**
	 * Scales the 7-bit lightness field by l/128 and keeps the hue and saturation bits through the
	 * mask 65408 (0xFF80). Example: packedHsl 0x1C40 has lightness 64; with l 96 the product is
	 * 96*64>>7 = 48, giving 0x1C00 + 48 = 0x1C30.
	 */
	public static final int adjustHslLightness(int packedHsl, int l) {
		// Two negative inputs are handled apart from real colours: -2 returns the constant
		// 12345678, and -1 returns l itself clamped to 2..126 rather than a full packed colour.
		if (-2 == packedHsl)
			return 12345678;
		if (-1 == packedHsl) {
			if (l < 2)
				l = 2;
			else if (l > 126)
				l = 126;
			return l;
		}
		int product = l * (packedHsl & 127) >> 7;
		// The result is held in 2..126, so the lightness never reaches 0, 1 or 127; for example,
		// lightness 127 with l 200 gives 198, which is clamped to 126.
		if (product < 2)
			product = 2;
		else if (product > 126)
			product = 126;
		return (packedHsl & 65408) + product;
	}

	public static void applyPendingFlagsB(boolean clearA, boolean clearB) {
		if (clearA) {
			flagCounterA -= 638972335;
			AccountChecker.refresh((byte) -27);
		}
		if (clearB) {
			flagCounterB += 1751379103;
			ClientModeValue.clearCaches(-1454327280);
		}
	}

	public static void applyPendingFlagsC(boolean clearA, boolean clearB) {
		if (clearA) {
			flagCounterA -= 638972335;
			AccountChecker.refresh((byte) -120);
		}
		if (clearB) {
			flagCounterB += 1751379103;
			ClientModeValue.clearCaches(-1091392235);
		}
	}

	public static void applyPendingFlagsD(boolean clearA, boolean clearB) {
		if (clearA) {
			flagCounterA -= 638972335;
			AccountChecker.refresh((byte) -58);
		}
		if (clearB) {
			flagCounterB += 1751379103;
			ClientModeValue.clearCaches(-1919592404);
		}
	}

	/**
	 * Reads the argument as three fields: hue in bits 10-15, a saturation level in bits 7-9
	 * (masking rgb >> 3 with 112 leaves it multiplied by 16) and a 7-bit value in bits 0-6. It
	 * repacks them as hue, HSL saturation and HSL lightness. Example: 0x1FC0 gives h 7, s 112 and
	 * v 64, so i1 = 56, i2 = 120, i3 = 14336/120 = 119, and the result is 7<<10 | 7<<7 | 120 =
	 * 0x1FF8.
	 */
	public static short packHsl(int rgb) {
		int h = rgb >> 10 & 63;
		int s = rgb >> 3 & 112;
		int v = rgb & 127;
		// i1 is the lightness gain: v*s/128 up to the middle value, mirrored as (127 - v)*s/128
		// above 64, so i2 = v + i1 stays within 0..127.
		int i1 = (v <= 64 ? v * s >> 7 : (127 - v) * s >> 7);
		int i2 = v + i1;
		// i2 is 0 only when v is 0, which forces i1 to 0 as well, so the fallback avoids dividing
		// by zero and yields saturation 0.
		int i3 = 0 != i2 ? (i1 << 8) / i2 : i1 << 1;
		// i3 >> 4 fits in three bits: i1/i2 is at most 112/240, so i3 is at most 119 and the
		// saturation field at most 7.
		return (short) (h << 10 | i3 >> 4 << 7 | i2);
	}

	// Builds a 65536-entry ARGB table from HSV, with a slightly randomised gamma.
	static void buildHsvPalette() {
		// Only the first call of buildHsvPalette, buildHsvPaletteCopy or buildHsvPaletteAlt fills
		// the table, since all three check and assign the same field.
		if (null == hsvPalette) {
			hsvPalette = new int[65536];
			// Math.random lies in [0, 1), so gamma falls in [0.685, 0.715) and differs from run to
			// run.
			double gamma = 0.7 + (Math.random() * 0.03 - 0.015);
			int index = 0;
			// 512 rows of 128 entries make exactly 65536 entries: the row's upper six bits pick
			// the hue bin, its low three bits the saturation bin, and j the brightness.
			for (int i = 0; i < 512; i++) {
				// Each bin is sampled at its centre: 0.0078125 is half of 1/64, so bin 0 gives hue
				// 2.8125 degrees and bin 63 gives 357.1875; 0.0625 does the same for the eight
				// saturation bins.
				float hue = ((i >> 3) / 64.0F + 0.0078125F) * 360.0F;
				float val = (i & 7) / 8.0F + 0.0625F;
				for (int j = 0; j < 128; j++) {
					float brightness = j / 128.0F;
					float r = 0.0F;
					float g = 0.0F;
					float b = 0.0F;
					// sectorPos lies in [0, 6), so sector picks one of the six 60-degree arcs and
					// fraction is the position inside it; p, q and t are the usual HSV lowest,
					// falling and rising channel levels.
					float sectorPos = hue / 60.0F;
					int sectorBase = (int) sectorPos;
					int sector = sectorBase % 6;
					float fraction = sectorPos - sectorBase;
					float p = brightness * (1.0F - val);
					float q = brightness * (1.0F - val * fraction);
					float t = brightness * (1.0F - val * (1.0F - fraction));
					if (0 == sector) {
						r = brightness;
						g = t;
						b = p;
					} else if (sector == 1) {
						r = q;
						g = brightness;
						b = p;
					} else if (2 == sector) {
						r = p;
						g = brightness;
						b = t;
					} else if (sector == 3) {
						r = p;
						g = q;
						b = brightness;
					} else if (4 == sector) {
						r = t;
						g = p;
						b = brightness;
					} else if (sector == 5) {
						r = brightness;
						g = p;
						b = q;
					}
					// Every channel is below 1 before the power, since brightness tops out at
					// 127/128. A positive power keeps it below 1, so 256 times it truncates to at
					// most 255 and no channel spills into its neighbour.
					r = (float) Math.pow(r, gamma);
					g = (float) Math.pow(g, gamma);
					b = (float) Math.pow(b, gamma);
					int green = (int) (256.0F * g);
					int red = (int) (256.0F * r);
					int blue = (int) (256.0F * b);
					// Adding -16777216 (0xFF000000) sets the alpha byte to 255 on every entry.
					int rgb = (-16777216 + (red << 16) + (green << 8) + blue);
					hsvPalette[index++] = rgb;
				}
			}
		}
	}

	/**
	 * Same arithmetic as adjustHslLightness without its -1 and -2 cases: the low 7 bits are scaled
	 * by s/128 and clamped to 2..126, and the upper bits are kept. A packed value of -1 therefore
	 * goes through the masks and comes back as 65408 plus the clamped product.
	 */
	public static int scaleHslSaturation(int packed, int s) {
		int product = (packed & 127) * s >> 7;
		if (product < 2)
			product = 2;
		else if (product > 126)
			product = 126;
		return (packed & 65408) + product;
	}

	/**
	 * Returns 12345678 for -1 and otherwise matches scaleHslSaturation; -2 gets no special case
	 * here, unlike in adjustHslLightness.
	 */
	public static final int scaleHslSaturationIfSet(int packed, int s) {
		if (packed == -1)
			return 12345678;
		int product = (packed & 127) * s >> 7;
		if (product < 2)
			product = 2;
		else if (product > 126)
			product = 126;
		return (packed & 65408) + product;
	}

	/**
	 * Same steps as buildHsvPalette on the same field, so it builds an equivalent table, and it
	 * does nothing once any of the builders has run.
	 */
	static void buildHsvPaletteCopy() {
		if (null == hsvPalette) {
			hsvPalette = new int[65536];
			double gamma = 0.7 + (Math.random() * 0.03 - 0.015);
			int index = 0;
			for (int i = 0; i < 512; i++) {
				float hue = ((i >> 3) / 64.0F + 0.0078125F) * 360.0F;
				float val = (i & 7) / 8.0F + 0.0625F;
				for (int j = 0; j < 128; j++) {
					float brightness = j / 128.0F;
					float r = 0.0F;
					float g = 0.0F;
					float b = 0.0F;
					float sectorPos = hue / 60.0F;
					int sectorBase = (int) sectorPos;
					int sector = sectorBase % 6;
					float fraction = sectorPos - sectorBase;
					float p = brightness * (1.0F - val);
					float q = brightness * (1.0F - val * fraction);
					float t = brightness * (1.0F - val * (1.0F - fraction));
					if (0 == sector) {
						r = brightness;
						g = t;
						b = p;
					} else if (sector == 1) {
						r = q;
						g = brightness;
						b = p;
					} else if (2 == sector) {
						r = p;
						g = brightness;
						b = t;
					} else if (sector == 3) {
						r = p;
						g = q;
						b = brightness;
					} else if (4 == sector) {
						r = t;
						g = p;
						b = brightness;
					} else if (sector == 5) {
						r = brightness;
						g = p;
						b = q;
					}
					r = (float) Math.pow(r, gamma);
					g = (float) Math.pow(g, gamma);
					b = (float) Math.pow(b, gamma);
					int green = (int) (256.0F * g);
					int red = (int) (256.0F * r);
					int blue = (int) (256.0F * b);
					int rgb = (-16777216 + (red << 16) + (green << 8) + blue);
					hsvPalette[index++] = rgb;
				}
			}
		}
	}

	/**
	 * Same computation as packHsl.
	 */
	public static short packHslCopy(int rgb) {
		int h = rgb >> 10 & 63;
		int s = rgb >> 3 & 112;
		int v = rgb & 127;
		int i1 = (v <= 64 ? v * s >> 7 : (127 - v) * s >> 7);
		int i2 = v + i1;
		int i3 = 0 != i2 ? (i1 << 8) / i2 : i1 << 1;
		return (short) (h << 10 | i3 >> 4 << 7 | i2);
	}

	// Blends dst over src using dst's alpha byte.
	public static int blendArgbPremul(int src, int dst) {
		// The unsigned shift gives alpha in 0..255 even when the top bit is set; src's own alpha
		// byte is never read.
		int alpha = dst >>> 24;
		int inverse = 255 - alpha;
		// Red and blue are multiplied together in the 0xFF00FF lanes and green alone; masking
		// drops each product's low byte and >>> 8 divides by 256. Each channel is therefore
		// floor(dst*alpha/256) + floor(src*(255-alpha)/256), at most 254, with a zero alpha byte.
		// Example: dst 0x80FF0000 over src 0x000000FF gives red 128*255>>8 = 127 and blue
		// 127*255>>8 = 126, that is 0x007F007E.
		return (((alpha * (dst & 0xff00ff) & ~0xff00ff | ((dst & 0xff00) * alpha & 0xff0000)) >>> 8)
				+ (((inverse * (src & 0xff00ff) & ~0xff00ff | inverse * (src & 0xff00) & 0xff0000)) >>> 8));
	}

	public static int scaleHslLuminance(int packed, int l) {
		int product = (packed & 127) * l >> 7;
		if (product < 2)
			product = 2;
		else if (product > 126)
			product = 126;
		return (packed & 65408) + product;
	}

	public static int scaleHslChroma(int packed, int c) {
		int product = (packed & 127) * c >> 7;
		if (product < 2)
			product = 2;
		else if (product > 126)
			product = 126;
		return (packed & 65408) + product;
	}

	public static int scaleHslHue(int packed, int h) {
		int product = (packed & 127) * h >> 7;
		if (product < 2)
			product = 2;
		else if (product > 126)
			product = 126;
		return (packed & 65408) + product;
	}

	/**
	 * Same computation as blendArgbPremul.
	 */
	public static int blendArgbPremulB(int src, int dst) {
		int alpha = dst >>> 24;
		int inverse = 255 - alpha;
		return (((alpha * (dst & 0xff00ff) & ~0xff00ff | ((dst & 0xff00) * alpha & 0xff0000)) >>> 8)
				+ (((inverse * (src & 0xff00ff) & ~0xff00ff | inverse * (src & 0xff00) & 0xff0000)) >>> 8));
	}

	// Builds the RGB and BGR lookup tables for packed 16-bit HSL values.
	static void buildRgbPalettes() {
		// Only ArrayUtils.hslPalette is checked; both tables are assigned together below, so after
		// the first call rgbPalette is non-null too.
		if (null != ArrayUtils.hslPalette)
			return;
		ArrayUtils.hslPalette = new int[65536];
		rgbPalette = new int[65536];
		// This gamma is drawn separately from the HSV builders' gamma, in the same [0.685, 0.715)
		// range.
		double d = 0.7 + (Math.random() * 0.03 - 0.015);
		for (int i = 0; i < 65536; i++) {
			// Hue is a fraction of a full turn sampled at its bin centre, saturation starts at
			// 0.0625, and lightness runs from 0 to 127/128.
			double hue = 0.0078125 + (i >> 10 & 63) / 64.0;
			double saturation = 0.0625 + (i >> 7 & 7) / 8.0;
			double lightness = (i & 127) / 128.0;
			double red = lightness;
			double green = lightness;
			double blue = lightness;
			if (saturation != 0.0) {
				// q and p are the upper and lower channel levels of the usual HSL-to-RGB
				// conversion; for example, lightness 0.25 with saturation 0.5625 gives q =
				// 0.25*1.5625 = 0.390625 and p = 0.109375.
				double q = (((lightness < 0.5) ? lightness * (1.0 + saturation)
						: lightness + saturation - saturation * lightness));
				double p = 2.0 * lightness - q;
				// Red's phase is a third of a turn ahead of the hue and blue's a third behind,
				// each wrapped back into [0, 1].
				red = hue + 0.3333333333333333;
				if (red > 1.0)
					red--;
				green = hue;
				blue = hue - 0.3333333333333333;
				if (blue < 0.0)
					blue++;
				// Each channel follows the same piecewise curve of its phase: it rises from p to q
				// over the first sixth, stays at q up to one half, falls back to p by two thirds,
				// then stays at p.
				if (6.0 * red < 1.0)
					red = p + (q - p) * 6.0 * red;
				else if (2.0 * red < 1.0)
					red = q;
				else if (3.0 * red < 2.0)
					red = (p + ((q - p)
							* (0.6666666666666666 - red) * 6.0));
				else
					red = p;
				if (6.0 * green < 1.0)
					green = p + (q - p) * 6.0 * green;
				else if (2.0 * green < 1.0)
					green = q;
				else if (3.0 * green < 2.0)
					green = (p + ((q - p)
							* (0.6666666666666666 - green) * 6.0));
				else
					green = p;
				if (6.0 * blue < 1.0)
					blue = p + (q - p) * 6.0 * blue;
				else if (2.0 * blue < 1.0)
					blue = q;
				else if (3.0 * blue < 2.0)
					blue = (p + ((q - p)
							* (0.6666666666666666 - blue) * 6.0));
				else
					blue = p;
			}
			double redGamma = Math.pow(red, d);
			double greenGamma = Math.pow(green, d);
			double blueGamma = Math.pow(blue, d);
			int redByte = (int) (redGamma * 256.0);
			int greenByte = (int) (greenGamma * 256.0);
			int blueByte = (int) (blueGamma * 256.0);
			// Masking with 16777215 keeps the 0xRRGGBB value to 24 bits; rgbPalette gets the same
			// bytes with red and blue swapped.
			ArrayUtils.hslPalette[i] = (blueByte + (greenByte << 8) + (redByte << 16) & 16777215);
			rgbPalette[i] = redByte + (greenByte << 8) + (blueByte << 16);
		}
	}

	/**
	 * Same computation as blendArgbPremul.
	 */
	public static int blendArgbPremulC(int src, int dst) {
		int alpha = dst >>> 24;
		int inverse = 255 - alpha;
		return (((alpha * (dst & 0xff00ff) & ~0xff00ff | ((dst & 0xff00) * alpha & 0xff0000)) >>> 8)
				+ (((inverse * (src & 0xff00ff) & ~0xff00ff | inverse * (src & 0xff00) & 0xff0000)) >>> 8));
	}

	/**
	 * Same steps on the same field as buildHsvPalette.
	 */
	static void buildHsvPaletteAlt() {
		if (null == hsvPalette) {
			hsvPalette = new int[65536];
			double gamma = 0.7 + (Math.random() * 0.03 - 0.015);
			int index = 0;
			for (int i = 0; i < 512; i++) {
				float hue = ((i >> 3) / 64.0F + 0.0078125F) * 360.0F;
				float val = (i & 7) / 8.0F + 0.0625F;
				for (int j = 0; j < 128; j++) {
					float brightness = j / 128.0F;
					float r = 0.0F;
					float g = 0.0F;
					float b = 0.0F;
					float sectorPos = hue / 60.0F;
					int sectorBase = (int) sectorPos;
					int sector = sectorBase % 6;
					float fraction = sectorPos - sectorBase;
					float p = brightness * (1.0F - val);
					float q = brightness * (1.0F - val * fraction);
					float t = brightness * (1.0F - val * (1.0F - fraction));
					if (0 == sector) {
						r = brightness;
						g = t;
						b = p;
					} else if (sector == 1) {
						r = q;
						g = brightness;
						b = p;
					} else if (2 == sector) {
						r = p;
						g = brightness;
						b = t;
					} else if (sector == 3) {
						r = p;
						g = q;
						b = brightness;
					} else if (4 == sector) {
						r = t;
						g = p;
						b = brightness;
					} else if (sector == 5) {
						r = brightness;
						g = p;
						b = q;
					}
					r = (float) Math.pow(r, gamma);
					g = (float) Math.pow(g, gamma);
					b = (float) Math.pow(b, gamma);
					int green = (int) (256.0F * g);
					int red = (int) (256.0F * r);
					int blue = (int) (256.0F * b);
					int rgb = (-16777216 + (red << 16) + (green << 8) + blue);
					hsvPalette[index++] = rgb;
				}
			}
		}
	}

	/**
	 * Always throws, so no instance can be made; callers use the static members only.
	 */
	ColorMath() throws Throwable {
		throw new Error();
	}

	/**
	 * Like blendArgbPremul, but the weight comes from the alpha argument instead of dst's top
	 * byte, so the top bytes of both inputs are ignored. For alpha 255, each channel is
	 * dst*255/256 with no share from src; for alpha 0, it is src*255/256.
	 */
	public static int blendArgbAlpha(int src, int dst, int alpha) {
		int inverseAlpha = 255 - alpha;
		return ((alpha * (dst & 0xff00ff) & ~0xff00ff | ((dst & 0xff00) * alpha & 0xff0000)) >>> 8)
				+ (((inverseAlpha * (src & 0xff00ff) & ~0xff00ff | (src & 0xff00) * inverseAlpha & 0xff0000)) >>> 8);
	}

	/**
	 * Same computation as blendArgbAlpha.
	 */
	public static int blendArgbAlphaB(int src, int dst, int alpha) {
		int inverseAlpha = 255 - alpha;
		return ((alpha * (dst & 0xff00ff) & ~0xff00ff | ((dst & 0xff00) * alpha & 0xff0000)) >>> 8)
				+ (((inverseAlpha * (src & 0xff00ff) & ~0xff00ff | (src & 0xff00) * inverseAlpha & 0xff0000)) >>> 8);
	}

	/**
	 * The cast truncates the float weight toward zero before IntHashTable.blendColours receives
	 * it, so 0.9 becomes 0 and -1.5 becomes -1.
	 */
	public static int scaleColorByFactor(int color1, int color2, float weight) {
		return IntHashTable.blendColours(color1, color2, (int) weight, (byte) -8);
	}

	public static int rgbToHsl(int rgb) {
		// Channels are divided by 256, not 255, so full intensity maps to 255/256 rather than 1.
		double r = (double) (rgb >> 16 & 255) / 256.0D;
		double g = (double) (rgb >> 8 & 255) / 256.0D;
		double b = (double) (rgb & 255) / 256.0D;
		double min = r;
		if (g < min)
			min = g;
		if (b < min)
			min = b;
		double max = r;
		if (g > max)
			max = g;
		if (b > max)
			max = b;
		double h = 0.0D;
		double s = 0.0D;
		double l = (min + max) / 2.0D;
		// A grey, where min equals max, keeps hue and saturation at 0.
		if (min != max) {
			if (l < 0.5D)
				s = (max - min) / (max + min);
			if (l >= 0.5D)
				s = (max - min) / (2.0D - max - min);
			// The hue comes out in sixths of a turn: about -1..1 when red is largest, 1..3 for
			// green and 3..5 for blue. A negative value survives the division and truncation and
			// is wrapped by the & 255 below.
			if (r == max)
				h = (g - b) / (max - min);
			else if (g == max)
				h = 2.0D + (b - r) / (max - min);
			else if (max == b)
				h = 4.0D + (r - g) / (max - min);
		}
		h /= 6.0D;
		// Hue, saturation and lightness are scaled by 256 and truncated; only saturation and
		// lightness are clamped to 0..255.
		int i = (int) (256.0D * h);
		int j = (int) (256.0D * s);
		int k = (int) (256.0D * l);
		if (j < 0)
			j = 0;
		else if (j > 255)
			j = 255;
		if (k < 0)
			k = 0;
		else if (k > 255)
			k = 255;
		// Brighter colours keep less saturation.
		if (k > 243)
			j >>= 4;
		else if (k > 217)
			j >>= 3;
		else if (k > 192)
			j >>= 2;
		else if (k > 179)
			j >>= 1;
		// Lightness keeps its top 7 bits, hue its top 6 and saturation its top 3, matching the
		// packed layout. Example: 0xFF0000 gives l 0.498 (k 127), s 1 (j 256, clamped to 255) and
		// h 0, so the result is 63 + (7 << 7) = 959. 0xFF0080 gives h -0.0837 after the division,
		// i -21, and a hue field of 235 >> 2 = 58.
		return (k >> 1) + (((i & 255) >> 2 << 10) + (j >> 5 << 7));
	}

	/**
	 * Same computation as rgbToHsl.
	 */
	public static int rgbToHslCopy(int rgb) {
		double r = (double) (rgb >> 16 & 255) / 256.0D;
		double g = (double) (rgb >> 8 & 255) / 256.0D;
		double b = (double) (rgb & 255) / 256.0D;
		double min = r;
		if (g < min)
			min = g;
		if (b < min)
			min = b;
		double max = r;
		if (g > max)
			max = g;
		if (b > max)
			max = b;
		double h = 0.0D;
		double s = 0.0D;
		double l = (min + max) / 2.0D;
		if (min != max) {
			if (l < 0.5D)
				s = (max - min) / (max + min);
			if (l >= 0.5D)
				s = (max - min) / (2.0D - max - min);
			if (r == max)
				h = (g - b) / (max - min);
			else if (g == max)
				h = 2.0D + (b - r) / (max - min);
			else if (max == b)
				h = 4.0D + (r - g) / (max - min);
		}
		h /= 6.0D;
		int i = (int) (256.0D * h);
		int j = (int) (256.0D * s);
		int k = (int) (256.0D * l);
		if (j < 0)
			j = 0;
		else if (j > 255)
			j = 255;
		if (k < 0)
			k = 0;
		else if (k > 255)
			k = 255;
		if (k > 243)
			j >>= 4;
		else if (k > 217)
			j >>= 3;
		else if (k > 192)
			j >>= 2;
		else if (k > 179)
			j >>= 1;
		return (k >> 1) + (((i & 255) >> 2 << 10) + (j >> 5 << 7));
	}

	/**
	 * Same computation as scaleHslSaturationIfSet; scaleHslSaturationC, D and E below repeat it
	 * too.
	 */
	public static final int scaleHslSaturationNonNeg(int packed, int s) {
		if (packed == -1) {
			return 12345678;
		}
		int product = (packed & 127) * s >> 7;
		if (product < 2) {
			product = 2;
		} else if (product > 126) {
			product = 126;
		}
		return (packed & 65408) + product;
	}

	static void buildRgbPalettesCopy() {
		if (null != ArrayUtils.hslPalette) {
			return;
		}
		ArrayUtils.hslPalette = new int[65536];
		rgbPalette = new int[65536];
		double d = 0.7 + (Math.random() * 0.03 - 0.015);
		for (int i = 0; i < 65536; i++) {
			double hue = (0.0078125 + (double) (i >> 10 & 63) / 64.0);
			double saturation = (0.0625 + (double) (i >> 7 & 7) / 8.0);
			double lightness = (double) (i & 127) / 128.0;
			double red = lightness;
			double green = lightness;
			double blue = lightness;
			if (saturation != 0.0) {
				double q = (lightness < 0.5 ? lightness * (1.0 + saturation) : lightness + saturation - saturation * lightness);
				double p = 2.0 * lightness - q;
				red = hue + 0.3333333333333333;
				if (red > 1.0)
					red--;
				green = hue;
				blue = hue - 0.3333333333333333;
				if (blue < 0.0)
					blue++;
				if (6.0 * red < 1.0)
					red = p + (q - p) * 6.0 * red;
				else if (2.0 * red < 1.0)
					red = q;
				else if (3.0 * red < 2.0)
					red = p + (q - p) * (0.6666666666666666 - red) * 6.0;
				else
					red = p;
				if (6.0 * green < 1.0)
					green = p + (q - p) * 6.0 * green;
				else if (2.0 * green < 1.0)
					green = q;
				else if (3.0 * green < 2.0)
					green = p + (q - p) * (0.6666666666666666 - green) * 6.0;
				else
					green = p;
				if (6.0 * blue < 1.0)
					blue = p + (q - p) * 6.0 * blue;
				else if (2.0 * blue < 1.0)
					blue = q;
				else if (3.0 * blue < 2.0)
					blue = p + (q - p) * (0.6666666666666666 - blue) * 6.0;
				else
					blue = p;
			}
			double redGamma = Math.pow(red, d);
			double greenGamma = Math.pow(green, d);
			double blueGamma = Math.pow(blue, d);
			int redByte = (int) (redGamma * 256.0);
			int greenByte = (int) (greenGamma * 256.0);
			int blueByte = (int) (blueGamma * 256.0);
			ArrayUtils.hslPalette[i] = (blueByte + (greenByte << 8) + (redByte << 16) & 16777215);
			rgbPalette[i] = redByte + (greenByte << 8) + (blueByte << 16);
		}
	}

	public static final int scaleHslSaturationC(int packed, int s) {
		if (packed == -1) {
			return 12345678;
		}
		int product = (packed & 127) * s >> 7;
		if (product < 2) {
			product = 2;
		} else if (product > 126) {
			product = 126;
		}
		return (packed & 65408) + product;
	}

	public static final int scaleHslSaturationD(int packed, int s) {
		if (packed == -1) {
			return 12345678;
		}
		int product = (packed & 127) * s >> 7;
		if (product < 2) {
			product = 2;
		} else if (product > 126) {
			product = 126;
		}
		return (packed & 65408) + product;
	}

	public static final int scaleHslSaturationE(int packed, int s) {
		if (packed == -1) {
			return 12345678;
		}
		int product = (packed & 127) * s >> 7;
		if (product < 2) {
			product = 2;
		} else if (product > 126) {
			product = 126;
		}
		return (packed & 65408) + product;
	}

	/**
	 * Same computation as adjustHslLightness, with s in place of l.
	 */
	public static final int scaleHslSaturationF(int packed, int s) {
		if (-2 == packed)
			return 12345678;
		if (-1 == packed) {
			if (s < 2)
				s = 2;
			else if (s > 126)
				s = 126;
			return s;
		}
		int product = s * (packed & 127) >> 7;
		if (product < 2)
			product = 2;
		else if (product > 126)
			product = 126;
		return (packed & 65408) + product;
	}

	public static int blendArgbPremulD(int src, int dst) {
		int alpha = dst >>> 24;
		int inverse = 255 - alpha;
		return (((alpha * (dst & 0xff00ff) & ~0xff00ff | ((dst & 0xff00) * alpha & 0xff0000)) >>> 8)
				+ (((inverse * (src & 0xff00ff) & ~0xff00ff | inverse * (src & 0xff00) & 0xff0000)) >>> 8));
	}

	// Pops an id and pushes the length of that condition's value array (0 when absent).
	static void pushArrayLength(ScriptState state, byte dummy) {
		// The two adjustments of intStackSize cancel, so the call leaves the stack size as it
		// found it.
		VisibilityCondition visibilityCondition = (ResourceFault.resourceRegistry
				.getEntryWithKey(state.intStack[(state.intStackSize -= -1158629699) * -117934955], (short) 11664));
		// Only a null values array gives 0 through the check; an empty array gives 0 through its
		// length.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = (visibilityCondition.values == null
				? 0
				: visibilityCondition.values.length);
	}

	static final void sendLocationEffect(ScriptState state, SceneObject entity,
			int dummy) {
		// One adjustment removes all four operands, and four consecutive slots are then read from
		// the index that the new size gives.
		state.intStackSize -= -339551500;
		int x = state.intStack[state.intStackSize * -117934955];
		int y = state.intStack[1 + -117934955 * state.intStackSize];
		int z = state.intStack[state.intStackSize * -117934955 + 2];
		// Only the value 1 enables; any other integer counts as false.
		boolean enabled = (1 == state.intStack[state.intStackSize * -117934955 + 3]);
		// The operands are already consumed when this throws, so a failed check still changes the
		// stack.
		if (ClientFlushHelper.camera.getControllerType(2039509287) != Animation.ATTACHED)
			throw new RuntimeException();
		SceneController sceneController = ((SceneController) ClientFlushHelper.camera.getController(-1243986410));
		// A null entity skips the effect, but the operands stay popped.
		if (null != entity)
			sceneController.playEffect(entity,
					new Position(x, y, z), enabled, (byte) 1);
	}

	static final void loadStringOperand(Component2 component, ComponentConfig config, ScriptState state,
			short guard) {
		// The string is popped before any check, so it is consumed on every path.
		String string = (String) (state.objectStack[(state.objectStackSize -= -1049632545) * -611591393]);
		// A non-null result makes the handler drop the string's last character. If guard is 255 or
		// more, it instead returns at once and leaves the component untouched.
		if (null != ResourceLookup.popIntArrayIfFlagged(string, state, (byte) -42)) {
			if (guard >= 255)
				return;
			string = string.substring(0, string.length() - 1);
		}
		// scriptArgs is assigned before hasScript is set, so the flag is raised only once the
		// arguments are in place.
		component.scriptArgs = StringResolver.resolve(string, state, -1162104649);
		component.hasScript = true;
	}

	static void copyIntArrayRange(ScriptState state, int dummy) {
		// All three operands are read relative to the current top before the stack shrinks: count
		// deepest, then sourceId, then targetId topmost.
		int count = state.intStack[state.intStackSize * -117934955 - 3];
		int sourceId = state.intStack[state.intStackSize * -117934955 - 2];
		int targetId = state.intStack[-117934955 * state.intStackSize - 1];
		state.intStackSize -= 819078199;
		// The count must fit both recorded array sizes and the two ids must differ; each failure
		// throws after the operands are already popped.
		if (count > (state.arraySizes[sourceId]))
			throw new RuntimeException();
		if (count > (state.arraySizes[targetId]))
			throw new RuntimeException();
		if (targetId == sourceId)
			throw new RuntimeException();
		ConnectionChecker.copyRange((state.intArrays[sourceId]),
				(state.intArrays[targetId]), 0, count - 1, -503112325);
	}

	public static void setTimingConstants(int selectId, byte dummy) {
		// Every call overwrites all four fields; only flashElementId depends on selectId, as
		// selectId times -168565079 with int overflow wrapping.
		WorldMap.flashElementId = -168565079 * selectId;
		WorldMap.flashCategoryId = 1072990337;
		FlashState.counter = 1763817743;
		FlashTimer.loadedRegionCount = 437684236;
	}

	static final void dispatchCurrentAction(ScriptState state, short dummy) {
		// One int is popped and applied together with component13D, and CacheStore.saveSettings
		// runs only after that call returns.
		GameState.preferences.applyToComponentRange(GameState.preferences.component13D,
				(state.intStack[(state.intStackSize -= -1158629699) * -117934955]), 126215893);
		CacheStore.saveSettings(156108876);
	}
}
