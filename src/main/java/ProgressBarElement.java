/**
 * Draws a framed bar whose inner area is split at a progress point, using six sprites looked up in
 * cacheStore by ids held in a ProgressBarConfig. The loaders initLabel, resetLabel and reinitLabel
 * fill the sprite fields. The readiness checks report whether the parent's assets and all six
 * sprite files are available, and the draw methods then read those sprites. Two draw shapes repeat
 * across the overrides: an inner one that splits the area inside the caps into a progressed part
 * and a remaining part, and a frame one that places the side caps and tiles the top and bottom
 * caps. Each draw saves the shared GraphicsHost clip and restores it before returning, and two
 * static helpers, unrelated to drawing, hand work to the network and packet code.
 */
public class ProgressBarElement extends TimedTextOverlay {

    /**
     * The six sprites are set together by each loader and read directly, with no null checks, by
     * every draw method, so a loader has to run before drawing.
     */
    Slot background;
    Slot fill;
    Slot leftCap;
    Slot rightCap;
    Slot topCap;
    Slot bottomCap;

    ProgressBarElement(CacheStore cacheStore, CacheStore backupStore, ProgressBarConfig config) {
        super(cacheStore, backupStore, config);
    }

    @Override
    public void initLabel(byte b) {
        // The caller's byte is not forwarded; super gets the fixed -82 whatever b is.
        super.initLabel((byte) -82);
        ProgressBarConfig config = (ProgressBarConfig) this.config;
        // Each sprite id is multiplied by its own constant before lookup, and the readiness checks
        // use the same constant per sprite, so loading and checking address the same file; a
        // change to one pair must be made to the other.
        this.background = IcmpServiceRunner.loadCachedDefinition(this.cacheStore, config.backgroundSpriteId * -232841407, -899624585);
        this.fill = IcmpServiceRunner.loadCachedDefinition(this.cacheStore, config.fillSpriteId * 1773466197, -1685295685);
        this.leftCap = IcmpServiceRunner.loadCachedDefinition(this.cacheStore, config.leftCapSpriteId * -2067184735, 1221940556);
        this.rightCap = IcmpServiceRunner.loadCachedDefinition(this.cacheStore, config.rightCapSpriteId * -2137590649, 1100867014);
        this.topCap = IcmpServiceRunner.loadCachedDefinition(this.cacheStore, config.topCapSpriteId * 1767971637, -529442565);
        this.bottomCap = IcmpServiceRunner.loadCachedDefinition(this.cacheStore, config.bottomCapSpriteId * -1349186429, -401259185);
    }

