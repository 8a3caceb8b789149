/*
 * Implements an object loader whose four decode entry points all deserialize the byte data into an
 * EncodedElement array and pass it, with the font and flag, to the shared graphics factory. It
 * also carries static helpers. positionMenu sizes a menu box from its widest entry, clamps it
 * inside the view and stores its origin and size in shared static fields. queueIfValid resolves a
 * location definition and its variants and pushes an entry onto the ClientDropper stacks.
 * pushLookupResult pops an id from a script state and pushes that definition's joined name.
 */
import java.util.Map;

final class ElementArrayDecoder implements ObjectLoader
{
	@Override
	public Object decode(byte[] data, FontData font, boolean flag) {
		// The cast requires the deserialized object to be an EncodedElement array; any other type
		// throws ClassCastException.
		return GraphicsHost.factory.build(font, (EncodedElement[]) ArrayUtil.deserialize(data), flag);
	}

	@Override
	public Object decodeWithArg(byte[] data, FontData font, boolean flag, int dummy) {
		// The int argument is ignored, so the result is the same as from decode.
		return GraphicsHost.factory.build(font, (EncodedElement[]) ArrayUtil.deserialize(data), flag);
	}

	@Override
	public Object decodeSecondary(byte[] data, FontData font, boolean flag) {
		return GraphicsHost.factory.build(font, (EncodedElement[]) ArrayUtil.deserialize(data), flag);
	}

	@Override
	public Object decodeTertiary(byte[] data, FontData font, boolean flag) {
		return GraphicsHost.factory.build(font, (EncodedElement[]) ArrayUtil.deserialize(data), flag);
	}

	static Thread worker;

	public static Map cache;

	static void positionMenu(MenuGroup menu, int anchorY, byte dummy) {
		// With menus disabled nothing is measured and no shared field changes.
		if(!Config.menuEnabled) {
			return;
		}
		FontData font = FontProvider.getDefaultFont(-1838282474);
		int width = 0;
		MenuEntry entry;
		// Width ends as the widest measured entry, or 0 for an empty menu, which becomes 8 after
		// the padding below.
		for(entry = (MenuEntry)menu.entries.first(110059103); entry != null; entry = (MenuEntry)menu.entries.next(1848844226)) {
			int entryWidth = MenuMetrics.measureEntry(entry, font, -2004037088);
			if(entryWidth > width) {
				width = entryWidth;
			}
		}

		width += 8;
		int height = 21 + -1358504665 * Config.entryHeight * (1394910995 * menu.size);
		ChatConsole.subMenuHeight = (1394910995 * menu.size * (-1358504665 * Config.entryHeight) + (Config.styledMenu ? 26 : 22)) * -254455011;
		int x = MenuOrigin.pooledCount * 1697130621 + DefinitionCache.sharedCounter * 1279888533;
		// A box overflowing the right edge is flipped to end at the origin, and the next check
		// clamps it to 0.
		if(width + x > ChatConsole.viewWidth * -1641316675) {
			x = MenuOrigin.pooledCount * 1697130621 - width;
		}

		if(x < 0) {
			x = 0;
		}

		int	offset = Config.styledMenu ? (int)(1707090257 * font.height + 20 + 1) : 31;
		// In the plain style, a decoded font height of 12 and an anchor of 100 give y = 12 + 100 -
		// 31 + 1 = 82. In the styled style the font height cancels, leaving anchorY - 20.
		int y = (int)(font.height * 1707090257 + (anchorY - offset) + 1);
		// The bottom is clamped first and the top second, so a menu taller than the frame ends at
		// y = 0.
		if(y + height > MapPosition.frameTick * -837921869) {
			y = MapPosition.frameTick * -837921869 - height;
		}

		if(y < 0) {
			y = 0;
		}

		SubMenuOrigin.frameCount = x * -2087605303;
		Config.subMenuY = -1791288863 * y;
		SubMenuSize.counter = width * -179108505;
		Config.openGroup = menu;
	}

	static boolean queueIfValid(Identifiable source, Region region, int x, int y, byte dummy) {
		if(source == null) {
			return false;
		} else {
			LocDefinition2 definition = region.loadDefinition(source.getId((byte)-113), -1069770506);
			if(definition.hidden && !client.showHidden) {
				return false;
			} else {
				// Each variant with a non-negative target overrides the level, so the last such
				// variant in the list wins.
				int level = definition.targetId * -1771585471;
				if(definition.variantIds != null) {
					for(int index = 0; index < definition.variantIds.length; ++index) {
						if(definition.variantIds[index] != -1) {
							LocDefinition2 linked = region.loadDefinition(definition.variantIds[index], -1069770506);
							if(linked.targetId * -1771585471 >= 0) {
								level = linked.targetId * -1771585471;
							}
						}
					}
				}

				if(level >= 0) {
					// The entry is written at the current stack index before the size advances.
					ClientDropper.stackValues[-232990325 * ClientDropper.stackSize] = definition.id * -694892475;
					ClientDropper.stackX[ClientDropper.stackSize * -232990325] = x;
					ClientDropper.stackY[ClientDropper.stackSize * -232990325] = y;
					ClientDropper.stackSize -= 2021718493;
					return true;
				} else {
					return false;
				}
			}
		}
	}

	static final void pushLookupResult(ScriptState state, int extra) {
		int id = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
		// The index is one below the updated object stack size, so the name lands in the new top
		// slot.
		state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = ResourceRegistry.objectLoader.loadDefinition(id, (byte) 73).getJoinedName(1583747099);
	}
}
