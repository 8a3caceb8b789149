// Job: preferences. SettingsStore's versioned stream: what saveState writes a new ClientPreferences
// reads back (directly and through the preference file the client loads at start), a newer
// version gives the defaults, older versions go through the legacy reader and the version gates;
// a setting script op applies its value and saves the preferences.
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class SettingsStoreTest {

	static byte[] bytes(Buffer state) {
		// position is read times 126215893.
		return Arrays.copyOf(state.data, state.position * 126215893);
	}

	static byte[] defaults() {
		// The defaults as bytes, for comparing whole streams.
		return bytes(new ClientPreferences(OpCode.DEFAULT, 0).saveState());
	}

	/** Preferences with a few values away from their defaults. */
	static ClientPreferences changed() {
		ClientPreferences prefs = new ClientPreferences(OpCode.DEFAULT, 0);
		prefs.applyToComponentRange(prefs.component27, 4, 0);
		prefs.applyToComponentRange(prefs.component5, 3, 0);
		prefs.applyToComponentRange(prefs.component13A, 200, 0);
		prefs.applyToComponentRange(prefs.component13E, 9, 0);
		return prefs;
	}

	@Test
	public void savedStateReadsBackAsTheSameValues() {
		ClientPreferences prefs = changed();
		byte[] saved = bytes(prefs.saveState());
		// 42 bytes are the version byte and 41 settings of one byte each; the version is 34.
		assertEquals(42, saved.length);
		assertEquals(34, saved[0]);
		ClientPreferences loaded = new ClientPreferences(new Buffer(saved), OpCode.DEFAULT, 0);
		assertEquals(4, loaded.component27.getLevelB(0));
		assertEquals(3, loaded.component5.getMode((byte) 0));
		assertEquals(200, loaded.component13A.getCurrentLevelFor(0));
		assertEquals(9, loaded.component13E.getCurrentLevelFor(0));
		// Saving the loaded preferences again must give the same bytes.
		assertArrayEquals(saved, bytes(loaded.saveState()));
	}

	@Test
	public void preferenceFileWrittenIsTheOneLoadedAtStart() throws Exception {
		File dir = Files.createTempDirectory("prefs").toFile();
		// This points the preference file at the temp directory; it is reset in finally.
		Buffer2.directory = dir;
		try {
			ClientPreferences prefs = changed();
			ClientPreferences.use(prefs);
			GraphicsSettings.saveRemoteSettings();
			ClientPreferences loaded = GraphicsSettings.loadRemoteSettingsA();
			assertArrayEquals(bytes(prefs.saveState()), bytes(loaded.saveState()));
			// No file: the defaults.
			new File(dir, "preferences_" + client.game.name + ".dat").delete();
			assertArrayEquals(defaults(), bytes(GraphicsSettings.loadRemoteSettingsA().saveState()));
		} finally {
			Buffer2.directory = null;
		}
	}

	/** Defaults made without a stream, as at a first start, read the settings they depend on. */
	@Test
	public void defaultsLinkTheSettingsOthersDependOn() {
		ClientPreferences prefs = new ClientPreferences(OpCode.DEFAULT, 0);
		prefs.applyToComponentRange(prefs.component35, 1, 0); // reads the switch, component2
		prefs.applyToComponentRange(prefs.component7, 1, 0); // reads the toolkit, derivedComponent25
		byte[] saved = bytes(prefs.saveState());
		// Both bytes are 1 only if construction linked the settings these two depend on.
		assertEquals(1, saved[14]);
		assertEquals(1, saved[4]);
	}

	@Test
	public void streamFromNewerVersionGivesDefaults() {
		byte[] saved = bytes(changed().saveState());
		// 35 is newer than the 34 this code writes.
		saved[0] = 35;
		assertArrayEquals(defaults(), bytes(new ClientPreferences(new Buffer(saved), OpCode.DEFAULT, 0).saveState()));
		// A null stream gives the defaults as well.
		assertArrayEquals(defaults(), bytes(new ClientPreferences(null, OpCode.DEFAULT, 0).saveState()));
	}

	@Test
	public void storedValueOutOfRangeFallsBackToItsDefault() {
		byte[] saved = bytes(changed().saveState());
		saved[5] = 9; // component27 keeps 0 to 4
		ClientPreferences loaded = new ClientPreferences(new Buffer(saved), OpCode.DEFAULT, 0);
		// The out-of-range value falls back to its default of 3, and the fields after it are still
		// read.
		assertEquals(3, loaded.component27.getLevelB(0));
		assertEquals(3, loaded.component5.getMode((byte) 0));
	}

	/** A version 22 stream in the legacy layout, written field by field. */
	@Test
	public void legacyStreamGoesThroughLegacyReader() {
		Buffer b = new Buffer(64);
		int[] head = {22, 4, 99, 0, 1, 99, 0, 1, 99, 1, 1, 2, 0, 2};
		// version, c27, skipped, c15 (count - 1), c28, skipped, c1 (early), c30, dropped, c31,
		// c35 candidates 1 and 2, c33 flags 0 and 2
		for (int v : head)
			b.writeByte(v, 0);
		for (int v : new int[] {1, 1, 1, 0, 50, 60, 70, 80, 90})
			b.writeByte(v, 0); // c22, c26, c17, c12, c13A, c13C, c13D, c13B, c13E
		b.writeShort(0, (short) 0);
		b.writeShort(0, (short) 0);
		b.writeByte(1, 0); // c23
		b.writeInt(0, 0);
		for (int v : new int[] {1, 1, 0, 0, 1, 0, 2, 1, 1, 1, 1, 3, 1, 1})
			b.writeByte(v, 0); // c29, c2, dropped, c34, c7, c19, c1 (late), c20, c25, c6, c24, c5, c14, c18
		ClientPreferences loaded = new ClientPreferences(new Buffer(bytes(b)), OpCode.DEFAULT, 0);
		assertEquals(4, loaded.component27.getLevelB(0));
		assertEquals(1, loaded.component15.getCountForIndex(0));
		// Of the two c35 candidates, 2 is kept. c1 is written twice and the late 2 wins.
		assertEquals(2, loaded.component35.getValueFor(0));
		assertEquals(0, loaded.component33.getValueWithFlag((byte) 0));
		assertEquals(2, loaded.component1.getValueFor(0));
		assertEquals(3, loaded.component5.getMode((byte) 0));
		// The volumes of a legacy stream are reset to their defaults.
		assertEquals(127, loaded.component13A.getCurrentLevelFor(0));
		assertEquals(127, loaded.component13E.getCurrentLevelFor(0));
	}

	@Test
	public void brokenLegacyStreamGivesDefaults() {
		// A stream that ends early gives all defaults, not partly read values.
		byte[] shortStream = {22, 4, 0};
		assertArrayEquals(defaults(), bytes(new ClientPreferences(new Buffer(shortStream), OpCode.DEFAULT, 0).saveState()));
	}

	/** The version 34 stream cut down to what an older version wrote. */
	static Buffer olderVersion(byte[] v34, int version) {
		Buffer b = new Buffer(64);
		b.writeByte(version, 0);
		int[] gate = new int[42];
		// gate[i] is the first version that writes byte i; 0 means every version does.
		gate[1] = 29; gate[3] = 31; gate[7] = 27; gate[15] = 33; gate[16] = 34; gate[17] = 24; gate[21] = 25;
		gate[33] = 26; gate[34] = 28; gate[35] = 30;
		for (int i = 1; i < 42; i++) {
			// Versions up to 25 hold an extra byte of 77 before byte 23, which the reader must
			// skip.
			if (i == 23 && version <= 25)
				b.writeByte(77, 0); // the byte formats up to 25 hold before component24
			if (version >= gate[i])
				b.writeByte(v34[i], 0);
		}
		return new Buffer(bytes(b));
	}

	@Test
	public void versionGatesOfTheSequentialLayout() {
		byte[] v34 = bytes(changed().saveState());
		ClientPreferences v31 = new ClientPreferences(olderVersion(v34, 31), OpCode.DEFAULT, 0);
		assertEquals(4, v31.component27.getLevelB(0));
		assertEquals(3, v31.component5.getMode((byte) 0));
		assertEquals(127, v31.component13A.getCurrentLevelFor(0)); // before 32 the volumes reset
		ClientPreferences v25 = new ClientPreferences(olderVersion(v34, 25), OpCode.DEFAULT, 0);
		assertEquals(4, v25.component27.getLevelB(0));
		assertEquals(3, v25.component5.getMode((byte) 0));
		ClientPreferences v32 = new ClientPreferences(olderVersion(v34, 32), OpCode.DEFAULT, 0);
		assertEquals(200, v32.component13A.getCurrentLevelFor(0));
		assertEquals(9, v32.component13E.getCurrentLevelFor(0));
	}

	@Test
	public void settingScriptOpAppliesTheValueSavesItAndResetsTheWorld() throws Exception {
		File dir = Files.createTempDirectory("prefs").toFile();
		Buffer2.directory = dir;
		try {
			ClientPreferences prefs = changed();
			ClientPreferences.use(prefs);
			client.infoSent = true;
			ScriptState script = new ScriptState();
			// One pushed int, the value 1.
			script.intStack[0] = 1;
			script.intStackSize = -1158629699; // one pushed
			Category3.resetClientState(script, (byte) 1); // script op 2336: component10 on
			assertEquals(1, GameState.settings.component10.getLevelFor(0));
			// The op saved: the file on disk equals the preferences' state.
			assertArrayEquals(bytes(prefs.saveState()), bytes(GraphicsSettings.loadRemoteSettingsA().saveState()));
			// Applying the setting clears infoSent.
			assertFalse(client.infoSent);
		} finally {
			Buffer2.directory = null;
		}
	}
}
