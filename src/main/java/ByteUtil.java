/**
 * A shader program's definition: its name, the source names of its stages and the defines each
 * stage is compiled with. The static part turns characters into Windows-1252 bytes.
 */
public class ByteUtil {
	static int selectedIndex;

	/**
	 * A minimap marker dx, dy pixels from the map's centre: RecordGroup.drawMinimapIcon under the
	 * name the marker drawers give it.
	 */
	static void drawMapMarker(Component2 component, TextureSource mask, int x, int y, int dx, int dy, Slot sprite, int unused) {
		RecordGroup.drawMinimapIcon(component, mask, x, y, dx, dy, sprite, unused);
	}

	String name;
	String vertexShaderName;
	String fragmentShaderName;
	String pixelShaderName;
	ShaderDefine[] vertexDefines;
	ShaderDefine[] fragmentDefines;

	/**
	 * Reads one program of a BindingSet. Layout (this client's own; no writer is in the tree): the
	 * name, then for the GL vertex, GL fragment and D3D pixel shader a presence byte (1) and the
	 * source name, then the vertex and the fragment defines, each a count byte and count name/value
	 * string pairs. A shader that is absent stays null, as GlslHandle and ShaderHandle test.
	 */
	void decode(Buffer2 buffer, int unused) {
		this.name = buffer.readString(0);
		// A presence byte other than 1 leaves the shader null and reads no name.
		this.vertexShaderName = buffer.readUByte(0) == 1 ? buffer.readString(0) : null;
		this.fragmentShaderName = buffer.readUByte(0) == 1 ? buffer.readString(0) : null;
		this.pixelShaderName = buffer.readUByte(0) == 1 ? buffer.readString(0) : null;
		this.vertexDefines = readDefines(buffer);
		this.fragmentDefines = readDefines(buffer);
	}

	static ShaderDefine[] readDefines(Buffer2 buffer) {
		// The count is one unsigned byte, so a stage has at most 255 defines.
		ShaderDefine[] defines = new ShaderDefine[buffer.readUByte(0)];
		for (int i = 0; i < defines.length; i++) {
			// In the stream the name comes before the value.
			String name = buffer.readString(0);
			defines[i] = new ShaderDefine(name, buffer.readString(0));
		}
		return defines;
	}

	/**
	 * The "snlogin" console command: logs in to the game server resuming session number sn (the
	 * session id the resume logins send), with no stored token read.
	 */
	static boolean loginSn(int sn, int unused) {
		// The mode and the connection are set before the login is started.
		RandomKeys.loginMode = -742286822;
		PingService.connection = client.gameConnection;
		return RandomKeys.startLogin(false, true, "", "", sn);
	}

	/** The characters 0x80 to 0x9f of Windows-1252; 0 marks the five the code page leaves out. */
	static final char[] CP1252_HIGH = { '\u20ac', 0, '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021', '\u02c6',
			'\u2030', '\u0160', '\u2039', '\u0152', 0, '\u017d', 0, 0, '\u2018', '\u2019', '\u201c', '\u201d', '\u2022',
			'\u2013', '\u2014', '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', 0, '\u017e', '\u0178' };

	/**
	 * The Windows-1252 byte of c; '?' for a character the code page doesn't have.
	 */
	static byte encodeCp1252Char(char c, byte unused) {
		// NUL goes on to the table, but a holding 0 never matches, so NUL encodes as '?'.
		if (c > 0 && c < 128 || c >= 160 && c <= 255)
			return (byte) c;
		for (int i = 0; i < CP1252_HIGH.length; i++) {
			// The table starts at 0x80, so the euro sign at index 0 encodes as 0x80.
			if (CP1252_HIGH[i] != 0 && CP1252_HIGH[i] == c)
				return (byte) (0x80 + i);
		}
		return (byte) '?';
	}

	/**
	 * The byte is widened with its sign, so characters 0x80 and up come back negative, e.g. the
	 * euro sign as -128.
	 */
	static int charToByte(char c, byte unused) {
		return encodeCp1252Char(c, unused);
	}
}
