/**
 * The data type of a texture's or buffer's components. Several names stand for one type, as the
 * renderers name them; NEAREST, LINEAR and TRILINEAR are the byte, half-float and float colour
 * targets picked by quality level. id, byteSize and componentBytes are stored scaled.
 */
public class TextureFilter {

	public static final TextureFilter UNSIGNED_BYTE = new TextureFilter(0, 1);
	public static final TextureFilter HALF_FLOAT = new TextureFilter(1, 2);
	public static final TextureFilter bits16 = new TextureFilter(2, 2);
	public static final TextureFilter bits32 = new TextureFilter(3, 4);
	public static final TextureFilter FLOAT = new TextureFilter(4, 4);

	public static final TextureFilter DEFAULT = UNSIGNED_BYTE;
	public static final TextureFilter DEFAULT_FILTER = UNSIGNED_BYTE;
	public static final TextureFilter BYTE = UNSIGNED_BYTE;
	public static final TextureFilter SECONDARY = UNSIGNED_BYTE;
	public static final TextureFilter NEAREST = UNSIGNED_BYTE;
	public static final TextureFilter LINEAR = HALF_FLOAT;
	public static final TextureFilter TRILINEAR = FLOAT;
	public static final TextureFilter PRIMARY = FLOAT;

	static int count;
	static int targetTileX;

	public int id;
	public int byteSize;
	public int componentBytes;
	public int stride;

	TextureFilter(int id, int bytes) {
		this.id = id * 2092668163;
		this.byteSize = bytes * -299847011;
		this.componentBytes = bytes * -299847011;
		this.stride = bytes * -299847011;
	}

	/**
	 * The developer console's directlogin: a credential login on the lobby connection.
	 */
	static void directLogin(String user, String password, int unused) {
		RandomKeys.loginWithCredentials(user, password);
	}
}
