/*
 * Decodes each file of group 0 in a CacheStore into a ChatSettings array at construction, leaving
 * null for files that have no data or fail to parse. Three identical getters serve entries by
 * direct index. The decoder reads a fixed sequence of flag-gated fields, keeping some and reading
 * others only to advance the buffer. Unrelated statics handle script stack ops, choosing a
 * full-screen mode, closing an active selection, picking a selectable map marker, and a throttled
 * session check.
 */
import java.awt.Frame;

public class TemplateTable implements RenderSettings, Templates {

	int count;
	ChatSettings[] templates;

	/**
	 * There is no bounds check: an index outside 0..count-1 throws ArrayIndexOutOfBoundsException,
	 * and a slot for a missing or unparsable file returns null.
	 */
	public ChatSettings getTemplate(int index) {
		return templates[index];
	}

	public ChatSettings getTemplateAt(int index, int i) {
		return templates[index];
	}

	public TemplateTable(CacheStore store) {
		// count is kept scaled; the array length and the loop bound both use the same product
		// -104842707 * count, so they always agree.
		count = store.getFileCount(0, (byte) 36) * 582624677;
		templates = new ChatSettings[-104842707 * count];
		for (int i = 0; i < -104842707 * count; i++) {
			PacketBuffer buffer = new PacketBuffer(store.getFile(0, i, -664360184));
			if (null == buffer.data)
				templates[i] = null;
			else {
				try {
					ChatSettings settings = new ChatSettings();
					// Type bytes 0 to 4 each select a fixed index value; any other type leaves
					// index at its default.
					int type = buffer.readUnsignedByte((byte) -70);
					if (type == 0)
						settings.index = -1177582528;
					else if (1 == type)
						settings.index = 1939802240;
					else if (type == 2)
						settings.index = -415362816;
					else if (3 == type)
						settings.index = -830725632;
					else if (4 == type)
						settings.index = -1661451264;
					// Fields must be consumed in exactly this order: bit 0x1000 is read right
					// after bit 0x1 and before bits 0x2 to 0x800, and dropping any read would
					// misalign everything after it.
					int flags = buffer.readUnsignedShort(1535892924);
					if (0 != (flags & 0x1)) {
						settings.seed = buffer.readShort((byte) -89) * -1345973985;
						buffer.readUnsignedByte((byte) -35);
					}
					if ((flags & 0x1000) != 0) {
						settings.values = new int[6];
						settings.valueFlags = new byte[6];
						for (int j = 0; j < 6; j++) {
							settings.values[j] = buffer.readShort((byte) -50);
							settings.valueFlags[j] = (byte) buffer.readUnsignedByte((byte) 67);
						}
					}
					// Bits 0x2 through 0x800 are read and thrown away, each as a short plus a
					// byte, except 0x8, which is a short alone.
					if ((flags & 0x2) != 0) {
						buffer.readShort((byte) -66);
						buffer.readUnsignedByte((byte) -83);
					}
					if (0 != (flags & 0x4)) {
						buffer.readShort((byte) -69);
						buffer.readUnsignedByte((byte) 92);
					}
					if ((flags & 0x8) != 0)
						buffer.readShort((byte) -15);
					if (0 != (flags & 0x10)) {
						buffer.readShort((byte) -14);
						buffer.readUnsignedByte((byte) -22);
					}
					if ((flags & 0x20) != 0) {
						buffer.readShort((byte) -82);
						buffer.readUnsignedByte((byte) -35);
					}
					if (0 != (flags & 0x40)) {
						buffer.readShort((byte) -39);
						buffer.readUnsignedByte((byte) 4);
					}
					if ((flags & 0x80) != 0) {
						buffer.readShort((byte) -94);
						buffer.readUnsignedByte((byte) 12);
					}
					if (0 != (flags & 0x100)) {
						buffer.readShort((byte) -105);
						buffer.readUnsignedByte((byte) -7);
					}
					if (0 != (flags & 0x200)) {
						buffer.readShort((byte) -27);
						buffer.readUnsignedByte((byte) 8);
					}
					if ((flags & 0x400) != 0) {
						buffer.readShort((byte) -43);
						buffer.readUnsignedByte((byte) -105);
					}
					if ((flags & 0x800) != 0) {
						buffer.readShort((byte) -74);
						buffer.readUnsignedByte((byte) 1);
					}
					int packed = buffer.readUnsignedByte((byte) 0);
					// Example: packed 0xA3 gives lowNibble 3 and highNibble 10.
					settings.lowNibble = (byte) (packed & 0xf);
					settings.highNibble = (byte) (packed >> 4 & 0xf);
					// The second mask reuses flags; only bits 0x10 to 0x200 are tested, 0x10
					// taking two ints and each of the others one unsigned short, all discarded.
					flags = buffer.readUnsignedShort(2117920526);
					if (0 != (flags & 0x10)) {
						buffer.readInt(-1816066956);
						buffer.readInt(-1441597980);
					}
					if (0 != (flags & 0x20))
						buffer.readUnsignedShort(1332081645);
					if (0 != (flags & 0x40))
						buffer.readUnsignedShort(1551434177);
					if (0 != (flags & 0x80))
						buffer.readUnsignedShort(1476520912);
					if (0 != (flags & 0x100))
						buffer.readUnsignedShort(2128910312);
					if (0 != (flags & 0x200))
						buffer.readUnsignedShort(1960636439);
					settings.enabled = buffer.readUnsignedByte((byte) 42) == 1;
					// The first two lookups only consume their id bytes; their results are not
					// kept.
					EnumLookup.findById(PrimaryTypes.getAll(1637813243), buffer.readUnsignedByte((byte) 32), (short) 4458);
					EnumLookup.findById(ModeTables.getDefaultModes((byte) 55), buffer.readUnsignedByte((byte) 1), (short) -24148);
					settings.variant = (Variant) EnumLookup.findById(VariantTables.getVariants(1826288463), buffer.readUnsignedByte((byte) 8), (short) -11383);
					if (Variant.EXTENDED == settings.variant)
						buffer.readUnsignedByte((byte) -4);
					// Bits 0x1 and 0x2 of this byte mask fill the two optional fields, while 0x4
					// and 0x8 are read and dropped; fields left unset keep their defaults.
					flags = buffer.readUnsignedByte((byte) -52);
					if ((flags & 0x1) != 0)
						settings.firstOptional = (byte) buffer.readUnsignedByte((byte) -108);
					if (0 != (flags & 0x2))
						settings.secondOptional = (byte) buffer.readUnsignedByte((byte) 52);
					if ((flags & 0x4) != 0)
						buffer.readUnsignedByte((byte) 28);
					if ((flags & 0x8) != 0)
						buffer.readUnsignedByte((byte) 26);
					// A presence byte of exactly 1 introduces an eleven-read block; the fifth read
					// is discarded and two bytes become booleans when they equal 1.
					if (buffer.readUnsignedByte((byte) -11) == 1) {
						settings.extraFirst = (byte) buffer.readUnsignedByte((byte) -58);
						settings.extraSecond = (byte) buffer.readUnsignedByte((byte) 5);
						settings.counter = buffer.readUnsignedShort(1656934120) * 1710232403;
						settings.extraThird = (byte) buffer.readUnsignedByte((byte) 49);
						buffer.readUnsignedByte((byte) 34);
						settings.extraFourth = (byte) buffer.readUnsignedByte((byte) -64);
						settings.extraFirstFlag = buffer.readUnsignedByte((byte) -64) == 1;
						settings.extraSecondFlag = buffer.readUnsignedByte((byte) -18) == 1;
						settings.extraFifth = (byte) buffer.readUnsignedByte((byte) 34);
						settings.extraSixth = (byte) buffer.readUnsignedByte((byte) -7);
						settings.extraShort = (short) buffer.readShort((byte) -27);
					}
					templates[i] = settings;
				} catch (Exception exception) {
					templates[i] = null;
				}
			}
		}
	}

