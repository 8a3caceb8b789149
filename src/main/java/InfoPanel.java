/*
 * Draws a boxed text panel with title, separator, body and footer for a window whose position and
 * size come from a WindowConfig. The text comes from a RenderCache entry looked up by the config's
 * id. The three draw variants share one layout built on drawLine, which returns how many wrapped
 * lines it drew so each section can be stacked below the last. Among the static helpers,
 * restoreStats picks a graphics preset from memory and a benchmark score, and drawRotatedText
 * places a label relative to a rotated, zoomable view. The others serve script and packet
 * handlers.
 */
import java.awt.Frame;

public class InfoPanel implements View {

	/**
	 * Supplies both the readiness answer and the PanelEntry text; a missing entry makes every draw
	 * method return without drawing.
	 */
	RenderCache renderCache;

	static int lastCycle;
	static int cycleCount;

	/**
	 * offsetX and offsetY serve as the box width and height, width and height as shifts added to
	 * the anchored x and y, priority as the background colour, and locked turns the background and
	 * separator on.
	 */
	WindowConfig configSource;

	public static Frame frame;

	InfoPanel(RenderCache renderCache, WindowConfig configSource) {
		this.configSource = configSource;
		this.renderCache = renderCache;
	}

	/**
	 * All the readiness variants (areAssetsLoadedFor, checkAssetsLoaded, areAssetsLoaded, hasAssetsLoaded) report only whether
	 * the render cache is ready.
	 */
	@Override
	public boolean areAssetsLoadedFor(int dummy) {
		return renderCache.isReady(-1534516117);
	}

	@Override
	public void initLabel(byte dummy) {

	}

	@Override
	public void drawOverlay(boolean dummy) {
		// Drawing is skipped until the cache holds an entry for this id.
		PanelEntry panelEntry = renderCache.getEntry(configSource.id * 1007190379, 1374256600);
		if (null == panelEntry)
			return;
		// x comes from resizeMode using the box width and canvas width, shifted by the config's
		// width field; y is built the same way from filterMode, canvas height and the height
		// field.
		int panelX = configSource.resizeMode.computeSpanWithFlag(configSource.offsetX * 1387788087,
				client.canvasWidth * -638112335, (byte) 0) + configSource.width * -2012253961;
		int panelY = configSource.filterMode.computeOffset(configSource.offsetY * 376666563,
				client.canvasHeight * -515472989, -1158629699) + -747614289 * configSource.height;
		// The background and, further down, the separator line are drawn only when locked is set;
		// text is drawn either way.
		if (configSource.locked) {
			Renderer.toolkit.fillRect(panelX, panelY, configSource.offsetX * 1387788087,
					configSource.offsetY * 376666563, configSource.priority * -938411555, 0);
		}
		// Each wrapped line takes 12 pixels: a title that wraps to 2 lines moves currentY to
		// panelY + 24, then the +8 puts the separator at panelY + 32 and the body starts at panelY
		// + 33.
		int currentY = panelY + drawLine(Fonts.font, panelEntry.title, panelX, panelY, 5,
				63652139) * 12;
		currentY += 8;
		if (configSource.locked) {
			Renderer.toolkit.drawLine(panelX, currentY, panelX + configSource.offsetX * 1387788087 - 1,
					currentY, -938411555 * configSource.priority, 0);
		}
		currentY++;

		currentY += drawLine(Fonts.font, panelEntry.body, panelX, currentY, 5,
				632173816) * 12;
		// Five-pixel gap between body and footer.
		currentY += 5;
		currentY += drawLine(Fonts.font, panelEntry.footer, panelX, currentY, 5,
				503101622) * 12;

	}

	/**
	 * Wraps text inside the box, inset by padding on every side, and returns the line count from
	 * drawWrapped. With padding 5 and a 200 by 100 box, text starts at (x + 5, y + 5) in a 190 by
	 * 90 area. Callers pass the running y, but the height limit still uses the full box height.
	 */
	int drawLine(GlyphPainter glyphPainter, String text, int x, int y, int padding, int dummy) {
		int lines = glyphPainter.drawWrapped(text, x + padding, y + padding,
				1387788087 * configSource.offsetX - padding * 2, 376666563
				* configSource.offsetY - 2 * padding, configSource.spacingX * -912797973,
				-73374687 * configSource.spacingY, 0, 0, 0, null, null,
				null, 0, 0, 2040397217);
		return lines;
	}

	@Override
	public boolean checkAssetsLoaded() {
		return renderCache.isReady(1969588636);
	}

