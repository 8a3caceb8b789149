/**
 * Queues one buffered text message at the current SceneState.plane. The constructor reads originX,
 * fontStyle, the string, a duration and offsetY. Each of the four execute hooks passes these to
 * LocDefinition3.queueMessage, together with a Terrain.heightAt value for the same originX,
 * fontStyle and plane. The static helpers stand apart: drawHeader paints a sprite-tiled header
 * with a title and a translucent body, refreshEntity forwards to EntityUpdater, and pushOptionFlag
 * pushes a preference flag onto a script int stack.
 */
public class OverlayText extends CacheEntry2 {

    int fontStyle;
    String text;
    int offsetY;
    int durationTicks;
    int originX;
    static int overlayCount;

    @Override
    public void execute() {
        // All four execute hooks make this same call and differ only in the trailing short, so any
        // change to the arguments has to be copied into each of them.
        LocDefinition3.queueMessage(SceneState.plane * 1111773365, this.originX * 1401300985, this.fontStyle * 1590891499,
                Terrain.heightAt(1401300985 * this.originX, this.fontStyle * 1590891499, 1111773365 * SceneState.plane,
                        337951590), -888963237 * this.offsetY, this.durationTicks * -976210765, this.text, (short) 16338);
    }

    @Override
    public void executeAt(short flag) {
        LocDefinition3.queueMessage(SceneState.plane * 1111773365, this.originX * 1401300985, this.fontStyle * 1590891499,
                Terrain.heightAt(1401300985 * this.originX, this.fontStyle * 1590891499, 1111773365 * SceneState.plane,
                        337951590), -888963237 * this.offsetY, this.durationTicks * -976210765, this.text, (short) 9142);
    }

    @Override
    public void executeSkipped() {
        LocDefinition3.queueMessage(SceneState.plane * 1111773365, this.originX * 1401300985, this.fontStyle * 1590891499,
                Terrain.heightAt(1401300985 * this.originX, this.fontStyle * 1590891499, 1111773365 * SceneState.plane,
                        337951590), -888963237 * this.offsetY, this.durationTicks * -976210765, this.text, (short) 14964);
    }

    /**
     * Reads in wire order after handing the buffer to the superclass: origin byte, style byte,
     * string, 4-byte duration, offset byte. Moving any read shifts every later field.
     */
    OverlayText(ReadBuffer buffer) {
        super(buffer);
        this.originX = buffer.readUnsignedByte((byte) -41) * -14816695;
        this.fontStyle = buffer.readUnsignedByte((byte) -40) * -63537981;
        this.text = buffer.readString(1703023179);
        this.durationTicks = buffer.readInt(1192622634) * 1697749627;
        this.offsetY = buffer.readUnsignedByte((byte) -95) * -1316972333;
    }

    @Override
    public void executeResumed() {
        LocDefinition3.queueMessage(SceneState.plane * 1111773365, this.originX * 1401300985, this.fontStyle * 1590891499,
                Terrain.heightAt(1401300985 * this.originX, this.fontStyle * 1590891499, 1111773365 * SceneState.plane,
                        337951590), -888963237 * this.offsetY, this.durationTicks * -976210765, this.text, (short) 2276);
    }

    /**
     * Paints a header strip headerHeight pixels tall across width at (x, y) and writes title over
     * it. It then fills the height - headerHeight rows below with a translucent colour.
     */
    static void drawHeader(Renderer renderer, int x, int y, int width, int height, int headerHeight, GlyphPainter font,
            FontData metrics, String title, int unused) {
        // Opacity falls as the two shared fade values rise and is clamped at 0, so a large fade
        // gives a fully transparent fill rather than a negative value shifted into the alpha byte.
        int alpha = 255 - CacheEntry.transparency * -1911176037 - MenuState.fadeAmount * 1642062299;
        if (alpha < 0) {
            alpha = 0;
        }
        // Sprites are built lazily, and only once both archive files are ready. Until then, each
        // call paints a solid rectangle over the header area instead.
        if (OutputStreamImpl.headerMiddleSprite == null || null == SpriteCache.headerLeftSprite) {
            if (SpriteLoaders.archive.isFileReady(573977067 * HeaderSprites.middleSpriteId, 2018572198)
                    && SpriteLoaders.archive.isFileReady(-1525254007 * BorderSprites.edgeSpriteId, 1907867697)) {
                OutputStreamImpl.headerMiddleSprite = renderer.createSprite(ImageLoader.load(SpriteLoaders.archive,
                        HeaderSprites.middleSpriteId * 573977067, 0), true);
                RawImage edgeImage = ImageLoader.load(SpriteLoaders.archive,
                        -1525254007 * BorderSprites.edgeSpriteId, 0);
                SpriteCache.headerLeftSprite = renderer.createSprite(edgeImage, true);
                // the right edge reuses the left edge image, mirrored
                edgeImage.mirror();
                SpriteStore.headerRightSprite = renderer.createSprite(edgeImage, true);
            } else {
                renderer.fillRect(x, y, width, headerHeight, alpha << 24 | TextEffects.fillColour * 33687461, 1);
            }
        }
        // This is checked again rather than placed in an else, so sprites created just above are
        // drawn in this same call.
        if (OutputStreamImpl.headerMiddleSprite != null && null != SpriteCache.headerLeftSprite) {
            // Middle tiles fill the width left between the two edges, rounded down. For example,
            // width 200, edges 10 wide and a 16-wide middle give (200 - 20) / 16 = 11 tiles
            // covering 176 pixels, leaving 4 pixels before the right edge.
            int tiles = (width - SpriteCache.headerLeftSprite.getWidth() * 2) / OutputStreamImpl.headerMiddleSprite.getWidth();
            for (int tile = 0; tile < tiles; tile++) {
                OutputStreamImpl.headerMiddleSprite.draw(x + SpriteCache.headerLeftSprite.getWidth()
                        + tile * OutputStreamImpl.headerMiddleSprite.getWidth(), y);
            }
            SpriteCache.headerLeftSprite.draw(x, y);
            SpriteStore.headerRightSprite.draw(width + x - SpriteStore.headerRightSprite.getWidth(), y);
        }
        // The baseline centres the ascent in a fixed 20-pixel band from y, whatever headerHeight
        // is. An ascent of 12 puts it at y + 12 + 4 = y + 16.
        font.drawString(title, x + 3, 1707090257 * metrics.ascent + y + (20 - metrics.ascent * 1707090257) / 2,
                TextColour.sharedCount * 426903639 | 0xff000000, -1, 1011366550);
        renderer.fillRect(x, y + headerHeight, width, height - headerHeight, alpha << 24 | 33687461 * TextEffects.fillColour, 1);
    }

    static final void refreshEntity(SceneObject entity, int index, boolean force, int unused) {
        EntityUpdater.refresh(entity, index, false, force, (short) 158);
    }

    static final void pushOptionFlag(ScriptState state, int unused) {
        // Pushes 1 when isEnabledFlag is set and 0 otherwise, at the slot computed from the int
        // stack size as updated in this same expression.
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = ClientPreferences.instance.component23.isEnabledFlag((byte) -17)
                ? 1 : 0;
    }
}
