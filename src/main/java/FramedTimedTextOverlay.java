/**
 * Draws a bar overlay whose outline and fill colours come from a ColouredBar definition. Every
 * draw method casts config to ColouredBar, so a config of any other type throws
 * ClassCastException. drawTrail, drawBar, drawCursor, drawIcon and drawTip draw an outline: an
 * outer frame in frameColour, then a frame in colour 0 one pixel inside it. drawBorder,
 * drawHighlight, drawBackground and drawFill split the inner area at a width taken from
 * computeProgressScaled, filling the left part with fillColour and the rest with colour 0. The
 * static resetMeshBuffers is separate from the drawing and works on three global caches.
 */
public class FramedTimedTextOverlay extends TimedTextOverlay {
   
   @Override
   void drawTrail(boolean active, int x, int y) {
      // The outer frame starts 2 px left of x and is 4 px wider and 2 px taller than the bar; with
      // x 10, width 50 and height 8 it covers 54 by 10 starting at (8, y).
      DisplayGlobals.renderer.drawFrame(x - 2, y, config.width * 176292697 + 4, config.height * 687155521 + 2, ((ColouredBar)config).frameColour * -107189265, 0);
      // The inner frame sits one pixel inside the outer one on every side, leaving a one-pixel
      // frameColour outline around a colour 0 frame.
      DisplayGlobals.renderer.drawFrame(x - 1, y + 1, config.width * 176292697 + 2, config.height * 687155521, 0, 0);
   }
   
   FramedTimedTextOverlay(CacheStore first, CacheStore second, ColouredBar barDefinition) {
      super(first, second, barDefinition);
   }
   
   @Override
   void drawBar(boolean active, int x, int y, byte check) {
      DisplayGlobals.renderer.drawFrame(x - 2, y, config.width * 176292697 + 4, config.height * 687155521 + 2, ((ColouredBar)config).frameColour * -107189265, 0);
      DisplayGlobals.renderer.drawFrame(x - 1, y + 1, config.width * 176292697 + 2, config.height * 687155521, 0, 0);
   }
   
   @Override
   void drawBorder(boolean active, int x, int y) {
      // progress is scaled to 0..10000
      int progressWidth = this.computeProgressScaled(115528451) * (config.width * 176292697) / 10000;
      // The fill starts at y+2 and is 2 px shorter than the bar, so it stays within the rows
      // inside the inner frame.
      DisplayGlobals.renderer.drawRect(x, y + 2, progressWidth, config.height * 687155521 - 2, ((ColouredBar)config).fillColour * -424256439, 0);
      // The rest of the width, from x+progressWidth to the bar's right edge, is drawn in colour 0,
      // so the two rectangles together always span the full width.
      DisplayGlobals.renderer.drawRect(progressWidth + x, y + 2, config.width * 176292697 - progressWidth, config.height * 687155521 - 2, 0, 0);
   }
   
   @Override
   void drawCursor(boolean active, int x, int y) {
      DisplayGlobals.renderer.drawFrame(x - 2, y, config.width * 176292697 + 4, config.height * 687155521 + 2, ((ColouredBar)config).frameColour * -107189265, 0);
      DisplayGlobals.renderer.drawFrame(x - 1, y + 1, config.width * 176292697 + 2, config.height * 687155521, 0, 0);
   }
   
   @Override
   void drawHighlight(boolean active, int x, int y) {
      // This is the same split as drawBorder; only the argument passed to computeProgressScaled
      // differs.
      int progressWidth = this.computeProgressScaled(1457572235) * (config.width * 176292697) / 10000;
      DisplayGlobals.renderer.drawRect(x, y + 2, progressWidth, config.height * 687155521 - 2, ((ColouredBar)config).fillColour * -424256439, 0);
      DisplayGlobals.renderer.drawRect(progressWidth + x, y + 2, config.width * 176292697 - progressWidth, config.height * 687155521 - 2, 0, 0);
   }
   
   @Override
   void drawIcon(boolean active, int x, int y) {
      DisplayGlobals.renderer.drawFrame(x - 2, y, config.width * 176292697 + 4, config.height * 687155521 + 2, ((ColouredBar)config).frameColour * -107189265, 0);
      DisplayGlobals.renderer.drawFrame(x - 1, y + 1, config.width * 176292697 + 2, config.height * 687155521, 0, 0);
   }
   
   @Override
   void drawBackground(boolean active, int x, int y) {
      int progressWidth = this.computeProgressScaled(-739542570) * (config.width * 176292697) / 10000;
      DisplayGlobals.renderer.drawRect(x, y + 2, progressWidth, config.height * 687155521 - 2, ((ColouredBar)config).fillColour * -424256439, 0);
      DisplayGlobals.renderer.drawRect(progressWidth + x, y + 2, config.width * 176292697 - progressWidth, config.height * 687155521 - 2, 0, 0);
   }
   
   @Override
   void drawTip(boolean active, int x, int y) {
      DisplayGlobals.renderer.drawFrame(x - 2, y, config.width * 176292697 + 4, config.height * 687155521 + 2, ((ColouredBar)config).frameColour * -107189265, 0);
      DisplayGlobals.renderer.drawFrame(x - 1, y + 1, config.width * 176292697 + 2, config.height * 687155521, 0, 0);
   }
   
   @Override
   void drawFill(boolean active, int x, int y, byte check) {
      int progressWidth = this.computeProgressScaled(1626912495) * (config.width * 176292697) / 10000;
      DisplayGlobals.renderer.drawRect(x, y + 2, progressWidth, config.height * 687155521 - 2, ((ColouredBar)config).fillColour * -424256439, 0);
      DisplayGlobals.renderer.drawRect(progressWidth + x, y + 2, config.width * 176292697 - progressWidth, config.height * 687155521 - 2, 0, 0);
   }
   
   /**
    * Resets cacheA and clears cacheB and cacheC together, so no cache is left holding meshes the
    * others dropped. The world map makes them when it loads and nulls them when it closes, so a
    * reset while it has never been opened has nothing to drop.
    */
   static void resetMeshBuffers(int check) {
      // Each cache is checked on its own, so any of the three may be absent without stopping the
      // others.
      if (TinyFontHolder.cacheA != null) TinyFontHolder.cacheA.reset((byte)122);
      if (SmallFontHolder.cacheB != null) SmallFontHolder.cacheB.clear(2044190559);
      if (MediumFontHolder.cacheC != null) MediumFontHolder.cacheC.clear(2110931530);
   }
}