	/**
	 * Same layout as drawOverlay.
	 */
	@Override
	public void drawOverlayAlt(boolean dummy) {
		PanelEntry panelEntry = renderCache.getEntry(configSource.id * 1007190379, 2090804292);
		if (null == panelEntry)
			return;
		int panelX = configSource.resizeMode.computeSpanWithFlag(configSource.offsetX * 1387788087,
				client.canvasWidth * -638112335, (byte) 0) + configSource.width * -2012253961;
		int panelY = configSource.filterMode.computeOffset(configSource.offsetY * 376666563,
				client.canvasHeight * -515472989, -1158629699) + -747614289 * configSource.height;
		if (configSource.locked) {
			Renderer.toolkit.fillRect(panelX, panelY, configSource.offsetX * 1387788087,
					configSource.offsetY * 376666563, configSource.priority * -938411555, 0);
		}
		int currentY = panelY + drawLine(Fonts.font, panelEntry.title, panelX, panelY, 5,
				-70910480) * 12;
		currentY += 8;
		if (configSource.locked) {
			Renderer.toolkit.drawLine(panelX, currentY, panelX + configSource.offsetX * 1387788087 - 1,
					currentY, -938411555 * configSource.priority, 0);
		}
		currentY++;

		currentY += drawLine(Fonts.font, panelEntry.body, panelX, currentY, 5,
				736008724) * 12;
		currentY += 5;
		currentY += drawLine(Fonts.font, panelEntry.footer, panelX, currentY, 5,
				1200993872) * 12;
	}

	@Override
	public boolean areAssetsLoaded() {
		return renderCache.isReady(-1027232130);
	}

	@Override
	public void resetLabel() {

	}

	@Override
	public boolean hasAssetsLoaded() {
		return renderCache.isReady(-1749319042);
	}

	@Override
	public void reinitLabel() {

	}

	/**
	 * Same layout as drawOverlay.
	 */
	@Override
	public void drawOverlayIndexed(boolean dummy, int dummyIndex) {
		PanelEntry panelEntry = renderCache.getEntry(configSource.id * 1007190379, -992855229);
		if (null == panelEntry)
			return;
		int panelX = configSource.resizeMode.computeSpanWithFlag(configSource.offsetX * 1387788087,
				client.canvasWidth * -638112335, (byte) 0) + configSource.width * -2012253961;
		int panelY = configSource.filterMode.computeOffset(configSource.offsetY * 376666563,
				client.canvasHeight * -515472989, -1158629699) + -747614289 * configSource.height;
		if (configSource.locked) {
			Renderer.toolkit.fillRect(panelX, panelY, configSource.offsetX * 1387788087,
					configSource.offsetY * 376666563, configSource.priority * -938411555, 0);
		}
		int currentY = panelY + drawLine(Fonts.font, panelEntry.title, panelX, panelY, 5,
				-6588611) * 12;
		currentY += 8;
		if (configSource.locked) {
			Renderer.toolkit.drawLine(panelX, currentY, panelX + configSource.offsetX * 1387788087 - 1,
					currentY, -938411555 * configSource.priority, 0);
		}
		currentY++;

		currentY += drawLine(Fonts.font, panelEntry.body, panelX, currentY, 5,
				37666411) * 12;
		currentY += 5;
		currentY += drawLine(Fonts.font, panelEntry.footer, panelX, currentY, 5,
				2023288867) * 12;
	}

	/**
	 * drawLineA and drawLineB repeat drawLine's wrapping and differ only in the last argument to
	 * drawWrapped.
	 */
	int drawLineA(GlyphPainter glyphPainter, String text, int x, int y, int padding) {
		int lines = glyphPainter.drawWrapped(text, x + padding, y + padding,
				1387788087 * configSource.offsetX - padding * 2, 376666563
				* configSource.offsetY - 2 * padding, configSource.spacingX * -912797973,
				-73374687 * configSource.spacingY, 0, 0, 0, null, null,
				null, 0, 0, 1710720732);
		return lines;
	}

	int drawLineB(GlyphPainter glyphPainter, String text, int x, int y, int padding) {
		int lines = glyphPainter.drawWrapped(text, x + padding, y + padding,
				1387788087 * configSource.offsetX - padding * 2, 376666563
				* configSource.offsetY - 2 * padding, configSource.spacingX * -912797973,
				-73374687 * configSource.spacingY, 0, 0, 0, null, null,
				null, 0, 0, -625876967);
		return lines;
	}

	/**
	 * Clears mask 0, chooses a preset from available memory and a benchmark, records it in report
	 * and commits the settings store.
	 */
	static void restoreStats(ProbeResult report, int dummy) {
		report.setMask(0, 580531829);
		int preset;
		// With a value of 96 or more the benchmark runs; otherwise preset 1 is used without
		// benchmarking and flag 64 is set on the report.
		if (-2074455517 * MemoryStats.availableMemory >= 96) {
			int score = RenderMode.benchmark(89873437);
			// Lower scores pick higher preset numbers. Score 300 fails the first test, passes
			// score <= 500, calls applyPresetFive and sets preset 3, while scores above 1003 fall
			// to preset 1.
			if (score <= 101) {
				GraphicsSettings.applyPresetFour(false);
				preset = 4;
			} else if (score <= 500) {
				GraphicsSettings.applyPresetFive();
				preset = 3;
			} else if (score <= 1003) {
				GraphicsSettings.applyPresetSix();
				preset = 2;
			} else {
				RenderMode2.resetRenderState(true, (byte) -70);
				preset = 1;
			}

			// The raw score is stored as parameter 0 only on the benchmark path.
			report.setParameterWithByte(0, score, (byte) 87);
		} else {
			RenderMode2.resetRenderState(true, (byte) -56);
			preset = 1;
			report.orFlagsWithByte(64, (byte) 68);
		}

		// As GraphicsSettings.applyAutoQuality: toolkit 0 is saved and put into use unless it is in use.
		if (GameState.preferences.derivedComponent25.getLevelC(853984983) != 0) {
			GameState.preferences.applyToComponentRange(GameState.preferences.component25, 0,
					126215893);
			ScreenModeSetter.applyStateChange(0, false, 1903266878);
		} else {
			GameState.preferences.setSubFlag(GameState.preferences.derivedComponent25, true,
					-1993354463);
		}

		// Commit runs before setState, so the report receives its preset only after the store is
		// committed.
		CacheStore.commit(156108876);
		report.setState(preset, (byte) 30);
	}

