/**
 * Holds a width, a height and a float array with one slot per cell, sized once in the constructor.
 * Every dimension getter returns one of those two values, and reset and clear do nothing. The
 * static methods share no state with the grid. They are script steps that read and write a
 * ScriptState's stacks, a colour-tagged amount formatter, a power-of-two test and a pooled-session
 * fetch. The last is the world map overview panel, which caches its rendered sprite in
 * OverviewCache and draws the view rectangle and flashing icons over it on each call.
 */
public class BitUtil2 implements Grid {

	int width;
	int height;
	float[] floatPixels;

	@Override
	public int getHeight() {
		return 176577309 * height;
	}

	@Override
	public int getWidth() {
		return width * -1424280839;
	}

	@Override
	public void reset() {
	}

	@Override
	public int getHeightValue() {
		return 176577309 * height;
	}

	BitUtil2(final int newWidth, final int newHeight) {
		width = 1474883401 * newWidth;
		height = newHeight * 442449717;
		// The array length is the product of the same two expressions getWidth and getHeight
		// return, so it holds getWidth() * getHeight() floats, and a zero dimension gives an empty
		// array.
		floatPixels = new float[width * -1424280839 * (176577309 * height)];
	}

	@Override
	public int getColumnCount() {
		return -1424280839 * width;
	}

	@Override
	public int getRowCount() {
		return height * 176577309;
	}

	@Override
	public int getWidthValue() {
		return -1424280839 * width;
	}

	@Override
	public int getMaxHeight() {
		return 176577309 * height;
	}

	@Override
	public void clear() {
	}

	/**
	 * Picks the secondary path's component when useSecondary is set and the primary path's
	 * otherwise, then writes that component's height into the int stack, one below the slot given
	 * by the newly adjusted stack size.
	 */
	static final void pushMenuTargetValue(ScriptState script, byte arg1) {
		Component2 comp = (script.useSecondary ? script.secondaryPath : script.primaryPath).component;
		script.intStack[(script.intStackSize -= 1158629699) * -117934955 - 1] = comp.height * 908189925;
	}

	static final void assertScriptCondition(ScriptState script, int dummy) {
		// The stack size is changed before the reads, so both operands come from the slot it now
		// indexes and the one after it.
		script.intStackSize -= 1977707898;
		// The second operand counts as true only when it is exactly 1. An unknown world map option
		// throws.
		if (!WorldMap.setOption(script.intStack[-117934955 * script.intStackSize], (script.intStack[1 + script.intStackSize * -117934955] == 1))) {
			throw new RuntimeException();
		}
	}

	static String formatAmountWithSuffix(int amount, Language language, CodecBase base, int dummy) {
		// Each tier wraps its text in its own colour from base and ends with FrameDef.colourEnd:
		// 99999 prints whole, 250000 prints as 250 plus the thousands suffix, and 12345678 prints
		// as 12 plus the millions suffix. Division truncates, so 1999999 shows as 1999, and
		// negative amounts fall into the first tier.
		if (amount < 100000)
			return ColourTags.colorTag(2060084751 * base.colorTint, (byte) 5) + amount + FrameDef.colourEnd;
		else if (amount < 10000000)
			return ColourTags.colorTag(base.colorMix * 1336654819, (byte) 5) + amount / 1000 + NumberSuffix.thousandsSuffix.formatWith(language, (byte) 9)
					+ FrameDef.colourEnd;
		else
			return ColourTags.colorTag(base.colorBlend * 382980869, (byte) 5) + amount / 1000000 + NumberSuffix.millionsSuffix.formatWith(language,
					(byte) 9) + FrameDef.colourEnd;
	}

	public static boolean isPowerOfTwo(final int value, int nil) {
		// In two's complement, value & -value keeps only the lowest set bit, so the test passes
		// when a single bit is set: 8 & -8 is 8 (true), and 6 & -6 is 2 (false). Zero and
		// Integer.MIN_VALUE also pass, because each equals its own lowest bit.
		return (value & -value) == value;
	}

	static PooledSession obtainPooledPacket(short dummy) {
		// Reuses the first pooled session if there is one and adjusts PooledSession.poolSize to
		// match. With an empty pool it builds a new instance and leaves the count alone.
		PooledSession session = (PooledSession) PooledSession.pool.pollFirst(-298586923);
		if (null != session) {
			PooledSession.poolSize -= -1245178165;
			return session;
		} else {
			return new PooledSession();
		}
	}

	static final void storeObjectVariable(ScriptState script, int stackPos) {
		// The target slot comes from the operand at the program counter. The object stack size is
		// reduced before it is used as the index, so the value stored is the one the reduced size
		// points at.
		script.localObjects[script.intOperands[1798300503 * script.programCounter]] = script.objectStack[(script.objectStackSize -= -1049632545) * -611591393];
	}

