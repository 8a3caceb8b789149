/**
 * The layout of a texture's texels: which channels it has. Several names stand for one format,
 * as the renderers name them. id, channelCount and bytesPerPixel (for one byte a channel) are
 * stored scaled, as their readers expect.
 */
public class PixelFormat {

	public static final PixelFormat LUMINANCE = new PixelFormat(0, 1);
	public static final PixelFormat RGB = new PixelFormat(1, 3);
	/**
	 * Channel counts ignore compression: DXT1 counts as 3 and DXT5 as 4, so bytesPerPixel is not
	 * their stored size.
	 */
	public static final PixelFormat DXT1 = new PixelFormat(2, 3);
	public static final PixelFormat DEPTH = new PixelFormat(3, 1);
	public static final PixelFormat RGBA = new PixelFormat(4, 4);
	public static final PixelFormat DXT5 = new PixelFormat(5, 4);
	public static final PixelFormat LUMINANCE_ALPHA = new PixelFormat(6, 2);
	public static final PixelFormat ALPHA = new PixelFormat(9, 1);

	/**
	 * The aliases are the same objects, so BYTE == LUMINANCE and FLOAT_FORMAT == RGBA both hold.
	 */
	public static final PixelFormat BYTE = LUMINANCE;
	public static final PixelFormat SINGLE_CHANNEL = LUMINANCE;
	public static final PixelFormat BYTE_ALPHA = ALPHA;
	public static final PixelFormat DEFAULT_FORMAT = RGB;
	public static final PixelFormat INT_FORMAT = RGBA;
	public static final PixelFormat FLOAT_FORMAT = RGBA;
	public static final PixelFormat floatFormat = RGBA;

	public int id;
	public int channelCount;
	public int bytesPerPixel;

	PixelFormat(int id, int channels) {
		this.id = id * -1034724631;
		this.channelCount = channels * -422874907;
		// bytesPerPixel takes the same scaled value as channelCount, one byte a channel, so RGBA
		// gives 4.
		this.bytesPerPixel = channels * -422874907;
	}

	/**
	 * Whether a menu opcode is one of those the menu sorts behind all other entries below 1000
	 * (SceneLocator's menu build keeps 2, 8, 15, 16, 17, 58 and 59 apart); Projectile.isLowerPriority
	 * compares entries with it.
	 */
	static boolean isFlagged(int opcode, int unused) {
		// Only these seven opcodes match; 1 or 1000 give false.
		return 59 == opcode || opcode == 2 || 8 == opcode || opcode == 17 || opcode == 15 || 16 == opcode || 58 == opcode;
	}

	/**
	 * The character with its accent taken off, as the collation of the language compares it.
	 */
	static char foldCase(char ch, Language language, int unused) {
		return TextCollation.stripAccent(ch, language);
	}
}