	public ChatSettings getTemplateCopy(int i) {
		return templates[i];
	}

	public static void setSelectedIndex(int i, int j) {
		// Stores i scaled into the tick count, then clears the shared component cache.
		TickState.tickCount = -388781813 * i;
		Component2.sharedCache.clear(1959702655);
	}

	static final void runScriptCall(ScriptState state, byte b) {
		Animation.matchesWidgetState(state, 2094421061);
	}

	static final void pushByteField(ScriptState state, int i) {
		// Pushes the found entry's byteValue unscaled; state.found being null would throw
		// NullPointerException here.
		state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = state.found.byteValue;
	}

	public static Frame createFullScreenFrame(FullScreenManager fullScreenManager, int width, int height, int refreshRate, int colorDepth, int i) {
		// A zero refreshRate triggers a search: among modes matching width, height and colorDepth
		// (0 accepts any depth), the highest refresh rate wins. Matching modes at 60 then 75 give
		// 60 from the first match, then 75 because 75 > 60. No modes or no match returns null.
		if (0 == refreshRate) {
			ScreenMode[] modes = ClientHelpers.getScreenModes(fullScreenManager, 1372105824);
			if (null == modes)
				return null;
			int found = 0;
			for (int index = 0; index < modes.length; index++) {
				if (width == -1905827299 * modes[index].width && height == modes[index].height * -2117560331 && (0 == colorDepth || colorDepth == 1740939463 * modes[index].colorDepth) && (found == 0 || modes[index].refreshRate * 1539439499 > refreshRate)) {
					refreshRate = modes[index].refreshRate * 1539439499;
					found = 1;
				}
			}
			if (found == 0)
				return null;
		}
		Frame frame = new Frame("Lumen Full Screen");
		frame.setResizable(false);
		fullScreenManager.enterFullScreen(frame, width, height, refreshRate, colorDepth, -196150173);
		return frame;
	}

