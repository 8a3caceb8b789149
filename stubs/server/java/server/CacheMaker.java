package server;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.TreeMap;
import java.util.zip.CRC32;

/**
 * Part of the plain server stand-in (see Server): the maker of the plainest cache in this client's
 * own formats, which the server writes into its directory when that holds no reference tables
 * (no <dir>/255/255.dat). It is no game data: it holds only what loading and the login screen
 * read, each group in its plainest working form, so that loading reaches the login screen (state
 * 11) and draws its interface, whose option runs the game login, and what the stand-in's game
 * entry (Login) names: the game view's interface (its load hook sets the camera's distance), the
 * players' recolour table and the local player's body. The formats follow the client's readers:
 *
 * - Containers (HeightMap.decompress): type 0 (stored), the int length, the data. A group of one
 *   file is that file; of more, the files, then one int size a file and 1 chunk
 *   (CacheStore.unpackGroup). Each is written as <dir>/<archive>/<group>.dat, the layout Server
 *   serves.
 * - Reference tables (CacheIndex.decodeIndex): format 5 (no revision, so every version is 0), the
 *   flags (1: name hashes, ArrayUtils.hashString, for the archives read by name), the group count
 *   and the group id deltas as smarts, the crcs of the group containers, the versions, the file
 *   counts and file id deltas, the names' hashes (files are named ""). Written as
 *   <dir>/255/<archive>.dat.
 * - The master index 255/255 (ScreenModeSetter, ModelStore): in a type-0 container, the count
 *   (41: archives 0 to 40, GlyphPainter.nextFontSlot), per archive its table's crc, the version 0,
 *   its group count, an unused int and the Whirlpool digest of its table; then the check block:
 *   10 and the digest of the count and entries, as a number raised to the server's private
 *   exponent modulo its modulus (the key the server prints as login.modulus), which the client
 *   raises to CryptoConstants.exponent. The leading 10 is a choice: the check skips that byte but
 *   needs the decrypted number to be 65 bytes long, so it must be neither 0 nor 128 and over.
 *
 * The digest is the client's own Whirlpool class, reached by name (it is in the default package),
 * so the server runs with the client's classes on its class path.
 */
public final class CacheMaker {
	static final int ARCHIVES = 41;

	/** A group: its name (null where its archive is not read by name) and its files. */
	static final class Group {
		final String name;
		final byte[][] files;

		Group(String name, byte[]... files) {
			this.name = name;
			this.files = files;
		}
	}

	/** The groups of each archive by id. */
	final TreeMap<Integer, TreeMap<Integer, Group>> archives = new TreeMap<>();

	void add(int archive, int group, String name, byte[]... files) {
		archives.computeIfAbsent(archive, a -> new TreeMap<>()).put(group, new Group(name, files));
	}

	/** Writes the cache into dir, its master index signed with the private exponent. */
	public static void make(File dir, BigInteger modulus, BigInteger privateExponent) throws Exception {
		CacheMaker maker = new CacheMaker();
		maker.fill();
		maker.write(dir, modulus, privateExponent);
	}

