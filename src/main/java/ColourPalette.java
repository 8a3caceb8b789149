/**
 * The RGB colour of each 16-bit HSL colour (see CacheConfig): 6 bits of hue, 3 of saturation and
 * 7 of lightness, each taken at the middle of its step.
 */
public class ColourPalette {
	public static int[] hslToRgb = new int[65536];

	static {
		for (int hsl = 0; hsl < 65536; ++hsl) {
			// Hue is bits 10-15, saturation bits 7-9 and lightness bits 0-6; for example hsl 0
			// gives a lightness of 0.5 / 128.
			double hue = ((hsl >> 10 & 63) + 0.5) / 64.0;
			double saturation = ((hsl >> 7 & 7) + 0.5) / 8.0;
			double lightness = ((hsl & 127) + 0.5) / 128.0;
			double red = lightness;
			double green = lightness;
			double blue = lightness;
			if (saturation != 0.0) {
				double q = lightness < 0.5 ? lightness * (1.0 + saturation) : lightness + saturation - lightness * saturation;
				double p = 2.0 * lightness - q;
				red = channel(p, q, hue + 1.0 / 3.0);
				green = channel(p, q, hue);
				blue = channel(p, q, hue - 1.0 / 3.0);
			}
			// Each channel stays below 1.0, so times 256 it fits in 8 bits and never carries into
			// the next channel.
			hslToRgb[hsl] = (int) (red * 256.0) << 16 | (int) (green * 256.0) << 8 | (int) (blue * 256.0);
		}
	}

	static double channel(double p, double q, double t) {
		// t is wrapped into 0..1 only once; the hue offsets of plus or minus 1/3 never take it
		// more than one unit out.
		if (t < 0.0) {
			t += 1.0;
		}
		if (t > 1.0) {
			t -= 1.0;
		}
		if (6.0 * t < 1.0) {
			return p + (q - p) * 6.0 * t;
		}
		if (2.0 * t < 1.0) {
			return q;
		}
		if (3.0 * t < 2.0) {
			return p + (q - p) * (2.0 / 3.0 - t) * 6.0;
		}
		return p;
	}

	ColourPalette() throws Throwable {
		throw new Error();
	}
}
