/**
 * Overrides the three background hooks of ProgressBarElement so the background sprite is drawn
 * shifted sideways by an amount that comes from the scroll speed and the status code, while the
 * caps, fill and clipping are inherited unchanged.
 */
public class ScrollingProgressBarElement extends ProgressBarElement {

    // the background is shifted horizontally by an offset that changes over time
    @Override
    void setBackgroundBounds(int x, int y, int width, int height, int unused) {
        int backgroundWidth = this.background.getWidth();
        // Java's % keeps the sign of the left side, and a background width of zero throws
        // ArithmeticException. Example: a product of 250 gives 25, and 25 % 16 = 9. The sprite
        // then starts at x - 7 and is width + 7 wide, so its right edge stays at x + width.
        int scrollOffset = ((ScrollingProgressBarConfig) this.config).scrollSpeed * 2010067023 * StereoPanCalculator.getStatusCode((byte) 122) / 10 % backgroundWidth;
        this.background.drawLineAtPoint(x + (scrollOffset - backgroundWidth), y, width + backgroundWidth - scrollOffset, height);
    }

    ScrollingProgressBarElement(CacheStore cacheStore, CacheStore backupStore, ScrollingProgressBarConfig config) {
        super(cacheStore, backupStore, config);
    }

    @Override
    void setBackgroundBoundsOffset(int x, int y, int width, int height) {
        int backgroundWidth = this.background.getWidth();
        // Same shifted draw as setBackgroundBounds, only with another byte for getStatusCode.
        int scrollOffset = ((ScrollingProgressBarConfig) this.config).scrollSpeed * 2010067023 * StereoPanCalculator.getStatusCode((byte) 52) / 10 % backgroundWidth;
        this.background.drawLineAtPoint(x + (scrollOffset - backgroundWidth), y, width + backgroundWidth - scrollOffset, height);
    }

    @Override
    void setBackgroundBoundsOffsetAlt(int x, int y, int width, int height) {
        int backgroundWidth = this.background.getWidth();
        int scrollOffset = ((ScrollingProgressBarConfig) this.config).scrollSpeed * 2010067023 * StereoPanCalculator.getStatusCode((byte) 98) / 10 % backgroundWidth;
        this.background.drawLineAtPoint(x + (scrollOffset - backgroundWidth), y, width + backgroundWidth - scrollOffset, height);
    }
}