	/** What loading and the login screen read. */
	void fill() throws IOException {
		// The fonts (CacheHolder.loadFullIdsA, getFullIds): their metrics by name in the metrics
		// archive (10), their glyphs under the same ids in the loading archive (34, as
		// TransformSet.tryReloadData finds no loading image) and the sprite archive (8).
		String[] fonts = {"p11_full", "p12_full", "b12_full"};
		for (int id = 0; id < fonts.length; id++) {
			Font font = new Font(Font.SANS_SERIF, id == 2 ? Font.BOLD : Font.PLAIN, id == 0 ? 11 : 12);
			byte[][] files = font(font);
			add(10, id, fonts[id], files[0]);
			add(34, id, null, files[1]);
			add(8, id, fonts[id], files[1]);
		}
		// The client config archive (28, ModeType2.modeStore) by flat id (StateKind): 1 the
		// loading config (LoadingStateManager.readConfig), only its closing opcode 0; 2 the client
		// config (CodecBase): opcode 5, the login screen's interface (group 0); opcode 7, the
		// players' recolour table that every player model reads (ModelCache2), 10 x 4 cells of no
		// colour (65535) and no alternatives; then 0.
		byte[] config = new byte[3 + 10 * 4 * 4 + 1];
		config[0] = 5;
		config[2] = 7;
		for (int cell = 0; cell < 10 * 4; cell++) {
			config[3 + cell * 4] = config[4 + cell * 4] = (byte) 0xff;
		}
		add(28, 1, null, new byte[] {0});
		add(28, 2, null, config);
		// The login screen's interface (group 0 of the interface archive, 3; Component2.decode, one
		// component a file), all centred (modes 1): a black rectangle the size of the window the
		// client opens (1024 x 768), first, so that each frame is drawn whole behind the others
		// (nothing else clears the view on the login screen); a title in the bold font; the login
		// component, a grey box with the option "Log in", whose hook runs script 0; the box's text.
		add(3, 0, null, component(3, 0, null, 0, 0, 1024, 768, null, -1), component(4, 2, "Welcome", 0, -60, 64, 20, null, -1),
				component(3, 0x505050, null, 0, 10, 120, 30, "Log in", 0), component(4, 1, "Log in", 0, 10, 40, 16, null, -1));
		// The game's interface (group 1), which the server opens as the root after a game login:
		// the game view, the size of the window the client opens (1024 x 768), whose load hook
		// runs script 1.
		add(3, 1, null, component(0, 0, null, 0, 0, 1024, 768, null, 1));
		// The scripts (archive 12, ConfigTable.scripts, one a group; loading fetches the whole
		// archive). Script 0, the login option's: the game login (instruction 1060, as the login
		// instruction's script runs it) with the name "player" and the password "password", a
		// plain choice (the stand-in lets any name in). Script 1, the game view's load hook: the
		// camera's distance (instruction 736: minZoom, maxZoom, and 0, 0 leaving the bars' ratio
		// range unbound), 256 at every zoom, a choice that shows the player's box whole.
		add(12, 0, null, script(1060, "player", "password"));
		add(12, 1, null, script(736, 256, 256, 0, 0));
		// The chat text's Huffman code (archive 5, group "huffman", HuffmanCodec): 256 code
		// lengths, every byte 8 bits, the plainest complete code.
		byte[] lengths = new byte[256];
		Arrays.fill(lengths, (byte) 8);
		add(5, 0, "huffman", lengths);
		// The local player's body, which the stand-in server's appearance block names (Login): the
		// identity kit 1 (IdentityKit: opcode 2, one body model, model 0; kit 0 stays empty, as
		// slot value 0 means no kit) in group 3 of the config archive (2, CameraTools), and model 0
		// (Model2.load) in the model archive (7): a box 200 x 800 x 120 standing on the tile.
		add(2, 3, null, new byte[] {0}, new byte[] {2, 1, 0, 0, 0, 0, 0});
		add(7, 0, null, box());
		// The sprite groups the patch stage looks up by name and the finish stage waits for
		// (CacheHolder.loadHeadiconIds, loadModels): a white pixel each, 8 frames for the cross
		// (its yellow and red animations, StringDispatcher), after the fonts' ids.
		String[] sprites = {"headicons_pk", "headicons_prayer", "hint_headicons", "hint_mapmarkers", "mapflag", "cross", "mapdots", "name_icons", "floorshadows", "compass", "otherlevel", "hint_mapedge"};
		for (int i = 0; i < sprites.length; i++) {
			int frames = sprites[i].equals("cross") ? 8 : 1;
			byte[][] pixels = new byte[frames][];
			Arrays.fill(pixels, new byte[] {1});
			int[] widths = new int[frames];
			Arrays.fill(widths, 1);
			add(8, fonts.length + i, sprites[i], image(widths, 1, pixels));
		}
	}

