/**
 * Static helpers: one starts a fresh script object from an id on the int stack, one picks the
 * current click handler with a default, and one draws an item's name in a colour that depends on
 * hover.
 */
public class ScriptHelper2 {
    String label;
    int flags;
    static int counter;

    ScriptHelper2() {
    }

    static final void initScriptArray(ScriptState scriptState, int unused) {
        scriptState.scriptObject = new ScriptObject();
        scriptState.scriptObject.id = scriptState.intStack[(scriptState.intStackSize -= -1158629699) * -117934955] * -454662783;
        // The definition must be loaded before the values array, whose length is the definition's
        // key count.
        scriptState.scriptObject.definition = ResourceRegistry.objectLoader.loadDefinition(-2030577023 * scriptState.scriptObject.id, (byte) 60);
        scriptState.scriptObject.values = new int[scriptState.scriptObject.definition.countKeys(1026367873)];
    }

    public static ClickHandler getDefaultMode(int unused) {
        if (null == GameState3.linkState) {
            // With no link state set, the shared default handler is returned, so callers never
            // receive null here.
            return ClickHandler.DEFAULT_HANDLER;
        }
        return GameState3.linkState;
    }

    static void drawItemSlot(int mouseXRelative, int mouseYRelative, int xPos, int width, int height, int itemUnused, int yOffset, SlotEntry item, GlyphPainter glyphPainter, FontData fontData, int colNormal, int colHover, int unused34) {
        // The hover test is strict on every side: vertically the pointer must lie between one
        // pixel above the font ascent over yOffset and the descent below it.
        if (mouseXRelative > xPos && mouseXRelative < height + xPos && mouseYRelative > yOffset - ((1707090257 * fontData.ascent) + 1) && mouseYRelative < fontData.descent * 499370149 + yOffset) {
            colNormal = colHover;
        }
        glyphPainter.drawText(NameFormatter.formatDisplayName(item, -1919014945), 3 + xPos, yOffset, colNormal, 0, client.random, VarFlag.defaultIndex * 633314033, CacheHolder.nameIconModels, client.offsets, (byte) -60);
    }
}