	public static void closeWidgetOverlay(int i) {
		if (!client.selectionActive)
			return;
		Component2 component = SceneState.getChildComponent(-272779353 * SelectionState.componentId, 538726025 * client.selectedSlot, -1938849777);
		// The close script runs before the selection fields are reset, so it still sees the
		// selection as active; the component is released last.
		if (component != null && null != component.closeArgs) {
			ComponentEvent event = new ComponentEvent();
			event.component = component;
			event.args = component.closeArgs;
			ScriptRunner.run(event, -1520219359);
		}
		client.hoverCursorId = 1547059471;
		client.selectedInterfaceHash = 152987239;
		client.selectionActive = false;
		if (component != null)
			ClientHelpers.releaseComponent(component, 1481191054);
	}

	static final void openWidgetInterface(ScriptState script, int i) {
		// Reads the interface hash from the int stack; its upper 16 bits index the group, so
		// 327683 (0x50003) selects group 5.
		int hash = script.intStack[(script.intStackSize -= -1158629699) * -117934955];
		Component2 component = InterfaceLookup.getInterfaceComponent(hash, (byte) 48);
		WidgetActions.setWidgetSlot(component, InterfaceRegistry.groups[hash >> 16], script, -223134631);
	}

	public static MapMarker pollSelectedItem(byte b) {
		if (WorldMap.drawables == null || WorldMap.elementIterator == null)
			return null;
		// The iterator is reset on every call, so only the first entry is checked here. If it is
		// disabled or its condition fails, the choice passes to Player.findElement.
		WorldMap.elementIterator.reset(WorldMap.drawables, -2050419769);
		MapMarker entry = (MapMarker) WorldMap.elementIterator.next((byte) -109);
		if (entry == null)
			return null;
		// The first entry is returned only if its definition exists, is selectable and its
		// condition holds for the map's variant context.
		MapElementType definition = WorldMap.cameraData.moveSceneDefinition(entry.typeId * -77741815, -1340008192);
		if (definition != null && definition.selectable && definition.isConditionMet(WorldMap.variantContext, WorldMap.variantSource, 2040334985))
			return entry;
		return Player.findElement(-627668594);
	}

	static final void checkSessionState(ScriptState script, short i) {
		// Each path pushes exactly one int: 1 outside state 12 or when isNotDefaultMode is true,
		// and 1 when the list loaded under 1000 time units ago (now 5000, loaded 4500: 4500 >
		// 4000). Otherwise 0 is pushed, whether a check is still outstanding or has just been
		// sent.
		if (2033567995 * client.gameState == 12 && !HslColor.isNotDefaultMode(-414731045)) {
			if (ServerSettings.itemsDirty)
				script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = 0;
			else if (WorldListState.lastLoadTime * -1063102559660459267L > ClockUtils.nextMonotonicTime(1715126346) - 1000L)
				script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = 1;
			else {
				// This is set before queueing, so later calls push 0 instead of sending again; the
				// world list's load (ScriptDispatch.loadArchive) clears it once the list is in place.
				ServerSettings.itemsDirty = true;
				OutgoingPacket cacheNode = PacketFactory.createCacheNode(Opcode.SESSION_CHECK, client.connection.cipher, (short) 255);
				cacheNode.buffer.writeInt(1698455281 * SessionData.sessionValue, 735483131);
				client.connection.queuePacket(cacheNode, (byte) 75);
				script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = 0;
			}
		} else
			script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = 1;
	}
}