	/**
	 * A box model (Model2.load): version 13, 8 vertices, 12 faces of one colour (HSL 960, a red),
	 * no texture mappings, flags 0 and priority 0; each side two triangles.
	 */
	static byte[] box() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream model = new DataOutputStream(bytes);
		model.write(13);
		model.writeShort(8);
		model.writeShort(12);
		model.write(0);
		model.write(0);
		model.write(0);
		for (int vertex = 0; vertex < 8; vertex++) {
			model.writeShort((vertex & 1) == 0 ? -100 : 100);
			model.writeShort((vertex & 2) == 0 ? 0 : -800);
			model.writeShort((vertex & 4) == 0 ? -60 : 60);
		}
		int[] faces = {0, 1, 3, 0, 3, 2, 4, 6, 7, 4, 7, 5, 0, 4, 5, 0, 5, 1, 2, 3, 7, 2, 7, 6, 0, 2, 6, 0, 6, 4, 1, 5, 7, 1, 7, 3};
		for (int face = 0; face < faces.length; face += 3) {
			model.writeShort(faces[face]);
			model.writeShort(faces[face + 1]);
			model.writeShort(faces[face + 2]);
			model.writeShort(960);
		}
		return bytes.toByteArray();
	}

	/**
	 * An interface component (Component2.decode) of type 0 (a layer, here the game view: content
	 * type 10, WidgetRenderer), 3 (a rectangle, opaque, style its colour) or 4 (text in the font
	 * style, the bold title yellow, else white), at the offsets from the centre (modes 1), no parent, shown, with the option
	 * where one is given. Its hooks (load, reload, event, close, option) are none but where script
	 * is one: then the option's hook where it has an option, else its load hook.
	 */
	static byte[] component(int type, int style, String text, int x, int y, int width, int height, String option, int script) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream component = new DataOutputStream(bytes);
		component.write(type);
		component.write(0);
		component.writeShort(type == 0 ? 10 : 0);
		component.writeShort(x);
		component.writeShort(y);
		component.writeShort(width);
		component.writeShort(height);
		component.write(1);
		component.write(1);
		component.writeShort(65535);
		component.write(0);
		if (type == 3) {
			component.writeInt(style);
			component.write(255);
		} else if (type == 4) {
			component.writeShort(style);
			component.write(text.getBytes("windows-1252"));
			component.write(0);
			// the title (the bold font) in yellow, the box's text in white
			component.writeInt(style == 2 ? 0xffff00 : 0xffffff);
		}
		component.write(option == null ? 0 : 1);
		if (option != null) {
			component.write(option.getBytes("windows-1252"));
			component.write(0);
		}
		for (int hook = 0; hook < 5; hook++) {
			boolean runs = script >= 0 && hook == (option == null ? 0 : 4);
			component.write(runs ? 1 : 0);
			if (runs) {
				component.write(0);
				component.writeInt(script);
			}
		}
		return bytes.toByteArray();
	}

	/**
	 * A client script (ScriptDefinition) that pushes its operands and runs one instruction: no
	 * name; each instruction its kind's index in VarTypeTable.getAllKinds (288 pushes an int, 917
	 * a string, the string type's id 2 before it; 679 is instruction 736, 1044 instruction 1060),
	 * then its operand (an int where the kind is int-like, else a byte); then the trailer: the
	 * instruction count, six counts of 0 (no arguments, locals or switch tables), no switch
	 * tables, and the trailer's length.
	 */
	static byte[] script(int instruction, Object... operands) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream script = new DataOutputStream(bytes);
		script.write(0);
		for (Object operand : operands) {
			if (operand instanceof String) {
				script.writeShort(917);
				script.write(2);
				script.write(((String) operand).getBytes("windows-1252"));
				script.write(0);
			} else {
				script.writeShort(288);
				script.writeInt((Integer) operand);
			}
		}
		script.writeShort(instruction == 736 ? 679 : 1044);
		script.write(0);
		script.writeInt(operands.length + 1);
		script.write(new byte[12]);
		script.write(0);
		script.writeShort(1);
		return bytes.toByteArray();
	}

	/**
	 * A font drawn with a font of this machine: its metrics (FontData: version 0, no kerning, 256
	 * advances, ascent, descent, the baseline's distance from the top) and its glyphs, one frame a
	 * character the height of a line, pixels of palette index 1 (ArrayUtil).
	 */
	static byte[][] font(Font font) throws IOException {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setFont(font);
		FontMetrics metrics = graphics.getFontMetrics();
		int ascent = metrics.getAscent();
		int height = ascent + metrics.getDescent();
		ByteArrayOutputStream metricBytes = new ByteArrayOutputStream();
		metricBytes.write(0);
		metricBytes.write(0);
		int[] widths = new int[256];
		byte[][] glyphs = new byte[256][];
		for (int c = 0; c < 256; c++) {
			widths[c] = c < 32 || c > 126 ? 0 : metrics.charWidth(c);
			metricBytes.write(widths[c]);
			graphics.setColor(Color.BLACK);
			graphics.fillRect(0, 0, 64, 64);
			graphics.setColor(Color.WHITE);
			graphics.drawString(String.valueOf((char) c), 0, ascent);
			glyphs[c] = new byte[widths[c] * height];
			for (int pixel = 0; pixel < glyphs[c].length; pixel++) {
				glyphs[c][pixel] = (byte) ((image.getRGB(pixel % widths[c], pixel / widths[c]) & 0xff) > 127 ? 1 : 0);
			}
		}
		metricBytes.write(ascent);
		metricBytes.write(height - ascent);
		metricBytes.write(ascent);
		return new byte[][] {metricBytes.toByteArray(), image(widths, height, glyphs)};
	}

	/**
	 * An image file (ArrayUtil): frames of the widths and height at offset 0, 0, row by row, their
	 * pixels palette indices (0 clear, 1 white), then the trailer.
	 */
	static byte[] image(int[] widths, int height, byte[][] frames) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream image = new DataOutputStream(bytes);
		for (byte[] pixels : frames) {
			image.write(0);
			image.write(pixels);
		}
		image.write(new byte[] {(byte) 0xff, (byte) 0xff, (byte) 0xff});
		image.writeShort(Arrays.stream(widths).max().getAsInt());
		image.writeShort(height);
		image.write(1);
		for (int field = 0; field < 4; field++) {
			for (int width : widths) {
				image.writeShort(field == 2 ? width : field == 3 ? height : 0);
			}
		}
		image.writeShort(frames.length);
		return bytes.toByteArray();
	}

	void write(File dir, BigInteger modulus, BigInteger privateExponent) throws Exception {
		ByteArrayOutputStream master = new ByteArrayOutputStream();
		DataOutputStream entries = new DataOutputStream(master);
		entries.write(ARCHIVES);
		for (int archive = 0; archive < ARCHIVES; archive++) {
			TreeMap<Integer, Group> groups = archives.getOrDefault(archive, new TreeMap<>());
			byte[] table = container(table(dir, archive, groups));
			save(new File(dir, "255/" + archive + ".dat"), table);
			entries.writeInt(crc(table));
			entries.writeInt(0);
			entries.writeInt(groups.size());
			entries.writeInt(0);
			entries.write(whirlpool(table));
		}
		byte[] signed = sign(master.toByteArray(), modulus, privateExponent);
		entries.write(signed);
		save(new File(dir, "255/255.dat"), container(master.toByteArray()));
	}

	/** The check block over the count and entries (see the header). */
	static byte[] sign(byte[] entries, BigInteger modulus, BigInteger privateExponent) throws Exception {
		byte[] check = new byte[65];
		check[0] = 10;
		System.arraycopy(whirlpool(entries), 0, check, 1, 64);
		return new BigInteger(check).modPow(privateExponent, modulus).toByteArray();
	}

	/** An archive's reference table; its groups' containers are written on the way. */
	static byte[] table(File dir, int archive, TreeMap<Integer, Group> groups) throws IOException {
		boolean named = groups.values().stream().anyMatch(group -> group.name != null);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream table = new DataOutputStream(bytes);
		table.write(5);
		table.write(named ? 1 : 0);
		smart(table, groups.size());
		int last = 0;
		for (int id : groups.keySet()) {
			smart(table, id - last);
			last = id;
		}
		for (Group group : groups.values()) {
			if (named) {
				table.writeInt(group.name == null ? 0 : group.name.toLowerCase().hashCode());
			}
		}
		for (var group : groups.entrySet()) {
			byte[] container = container(data(group.getValue().files));
			save(new File(dir, archive + "/" + group.getKey() + ".dat"), container);
			table.writeInt(crc(container));
		}
		for (int i = 0; i < groups.size(); i++) {
			table.writeInt(0);
		}
		for (Group group : groups.values()) {
			smart(table, group.files.length);
		}
		for (Group group : groups.values()) {
			for (int file = 0; file < group.files.length; file++) {
				smart(table, file == 0 ? 0 : 1);
			}
		}
		for (Group group : groups.values()) {
			for (int file = 0; named && file < group.files.length; file++) {
				table.writeInt(0);
			}
		}
		return bytes.toByteArray();
	}

	/** A group's data: one file as it is; more as the files, an int size each and 1 chunk. */
	static byte[] data(byte[][] files) throws IOException {
		if (files.length == 1) {
			return files[0];
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(bytes);
		for (byte[] file : files) {
			data.write(file);
		}
		int previous = 0;
		for (byte[] file : files) {
			data.writeInt(file.length - previous);
			previous = file.length;
		}
		data.write(1);
		return bytes.toByteArray();
	}

	static byte[] container(byte[] data) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream container = new DataOutputStream(bytes);
		container.write(0);
		container.writeInt(data.length);
		container.write(data);
		return bytes.toByteArray();
	}

	/** Buffer.readUnsignedSmart's form: a byte below 128, else a short plus 32768. */
	static void smart(DataOutputStream out, int value) throws IOException {
		if (value < 128) {
			out.write(value);
		} else {
			out.writeShort(value + 32768);
		}
	}

	static int crc(byte[] data) {
		CRC32 crc = new CRC32();
		crc.update(data);
		return (int) crc.getValue();
	}

	static byte[] whirlpool(byte[] data) throws Exception {
		Method digest = Class.forName("Whirlpool").getDeclaredMethod("digest", byte[].class, int.class, int.class);
		digest.setAccessible(true);
		return (byte[]) digest.invoke(null, data, 0, data.length);
	}

	static void save(File file, byte[] data) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), data);
	}
}
