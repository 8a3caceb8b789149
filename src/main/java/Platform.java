/**
 * The platform the client runs on: the operating system's name, the platform and language
 * indexes it reports to the server, and what it tells the display preferences. Both indexes
 * are stored scaled; platformIndex is read as platformIndex * 433759417 and language as
 * language * 257675921.
 */
public class Platform extends PlatformState {
	/** The operating system's name in lower case, as os.name gives it. */
	static String osName = System.getProperty("os.name", "").toLowerCase();

	int platformIndex;
	int language;
	/** The game the client runs, and what the platform reports about the device. */
	OpCode game = OpCode.DEFAULT;
	IconVisibility info;

	/** The preferences the client keeps (SettingsStore) are a platform with no index of their own. */
	Platform() {
	}

	Platform(int platformIndex, int language) {
		this.platformIndex = platformIndex * 869409161;
		this.language = language * -1685967247;
	}

	@Override
	public OpCode getContextAt(int unused) {
		return game;
	}

	@Override
	public IconVisibility getPlatformInfoAt(int unused) {
		return info;
	}

	/**
	 * Opens the menu centred on the pointer's x with its top at the pointer's y: as wide as its
	 * header or widest row plus 8, as tall as its rows plus the header, moved to fit the view and
	 * clamped at 0 (as ElementArrayDecoder.positionMenu places a sub-menu).
	 */
	static void openMenu(int pointerX, int pointerY, int unused) {
		FontData font = FontProvider.getDefaultFont(unused);
		int width = font.stringWidth(NumberSuffix.menuHeader.format(client.language, (byte) 9), (byte) 0);
		int rows;
		if (Config.grouped) {
			rows = 665002279 * Config.groupCount;
			for (MenuGroup group = (MenuGroup) Config.groups.first(0); group != null; group = (MenuGroup) Config.groups.next(0)) {
				// A group of one is measured as its single entry; other groups are measured by
				// their title.
				int rowWidth = 1394910995 * group.size == 1 ? MenuMetrics.measureEntry((MenuEntry) group.entries.head.next, font, 0) : font.stringWidth(group.title, (byte) 0);
				if (rowWidth > width) {
					width = rowWidth;
				}
			}
		} else {
			rows = -1388493735 * Config.entryCount;
			for (MenuEntry entry = (MenuEntry) Config.entries.first(0); entry != null; entry = (MenuEntry) Config.entries.next(0)) {
				int rowWidth = MenuMetrics.measureEntry(entry, font, 0);
				if (rowWidth > width) {
					width = rowWidth;
				}
			}
		}
		width += 8;
		// The header takes 22 pixels, or 26 when styled, so 3 rows of 15 give 67.
		int height = rows * (-1358504665 * Config.entryHeight) + (Config.styledMenu ? 26 : 22);
		int x = pointerX - width / 2;
		// The right edge is clamped first, then 0, so a menu wider than the view starts at 0. With
		// pointer x 100, width 60 and a view of 120, x goes to 70, then to 60.
		if (x + width > ChatConsole.viewWidth * -1641316675) {
			x = ChatConsole.viewWidth * -1641316675 - width;
		}
		if (x < 0) {
			x = 0;
		}
		int y = pointerY;
		if (y + height > MapPosition.frameTick * -837921869) {
			y = MapPosition.frameTick * -837921869 - height;
		}
		if (y < 0) {
			y = 0;
		}
		MenuOrigin.pooledCount = x * 1125159125;
		MenuTop.baseY = y * 1325522277;
		DefinitionCache.sharedCounter = width * -769466691;
		LayoutRuntimeException.menuHeight = height * 468175539;
		// The menu opens with no group open.
		Config.openGroup = null;
		Config.menuOpen = true;
	}
}

