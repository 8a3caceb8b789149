/**
 * Colour conversion for definitions: a 24-bit RGB colour to the 16-bit HSL form the models use,
 * 6 bits of hue, 3 of saturation and 7 of lightness (ColourPalette.hslToRgb goes back). Also
 * holds the client's var provider.
 */
public class CacheConfig {
	public static Executor scheduler;

	CacheConfig() throws Throwable {
		throw new Error();
	}

	static int rgbToHsl(int rgb) {
		// Channels are divided by 256, not 255: white gives lightness 255/256 and l 127.
		double red = (rgb >> 16 & 255) / 256.0;
		double green = (rgb >> 8 & 255) / 256.0;
		double blue = (rgb & 255) / 256.0;
		double min = Math.min(red, Math.min(green, blue));
		double max = Math.max(red, Math.max(green, blue));
		double hue = 0.0;
		double saturation = 0.0;
		double lightness = (min + max) / 2.0;
		// A grey keeps hue and saturation at 0.
		if (max != min) {
			if (lightness < 0.5) {
				saturation = (max - min) / (max + min);
			} else {
				saturation = (max - min) / (2.0 - max - min);
			}
			if (red == max) {
				hue = (green - blue) / (max - min);
			} else if (green == max) {
				hue = 2.0 + (blue - red) / (max - min);
			} else {
				hue = 4.0 + (red - green) / (max - min);
			}
		}
		hue /= 6.0;
		if (hue < 0.0) {
			hue += 1.0;
		}
		// Masking with 63 keeps the hue in six bits.
		int h = (int) (hue * 64.0) & 63;
		int s = Math.min(7, (int) (saturation * 8.0));
		int l = Math.min(127, (int) (lightness * 128.0));
		// Pure red 0xff0000 gives h 0, s 7, l 63, so 0x03bf.
		return h << 10 | s << 7 | l;
	}

	public static int convertColor(int rgb, int unused) {
		return rgbToHsl(rgb);
	}

	public static int mapColor(int rgb, int unused) {
		return rgbToHsl(rgb);
	}

	public static int resolve(int rgb, int unused) {
		return rgbToHsl(rgb);
	}
}