	static final void drawWorldMapPanel(Renderer renderer, int x, int y, int width, int height, int dummy) {
		// The clip and the black fill come before the load check, so the panel stays plain black
		// while that check reads under 100.
		renderer.setClip(x, y, width + x, height + y);
		renderer.fillRect(x, y, width, height, 0XFF000000, -1621693106);
		if (WorldMap.loadProgress * 2017498827 < 100)
			return;
		// Fits the tile aspect into the panel: a 200 by 200 panel over 100 by 50 tiles gives a
		// ratio of 0.5 and a height of 100. A ratio of 1 or more shrinks the width instead, to
		// height / ratio.
		float scaleRatio = (float) ClockState.tileCountY / ClockState.tileCountX;
		int scaledWidth = width;
		int scaledHeight = height;
		if (scaleRatio < 1.0F)
			scaledHeight = (int) (width * scaleRatio);
		else
			scaledWidth = (int) (height / scaleRatio);
		// Centres the fitted area; in the example above, offsetY is y + 50 and offsetX stays at x.
		int offsetX = x + (width - scaledWidth) / 2;
		int offsetY = y + (height - scaledHeight) / 2;
		// The scene is rendered into a new texture only when no sprite is cached or its size
		// differs from the panel's. Otherwise the cached sprite is drawn again as it is.
		if (null == OverviewCache.minimapSprite || OverviewCache.minimapSprite.getWidth() != width
				|| OverviewCache.minimapSprite.getHeight() != height) {
			// The top edge maps to regionBaseY + tileCountY and the bottom edge to regionBaseY, so
			// tile y grows upward on screen.
			ClockState.setViewBounds(ClockState.regionBaseX, ClockState.tileCountY + ClockState.regionBaseY, ClockState.regionBaseX + ClockState.tileCountX,
					ClockState.regionBaseY, offsetX, offsetY, scaledWidth + offsetX, scaledHeight + offsetY);
			ClockState.renderScene(renderer, true, true);
			OverviewCache.minimapSprite = renderer.createTexture(offsetX, offsetY, scaledWidth, scaledHeight, false);
		}
		OverviewCache.minimapSprite.draw(offsetX, offsetY);
		int indicatorX = scaledWidth * (1747393353 * VisibleWidth.pendingLoaderId) / ClockState.tileCountX;
		int indicatorY = -1857401093 * VisibleHeight.pendingLoaderIdB * scaledHeight / ClockState.tileCountY;
		int viewX = offsetX + -1948436853 * VisibleLeft.unusedCounter * scaledWidth / ClockState.tileCountX;
		// Screen y runs down while tile y runs up, so the rectangle's top is measured up from the
		// fitted area's bottom edge and then raised by the rectangle's own height.
		int viewY = offsetY + scaledHeight - -343736655 * VisibleBottom.counter * scaledHeight / ClockState.tileCountY - indicatorY;
		int indicatorColor = 0X88FF0000;
		if (OpCode.defaultOpCode == client.activeOpCode)
			indicatorColor = 0X88FFFFFF;
		renderer.drawRect(viewX, viewY, indicatorX, indicatorY, indicatorColor, 1);
		renderer.drawOutline(viewX, viewY, indicatorX, indicatorY, indicatorColor, 0);
		if (-337755699 * FlashState.counter > 0) {
			int iconAlpha;
			// The alpha comes from FlashTimer.loadedRegionCount directly below the 50 threshold
			// and from 500 minus it above, so the markers brighten and then fade.
			if (FlashTimer.loadedRegionCount * 2101340339 > 50)
				iconAlpha = 500 - (1916767103 * FlashTimer.loadedRegionCount);
			else
				iconAlpha = 1916767103 * FlashTimer.loadedRegionCount;
			MapMarker icon = (MapMarker) ClockState.drawables.retreatDefault(-1419114516);
			// Walks the drawables and marks a visible icon with a 4 by 4 yellow square centred on
			// its tile when it is the flashed element, or when a flash category other than -1
			// matches its definition's value.
			while (null != icon) {
				ObjectDefinition2 iconDef = ClockState.cameraData.getDefinition(-77741815 * icon.typeId, -2027645767);
				if (IconVisibility.isVisible(iconDef, (short) 4538)) {
					if (-77741815 * icon.typeId == WorldMap.flashElementId * 1636441497)
						renderer.fillRect(offsetX + (icon.tileX * 1140961777 * scaledWidth) / ClockState.tileCountX - 2, offsetY + scaledHeight
								* (ClockState.tileCountY - icon.tileY * -1525216117) / ClockState.tileCountY - 2, 4, 4,
								iconAlpha << 24 | 0XFFFF00, -1135103359);
					else if ((WorldMap.flashCategoryId * 2035042431 != -1) && WorldMap.flashCategoryId * 2035042431 == 333063249 * iconDef.ambientBrightness) {
						renderer.fillRect(offsetX + 1140961777 * icon.tileX * scaledWidth / ClockState.tileCountX - 2, offsetY + scaledHeight
								* (ClockState.tileCountY - -1525216117 * icon.tileY) / ClockState.tileCountY - 2, 4, 4, iconAlpha << 24 | 0XFFFF00,
								-1632344890);
					}
				}
				icon = (MapMarker) ClockState.drawables.cursorAdvanceIndexed(1490729506);
			}
		}
	}
}