    @Override
    public boolean hasAssetsLoaded() {
        // The parent's assets are checked first, so a false there returns before any sprite file
        // is queried.
        if (!super.areAssetsLoadedFor(-2012016306)) {
            return false;
        } else {
            ProgressBarConfig config = (ProgressBarConfig) this.config;
            // The files are tested in a fixed order and the first one not ready ends the check
            // with false; true needs all six.
            if (!this.cacheStore.isFileReady(config.backgroundSpriteId * -232841407, 1937162843)) {
                return false;
            } else if (!this.cacheStore.isFileReady(config.fillSpriteId * 1773466197, 1924359803)) {
                return false;
            } else if (!this.cacheStore.isFileReady(config.leftCapSpriteId * -2067184735, 1497433752)) {
                return false;
            } else if (!this.cacheStore.isFileReady(config.rightCapSpriteId * -2137590649, 1804207858)) {
                return false;
            } else if (!this.cacheStore.isFileReady(config.topCapSpriteId * 1767971637, 1492026729)) {
                return false;
            } else if (!this.cacheStore.isFileReady(config.bottomCapSpriteId * -1349186429, 1436278975)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    void drawFill(boolean draw, int x, int y, byte b) {
        // The inner rectangle lies inside the caps: with x = 10, a scaled width of 100, a left cap
        // 8 wide and a right cap 6 wide, x1 = 18, x2 = 104 and width = 86.
        int x1 = x + this.leftCap.getWidth();
        int x2 = x + 176292697 * this.config.width - this.rightCap.getWidth();
        int y1 = y + this.topCap.getHeight();
        int y2 = y + 687155521 * this.config.height - this.bottomCap.getHeight();
        int width = x2 - x1;
        int height = y2 - y1;
        // progress is scaled to 0..10000
        int fillWidth = this.computeProgressScaled(548913239) * width / 10000;
        // fillWidth multiplies before dividing, so integer division truncates only once: progress
        // 5000 with width 86 gives 430000 / 10000 = 43. The draw and b arguments are ignored.
        int[] clip0 = new int[4];
        GraphicsHost.clip.getClip(clip0);
        // The progressed strip from x1 to x1 + fillWidth gets the background sprite, through an
        // overridable hook so a subclass can change how it is placed.
        GraphicsHost.clip.setClip(x1, y1, x1 + fillWidth, y2);
        this.setBackgroundBounds(x1, y1, width, height, 1971304701);
        // The remaining strip to the right gets the fill sprite, drawn over the whole inner
        // rectangle but cut by this clip.
        GraphicsHost.clip.setClip(x1 + fillWidth, y1, x2, y2);
        this.fill.drawLineAtPoint(x1, y1, width, height);
        // Restoring the saved clip matters because GraphicsHost.clip is shared, and later draws
        // would otherwise stay confined to the remaining strip.
        GraphicsHost.clip.setClip(clip0[0], clip0[1], clip0[2], clip0[3]);
    }

    /**
     * The hook the inner draws call for the progressed strip; the int argument is not used here.
     */
    void setBackgroundBounds(int x, int y, int width, int height, int unused) {
        this.background.drawLineAtPoint(x, y, width, height);
    }

    @Override
    void drawCursor(boolean draw, int x, int y) {
        // With draw false nothing is drawn and the clip is left untouched.
        if (draw) {
            int[] clip = new int[4];
            GraphicsHost.clip.getClip(clip);
            // Everything in the frame is confined to the element's full box.
            GraphicsHost.clip.setClip(x, y, x + 176292697 * this.config.width, y + 687155521 * this.config.height);
            int leftWidth = this.leftCap.getWidth();
            int leftHeight = this.leftCap.getHeight();
            int rightWidth = this.rightCap.getWidth();
            int rightHeight = this.rightCap.getHeight();
            // Each side cap is centred vertically by integer division: an element 30 high with a
            // cap 10 high puts the cap at y + 10.
            this.leftCap.drawSpriteAtAnchor(x, y + (687155521 * this.config.height - leftHeight) / 2);
            this.rightCap.drawSpriteAtAnchor(x + 176292697 * this.config.width - rightWidth, y + (687155521 * this.config.height - rightHeight) / 2);
            // Clipping to a strip as tall as the top cap means the top cap, tiled over the whole
            // element height, shows only along the top edge.
            GraphicsHost.clip.setClip(x, y, x + 176292697 * this.config.width, y + this.topCap.getHeight());
            // The top cap spans the width left between the two side caps.
            this.topCap.drawLineAtPoint(x + leftWidth, y, 176292697 * this.config.width - leftWidth - rightWidth, 687155521 * this.config.height);
            int bottomHeight = this.bottomCap.getHeight();
            // The same clipping trick keeps the bottom cap to a strip of its own height at the
            // bottom edge.
            GraphicsHost.clip.setClip(x, y + 687155521 * this.config.height - bottomHeight, 176292697 * this.config.width + x, y + 687155521 * this.config.height);
            this.bottomCap.drawLineAtPoint(x + leftWidth, y + 687155521 * this.config.height - bottomHeight, 176292697 * this.config.width - leftWidth - rightWidth, 687155521 * this.config.height);
            // Put back the clip saved on entry.
            GraphicsHost.clip.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    /**
     * Same drawing as setBackgroundBounds without the unused argument; ScrollingProgressBarElement
     * overrides it.
     */
    void setBackgroundBoundsOffset(int x, int y, int width, int height) {
        this.background.drawLineAtPoint(x, y, width, height);
    }

    /**
     * Same drawing again; also overridden in ScrollingProgressBarElement.
     */
    void setBackgroundBoundsOffsetAlt(int x, int y, int width, int height) {
        this.background.drawLineAtPoint(x, y, width, height);
    }

    /**
     * Builds a CLIENT_VALUE packet with the selected connection's cipher, writes one int derived
     * from client.clientValue and queues it on that same connection; the argument is not used.
     */
    static void sendClientValue(int unused) {
        NetConnection selectedSocket = ParticleSettings.getSelectedTabWidget(1749689597);
        OutgoingPacket createCacheNode = PacketBuilder.createCacheNode(Opcode.CLIENT_VALUE, selectedSocket.cipher, (short) 255);
        createCacheNode.buffer.writeInt(client.clientValue * 1519063705, 735483131);
        selectedSocket.enqueueWrite(createCacheNode, (byte) 127);
    }

    /**
     * Only id reaches the factory, together with the fixed type 21; extra is ignored.
     */
    public static void invokeComponentAction(int id, int extra) {
        PacketFactory.create(21, id).execute(-1789452843);
    }

    @Override
    public void resetLabel() {
        // Loads the same six sprites in the same way as initLabel and differs only in the fixed
        // byte passed to super.
        super.initLabel((byte) -48);
        ProgressBarConfig config = (ProgressBarConfig) this.config;
        this.background = IcmpServiceRunner.loadCachedDefinition(this.cacheStore, config.backgroundSpriteId * -232841407, 1808963058);
        this.fill = IcmpServiceRunner.loadCachedDefinition(this.cacheStore, config.fillSpriteId * 1773466197, 69968880);
        this.leftCap = IcmpServiceRunner.loadCachedDefinition(this.cacheStore, config.leftCapSpriteId * -2067184735, 929536126);
        this.rightCap = IcmpServiceRunner.loadCachedDefinition(this.cacheStore, config.rightCapSpriteId * -2137590649, -54689250);
        this.topCap = IcmpServiceRunner.loadCachedDefinition(this.cacheStore, config.topCapSpriteId * 1767971637, -525985806);
        this.bottomCap = IcmpServiceRunner.loadCachedDefinition(this.cacheStore, config.bottomCapSpriteId * -1349186429, -1791192368);
    }

    @Override
    public boolean areAssetsLoadedFor(int _ignored) {
        // The parameter is ignored. The sibling checks call super.areAssetsLoadedFor, not this
        // override, so the sprite files are not checked twice.
        if (!super.areAssetsLoadedFor(-417012422)) {
            return false;
        } else {
            ProgressBarConfig config = (ProgressBarConfig) this.config;
            if (!this.cacheStore.isFileReady(config.backgroundSpriteId * -232841407, 1530271726)) {
                return false;
            } else if (!this.cacheStore.isFileReady(config.fillSpriteId * 1773466197, 1661623150)) {
                return false;
            } else if (!this.cacheStore.isFileReady(config.leftCapSpriteId * -2067184735, 1971835694)) {
                return false;
            } else if (!this.cacheStore.isFileReady(config.rightCapSpriteId * -2137590649, 1427944186)) {
                return false;
            } else if (!this.cacheStore.isFileReady(config.topCapSpriteId * 1767971637, 1952697117)) {
                return false;
            } else if (!this.cacheStore.isFileReady(config.bottomCapSpriteId * -1349186429, 1554684192)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public boolean areAssetsLoaded() {
        // Same test as areAssetsLoadedFor, including its call to the parent's version.
        if (!super.areAssetsLoadedFor(-1649739703)) {
            return false;
        } else {
            ProgressBarConfig config = (ProgressBarConfig) this.config;
            if (!this.cacheStore.isFileReady(config.backgroundSpriteId * -232841407, 1658000973)) {
                return false;
            } else if (!this.cacheStore.isFileReady(config.fillSpriteId * 1773466197, 2036992056)) {
                return false;
            } else if (!this.cacheStore.isFileReady(config.leftCapSpriteId * -2067184735, 1647306406)) {
                return false;
            } else if (!this.cacheStore.isFileReady(config.rightCapSpriteId * -2137590649, 1447897050)) {
                return false;
            } else if (!this.cacheStore.isFileReady(config.topCapSpriteId * 1767971637, 1533173495)) {
                return false;
            } else if (!this.cacheStore.isFileReady(config.bottomCapSpriteId * -1349186429, 1723416387)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public boolean checkAssetsLoaded() {
        // Same test again, run on the same files in the same order.
        if (!super.areAssetsLoadedFor(-1920595894)) {
            return false;
        } else {
            ProgressBarConfig config = (ProgressBarConfig) this.config;
            if (!this.cacheStore.isFileReady(config.backgroundSpriteId * -232841407, 2124069200)) {
                return false;
            } else if (!this.cacheStore.isFileReady(config.fillSpriteId * 1773466197, 1652613971)) {
                return false;
            } else if (!this.cacheStore.isFileReady(config.leftCapSpriteId * -2067184735, 1820355314)) {
                return false;
            } else if (!this.cacheStore.isFileReady(config.rightCapSpriteId * -2137590649, 1866953631)) {
                return false;
            } else if (!this.cacheStore.isFileReady(config.topCapSpriteId * 1767971637, 1756855124)) {
                return false;
            } else if (!this.cacheStore.isFileReady(config.bottomCapSpriteId * -1349186429, 2038532417)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public void reinitLabel() {
        // A third copy of the sprite loading, with its own fixed byte for super.
        super.initLabel((byte) -85);
        ProgressBarConfig config = (ProgressBarConfig) this.config;
        this.background = IcmpServiceRunner.loadCachedDefinition(this.cacheStore, config.backgroundSpriteId * -232841407, 2095778383);
        this.fill = IcmpServiceRunner.loadCachedDefinition(this.cacheStore, config.fillSpriteId * 1773466197, 1574119068);
        this.leftCap = IcmpServiceRunner.loadCachedDefinition(this.cacheStore, config.leftCapSpriteId * -2067184735, -873035451);
        this.rightCap = IcmpServiceRunner.loadCachedDefinition(this.cacheStore, config.rightCapSpriteId * -2137590649, 104238517);
        this.topCap = IcmpServiceRunner.loadCachedDefinition(this.cacheStore, config.topCapSpriteId * 1767971637, -568150434);
        this.bottomCap = IcmpServiceRunner.loadCachedDefinition(this.cacheStore, config.bottomCapSpriteId * -1349186429, 297576235);
    }

    @Override
    void drawBackground(boolean draw, int x, int y) {
        // Same split draw as drawFill: the progressed strip takes the background hook and the rest
        // takes the fill sprite, and the draw flag has no effect.
        int x1 = x + this.leftCap.getWidth();
        int x2 = x + 176292697 * this.config.width - this.rightCap.getWidth();
        int y1 = y + this.topCap.getHeight();
        int y2 = y + 687155521 * this.config.height - this.bottomCap.getHeight();
        int width = x2 - x1;
        int height = y2 - y1;
        int fillWidth = this.computeProgressScaled(251937688) * width / 10000;
        int[] clip0 = new int[4];
        GraphicsHost.clip.getClip(clip0);
        GraphicsHost.clip.setClip(x1, y1, x1 + fillWidth, y2);
        this.setBackgroundBounds(x1, y1, width, height, 412355703);
        GraphicsHost.clip.setClip(x1 + fillWidth, y1, x2, y2);
        this.fill.drawLineAtPoint(x1, y1, width, height);
        GraphicsHost.clip.setClip(clip0[0], clip0[1], clip0[2], clip0[3]);
    }

    @Override
    void drawBorder(boolean draw, int x, int y) {
        // Same split draw as drawFill; draw is ignored here too.
        int x1 = x + this.leftCap.getWidth();
        int x2 = x + 176292697 * this.config.width - this.rightCap.getWidth();
        int y1 = y + this.topCap.getHeight();
        int y2 = y + 687155521 * this.config.height - this.bottomCap.getHeight();
        int width = x2 - x1;
        int height = y2 - y1;
        int fillWidth = this.computeProgressScaled(1490574744) * width / 10000;
        int[] clip0 = new int[4];
        GraphicsHost.clip.getClip(clip0);
        GraphicsHost.clip.setClip(x1, y1, x1 + fillWidth, y2);
        this.setBackgroundBounds(x1, y1, width, height, 1984408252);
        GraphicsHost.clip.setClip(x1 + fillWidth, y1, x2, y2);
        this.fill.drawLineAtPoint(x1, y1, width, height);
        GraphicsHost.clip.setClip(clip0[0], clip0[1], clip0[2], clip0[3]);
    }

    @Override
    void drawHighlight(boolean draw, int x, int y) {
        // Same split draw as drawFill, again drawn whatever draw is.
        int x1 = x + this.leftCap.getWidth();
        int x2 = x + 176292697 * this.config.width - this.rightCap.getWidth();
        int y1 = y + this.topCap.getHeight();
        int y2 = y + 687155521 * this.config.height - this.bottomCap.getHeight();
        int width = x2 - x1;
        int height = y2 - y1;
        int fillWidth = this.computeProgressScaled(67240499) * width / 10000;
        int[] clip0 = new int[4];
        GraphicsHost.clip.getClip(clip0);
        GraphicsHost.clip.setClip(x1, y1, x1 + fillWidth, y2);
        this.setBackgroundBounds(x1, y1, width, height, 484236699);
        GraphicsHost.clip.setClip(x1 + fillWidth, y1, x2, y2);
        this.fill.drawLineAtPoint(x1, y1, width, height);
        GraphicsHost.clip.setClip(clip0[0], clip0[1], clip0[2], clip0[3]);
    }

    @Override
    void drawIcon(boolean draw, int x, int y) {
        // Same frame draw as drawCursor, done only when draw is true.
        if (draw) {
            int[] clip = new int[4];
            GraphicsHost.clip.getClip(clip);
            GraphicsHost.clip.setClip(x, y, x + 176292697 * this.config.width, y + 687155521 * this.config.height);
            int leftWidth = this.leftCap.getWidth();
            int leftHeight = this.leftCap.getHeight();
            int rightWidth = this.rightCap.getWidth();
            int rightHeight = this.rightCap.getHeight();
            this.leftCap.drawSpriteAtAnchor(x, y + (687155521 * this.config.height - leftHeight) / 2);
            this.rightCap.drawSpriteAtAnchor(x + 176292697 * this.config.width - rightWidth, y + (687155521 * this.config.height - rightHeight) / 2);
            GraphicsHost.clip.setClip(x, y, x + 176292697 * this.config.width, y + this.topCap.getHeight());
            this.topCap.drawLineAtPoint(x + leftWidth, y, 176292697 * this.config.width - leftWidth - rightWidth, 687155521 * this.config.height);
            int bottomHeight = this.bottomCap.getHeight();
            GraphicsHost.clip.setClip(x, y + 687155521 * this.config.height - bottomHeight, 176292697 * this.config.width + x, y + 687155521 * this.config.height);
            this.bottomCap.drawLineAtPoint(x + leftWidth, y + 687155521 * this.config.height - bottomHeight, 176292697 * this.config.width - leftWidth - rightWidth, 687155521 * this.config.height);
            GraphicsHost.clip.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    @Override
    void drawBar(boolean draw, int x, int y, byte b) {
        if (draw) {
            // Unlike the other frame draws, this one also needs b to be negative; any b of zero or
            // more skips drawing.
            if (b < 0) {
                int[] clip = new int[4];
                GraphicsHost.clip.getClip(clip);
                GraphicsHost.clip.setClip(x, y, x + 176292697 * this.config.width, y + 687155521 * this.config.height);
                int leftWidth = this.leftCap.getWidth();
                int leftHeight = this.leftCap.getHeight();
                int rightWidth = this.rightCap.getWidth();
                int rightHeight = this.rightCap.getHeight();
                this.leftCap.drawSpriteAtAnchor(x, y + (687155521 * this.config.height - leftHeight) / 2);
                this.rightCap.drawSpriteAtAnchor(x + 176292697 * this.config.width - rightWidth, y + (687155521 * this.config.height - rightHeight) / 2);
                GraphicsHost.clip.setClip(x, y, x + 176292697 * this.config.width, y + this.topCap.getHeight());
                this.topCap.drawLineAtPoint(x + leftWidth, y, 176292697 * this.config.width - leftWidth - rightWidth, 687155521 * this.config.height);
                int bottomHeight = this.bottomCap.getHeight();
                GraphicsHost.clip.setClip(x, y + 687155521 * this.config.height - bottomHeight, 176292697 * this.config.width + x, y + 687155521 * this.config.height);
                this.bottomCap.drawLineAtPoint(x + leftWidth, y + 687155521 * this.config.height - bottomHeight, 176292697 * this.config.width - leftWidth - rightWidth, 687155521 * this.config.height);
                GraphicsHost.clip.setClip(clip[0], clip[1], clip[2], clip[3]);
            }
        }
    }

    @Override
    void drawTip(boolean draw, int x, int y) {
        // Same frame draw as drawCursor.
        if (draw) {
            int[] clip = new int[4];
            GraphicsHost.clip.getClip(clip);
            GraphicsHost.clip.setClip(x, y, x + 176292697 * this.config.width, y + 687155521 * this.config.height);
            int leftWidth = this.leftCap.getWidth();
            int leftHeight = this.leftCap.getHeight();
            int rightWidth = this.rightCap.getWidth();
            int rightHeight = this.rightCap.getHeight();
            this.leftCap.drawSpriteAtAnchor(x, y + (687155521 * this.config.height - leftHeight) / 2);
            this.rightCap.drawSpriteAtAnchor(x + 176292697 * this.config.width - rightWidth, y + (687155521 * this.config.height - rightHeight) / 2);
            GraphicsHost.clip.setClip(x, y, x + 176292697 * this.config.width, y + this.topCap.getHeight());
            this.topCap.drawLineAtPoint(x + leftWidth, y, 176292697 * this.config.width - leftWidth - rightWidth, 687155521 * this.config.height);
            int bottomHeight = this.bottomCap.getHeight();
            GraphicsHost.clip.setClip(x, y + 687155521 * this.config.height - bottomHeight, 176292697 * this.config.width + x, y + 687155521 * this.config.height);
            this.bottomCap.drawLineAtPoint(x + leftWidth, y + 687155521 * this.config.height - bottomHeight, 176292697 * this.config.width - leftWidth - rightWidth, 687155521 * this.config.height);
            GraphicsHost.clip.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    @Override
    void drawTrail(boolean draw, int x, int y) {
        // Same frame draw as drawCursor, ending with the saved clip restored.
        if (draw) {
            int[] clip = new int[4];
            GraphicsHost.clip.getClip(clip);
            GraphicsHost.clip.setClip(x, y, x + 176292697 * this.config.width, y + 687155521 * this.config.height);
            int leftWidth = this.leftCap.getWidth();
            int leftHeight = this.leftCap.getHeight();
            int rightWidth = this.rightCap.getWidth();
            int rightHeight = this.rightCap.getHeight();
            this.leftCap.drawSpriteAtAnchor(x, y + (687155521 * this.config.height - leftHeight) / 2);
            this.rightCap.drawSpriteAtAnchor(x + 176292697 * this.config.width - rightWidth, y + (687155521 * this.config.height - rightHeight) / 2);
            GraphicsHost.clip.setClip(x, y, x + 176292697 * this.config.width, y + this.topCap.getHeight());
            this.topCap.drawLineAtPoint(x + leftWidth, y, 176292697 * this.config.width - leftWidth - rightWidth, 687155521 * this.config.height);
            int bottomHeight = this.bottomCap.getHeight();
            GraphicsHost.clip.setClip(x, y + 687155521 * this.config.height - bottomHeight, 176292697 * this.config.width + x, y + 687155521 * this.config.height);
            this.bottomCap.drawLineAtPoint(x + leftWidth, y + 687155521 * this.config.height - bottomHeight, 176292697 * this.config.width - leftWidth - rightWidth, 687155521 * this.config.height);
            GraphicsHost.clip.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }
}
