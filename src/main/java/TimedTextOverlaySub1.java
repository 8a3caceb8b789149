/**
 * Draws a progress overlay whose fill is a cached Slot graphic, clipped to a width that grows with
 * the overlay's progress, inside a frame filled in the definition's colour. The loading checks add
 * a cache-store check for the definition's archive on top of the superclass check. The init,
 * reinit and reset methods load the slot from that archive. They must run before any fill method,
 * which dereferences the slot. The class also holds two static script operations that read from,
 * or write results to, a ScriptState int stack.
 */
public class TimedTextOverlaySub1 extends TimedTextOverlay {
    /**
     * Null until initLabel, reinitLabel or resetLabel assigns it; the clipped fill methods call it
     * without a null check.
     */
    Slot slot;
    public static NoiseTerrainBaseSub2Sub1 sharedNoiseTerrain;
    /** The client vars' definitions, looked up by the host's updates of type 1 and 2. */
    static DefinitionProvider configSource;

    @Override
    public boolean checkAssetsLoaded() {
        // Returns false early so the archive is only checked once the superclass reports its own
        // assets ready.
        if (!super.areAssetsLoadedFor(-206653045)) {
            return false;
        }
        // The result now depends only on whether the cache store holds the archive named by the
        // definition's archiveId.
        return cacheStore.isLoaded(((TextOverlayDefinitionSub3) this.config).archiveId * -1250898169, 1646946260);
    }

    @Override
    public void initLabel(byte b) {
        // The superclass init runs before the slot is loaded; the byte argument received here is
        // not passed on.
        super.initLabel((byte) -94);
        this.slot = IcmpServiceRunner.loadCachedDefinition(cacheStore,
                -1250898169 * ((TextOverlayDefinitionSub3) this.config).archiveId, -224241147);
    }

    @Override
    void drawFill(boolean bool, int basePos, int xText, byte b) {
        // The progress value is multiplied by the width before dividing by 10000, so truncation
        // happens once; a progress of 2500 with width 120 gives 2500*120/10000 = 30 pixels of
        // fill.
        int fillWidth = this.computeProgressScaled(944735478) * (176292697 * this.config.width) / 10000;
        int[] is = new int[4];
        // Saves the current clip into the array so the last line can restore it; without that,
        // later drawing would stay cut to the fill width.
        GraphicsHost.clipRaster.saveClip(is);
        // The clip runs horizontally from basePos to basePos plus the fill width, and from two
        // pixels below the top down to the bottom of the overlay.
        GraphicsHost.clipRaster.setClip(basePos, 2 + xText, fillWidth + basePos,
                xText + this.config.height * 687155521);
        // The slot is drawn at full width; only the clip set just above limits how much of it
        // shows.
        this.slot.drawLineAtPoint(basePos, xText + 2, 176292697 * this.config.width,
                this.config.height * 687155521);
        GraphicsHost.clipRaster.setClip(is[0], is[1], is[2], is[3]);
    }

    TimedTextOverlaySub1(CacheStore firstStore, CacheStore secondStore, TextOverlayDefinitionSub3 overlayDefinition) {
        super(firstStore, secondStore, overlayDefinition);
    }

    @Override
    void drawTrail(boolean bool, int x, int y) {
        // Paints the outer frame in the definition's colour, two pixels wider than the overlay on
        // each side and two taller; at (50,20) with width 100 and height 10 it covers x 48 to 152
        // and y 20 to 32.
        GraphicsHost.clipRaster.fillRect(x - 2, y, this.config.width * 176292697 + 4,
                2 + 687155521 * this.config.height,
                2060153961 * ((TextOverlayDefinitionSub3) this.config).colour, 0);
        // Paints over the frame's interior with colour 0, inset by one pixel, so a one-pixel
        // coloured edge remains; in the example it covers x 49 to 151 and y 21 to 31.
        GraphicsHost.clipRaster.fillRect(x - 1, y + 1, this.config.width * 176292697 + 2,
                687155521 * this.config.height, 0, 0);
    }

    @Override
    public void reinitLabel() {
        super.initLabel((byte) -120);
        this.slot = IcmpServiceRunner.loadCachedDefinition(cacheStore,
                -1250898169 * ((TextOverlayDefinitionSub3) this.config).archiveId, -128938769);
    }

    @Override
    public void resetLabel() {
        super.initLabel((byte) -98);
        this.slot = IcmpServiceRunner.loadCachedDefinition(cacheStore,
                -1250898169 * ((TextOverlayDefinitionSub3) this.config).archiveId, 1511614340);
    }

    @Override
    public boolean hasAssetsLoaded() {
        if (!super.areAssetsLoadedFor(-1432214567)) {
            return false;
        }
        return cacheStore.isLoaded(((TextOverlayDefinitionSub3) this.config).archiveId * -1250898169, 1886546451);
    }

    @Override
    void drawCursor(boolean bool, int x, int y) {
        // Draws the same frame as drawTrail.
        GraphicsHost.clipRaster.fillRect(x - 2, y, this.config.width * 176292697 + 4,
                2 + 687155521 * this.config.height,
                2060153961 * ((TextOverlayDefinitionSub3) this.config).colour, 0);
        GraphicsHost.clipRaster.fillRect(x - 1, y + 1, this.config.width * 176292697 + 2,
                687155521 * this.config.height, 0, 0);
    }

    @Override
    void drawBar(boolean bool, int basePos, int xText, byte b) {
        // Draws the same frame as drawTrail, with basePos as x and xText as y.
        GraphicsHost.clipRaster.fillRect(basePos - 2, xText, this.config.width * 176292697 + 4,
                2 + 687155521 * this.config.height,
                2060153961 * ((TextOverlayDefinitionSub3) this.config).colour, 0);
        GraphicsHost.clipRaster.fillRect(basePos - 1, xText + 1, this.config.width * 176292697 + 2,
                687155521 * this.config.height, 0, 0);
    }