	/**
	 * Consumes a component id from the int stack and writes that component's targetId back in its
	 * place.
	 */
	static final void pushWidgetWidth(ScriptState scriptState, int dummy) {
		Component2 widget = ComponentLookup.getInterfaceComponent(
				scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955],
				(byte) 49);
		scriptState.intStack[(scriptState.intStackSize -= 1158629699) * -117934955 - 1] = -258905001
				* widget.targetId;
	}

	static void drawRotatedText(Component2 component, TextureSource texture, int x, int y, int dx, int dy,
			int yOffset, String text, GlyphPainter painter, FontData font, int color, byte dummy) {

		// The angle is masked with 16383, so it falls in 0..16383 before it indexes the sine and
		// cosine tables.
		int angle;
		// Mode 3 converts the camera yaw to table units and adds the offset, mode 2 uses
		// cameraAngle alone, and other modes add the offset to cameraAngle.
		if (3 == 1225671807 * CameraMode.mode) {
			angle = ((int) (ClientFlushHelper.camera
					.getYaw((byte) -67) * 2607.5945876176133)
					+ -301202637 * client.minimapAngleOffset & 16383);
		} else if (2 == CameraMode.mode * 1225671807) {
			angle = ((int) client.cameraAngle &16383);
		} else {
			angle = (-301202637 * client.minimapAngleOffset + (int) client.cameraAngle & 16383);
		}
		// Labels farther than radius from the centre are dropped: a 100 by 60 component gives
		// radius 60, so dx = 50, dy = 40 (2500 + 1600 = 4100 > 3600) returns early.
		int radius = Math.max(-719017229 * component.width / 2, component.height * 908189925 / 2)
				+ 10;
		if (dx * dx + dy * dy > radius * radius) {
			return;
		} else {
			int sin = Trig.sine[angle];
			int cos = Trig.cosine[angle];
			
			// Outside mode 2, zoom scales both factors by 256 / (zoom + 256); zoom 256 halves
			// them, zoom 0 leaves them unchanged.
			if (1225671807 * CameraMode.mode != 2) {
				sin = sin * 256 / (-703526097 * client.minimapZoom + 256);
				cos = cos * 256 / (256 + -703526097 * client.minimapZoom);
			}
			// After (dx, dy) is rotated by the angle, the >> 14 divides each product sum by 16384.
			int rotatedX = cos * dx + sin * dy >> 14;
			int rotatedY = (cos * dy - dx * sin >> 14);
			int textWidth = font.getTextWidth(text, 100, null, 946538207);
			int textHeight = font.getTextHeight(text, 100, 0, null, -1608049605);
			// Subtracting half the text width centres the label on the rotated point.
			rotatedX -= textWidth / 2;
			// Only labels whose shifted point lies within plus or minus the component's width and
			// height are drawn.
			if (rotatedX >= -(component.width * -719017229) && rotatedX <= component.width * -719017229
					&& rotatedY >= -(908189925 * component.height)
							&& rotatedY <= component.height * 908189925) {

				// rotatedY is subtracted, so a positive value moves the text up, and yOffset and
				// textHeight are subtracted to place the text above the point.
				painter.drawWrapped(text, x + rotatedX + component.width * -719017229 / 2,
					y - rotatedY + component.height * 908189925 / 2 - yOffset - textHeight, textWidth, 50, color, 0, 1, 0, 0,
					null, null, texture, x, y, 1568853908);
			}
		}
	}

	static final void clearSoundQueue(ScriptState scriptState, int dummy) throws ClientException {
		// Delegates entirely to the camera; the script state is not read.
		ClientFlushHelper.camera.resetLimitsChecked((byte) -51);
	}

	/**
	 * Reads a single int from packet and wraps it in a new ConfigStore2; no other bytes are
	 * consumed.
	 */
	public static ConfigStore2 readSmallRecord(Buffer packet, byte dummy) {
		int value = packet.readInt(1221446644);
		ConfigStore2 record = new ConfigStore2(value);
		return record;
	}

	/**
	 * Only component.refresh runs; config and scriptState are not read.
	 */
	static final void refreshWidget(Component2 component, ComponentConfig config, ScriptState scriptState, int dummy) {
		component.refresh(1372139752);
	}

}