    @Override
    void drawBackground(boolean bool, int x, int y) {
        // Uses the same width calculation and clip save-and-restore as drawFill, with x and y in
        // place of basePos and xText.
        int progressScaled = this.computeProgressScaled(183597854) * (176292697 * this.config.width) / 10000;
        int[] savedClip = new int[4];
        GraphicsHost.clipRaster.saveClip(savedClip);
        GraphicsHost.clipRaster.setClip(x, 2 + y, progressScaled + x,
                y + this.config.height * 687155521);
        this.slot.drawLineAtPoint(x, y + 2, 176292697 * this.config.width,
                this.config.height * 687155521);
        GraphicsHost.clipRaster.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
    }

    @Override
    void drawBorder(boolean bool, int x, int y) {
        // Same clipped slot fill as drawFill.
        int fillWidth = this.computeProgressScaled(866393980) * (176292697 * this.config.width) / 10000;
        int[] savedClip = new int[4];
        GraphicsHost.clipRaster.saveClip(savedClip);
        GraphicsHost.clipRaster.setClip(x, 2 + y, fillWidth + x,
                y + this.config.height * 687155521);
        this.slot.drawLineAtPoint(x, y + 2, 176292697 * this.config.width,
                this.config.height * 687155521);
        GraphicsHost.clipRaster.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
    }

    @Override
    void drawHighlight(boolean bool, int x, int y) {
        // Same clipped slot fill as drawFill.
        int fillWidth = this.computeProgressScaled(-1153397893) * (176292697 * this.config.width) / 10000;
        int[] savedClip = new int[4];
        GraphicsHost.clipRaster.saveClip(savedClip);
        GraphicsHost.clipRaster.setClip(x, 2 + y, fillWidth + x,
                y + this.config.height * 687155521);
        this.slot.drawLineAtPoint(x, y + 2, 176292697 * this.config.width,
                this.config.height * 687155521);
        GraphicsHost.clipRaster.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
    }

    @Override
    void drawIcon(boolean bool, int basePos, int xIcon) {
        // Same frame as drawTrail, with xIcon as the vertical position.
        GraphicsHost.clipRaster.fillRect(basePos - 2, xIcon, this.config.width * 176292697 + 4,
                2 + 687155521 * this.config.height,
                2060153961 * ((TextOverlayDefinitionSub3) this.config).colour, 0);
        GraphicsHost.clipRaster.fillRect(basePos - 1, xIcon + 1, this.config.width * 176292697 + 2,
                687155521 * this.config.height, 0, 0);
    }

    @Override
    public boolean areAssetsLoadedFor(int i) {
        // The int argument is ignored; the superclass is asked with a fixed value and the archive
        // check follows.
        if (!super.areAssetsLoadedFor(239811181)) {
            return false;
        }
        return cacheStore.isLoaded(((TextOverlayDefinitionSub3) this.config).archiveId * -1250898169, 1946729853);
    }

    @Override
    void drawTip(boolean bool, int x, int y) {
        GraphicsHost.clipRaster.fillRect(x - 2, y, this.config.width * 176292697 + 4,
                2 + 687155521 * this.config.height,
                2060153961 * ((TextOverlayDefinitionSub3) this.config).colour, 0);
        GraphicsHost.clipRaster.fillRect(x - 1, y + 1, this.config.width * 176292697 + 2,
                687155521 * this.config.height, 0, 0);
    }

    @Override
    public boolean areAssetsLoaded() {
        if (!super.areAssetsLoadedFor(-196705334)) {
            return false;
        }
        return cacheStore.isLoaded(((TextOverlayDefinitionSub3) this.config).archiveId * -1250898169, 1711993172);
    }

    static final void runStringOp(ScriptState script, int i) {
        // Reads a widget identifier from the script's int stack and updates intStackSize in the
        // same expression.
        int widgetIdentifier = script.intStack[(script.intStackSize -= -1158629699) * -117934955];
        // The full identifier selects the component, and its bits above 16 index scriptOperands,
        // so identifier 327683 uses entry 5.
        BindingSet.setBooleanFromStack(
                (ComponentLookup.getInterfaceComponent(widgetIdentifier, (byte) 79)),
                CacheEntry.scriptOperands[widgetIdentifier >> 16], script, -802265123);
    }

    static final void pushSelectedWidgetInfo(ScriptState objScript, int i) {
        MapMarker selected = TemplateTable.pollSelectedItem((byte) 0);
        // With no selected item, two -1 values are written, so scripts find as many values as when
        // one is selected.
        if (null == selected) {
            objScript.intStack[(objScript.intStackSize -= 1158629699) * -117934955 - 1] = -1;
            objScript.intStack[(objScript.intStackSize -= 1158629699) * -117934955 - 1] = -1;
        } else {
            // The type id is written first and the packed position second.
            objScript.intStack[(objScript.intStackSize -= 1158629699) * -117934955 - 1] = selected.typeId
                    * -77741815;
            // Packs the plane from bit 28, the absolute x from bit 14 and the absolute y into the
            // low bits; plane 1, x 3200 and y 3200 give 268435456 + 52428800 + 3200 = 320867456.
            // An x or y of 16384 or more would spill into the next field.
            int packedCoord = selected.plane * -304245613 << 28 |
                    ClockState.regionBaseX + 1140961777 * selected.tileX << 14 |
                    selected.tileY * -1525216117 + ClockState.regionBaseY;
            objScript.intStack[(objScript.intStackSize -= 1158629699) * -117934955 - 1] = packedCoord;
        }
    }
}
