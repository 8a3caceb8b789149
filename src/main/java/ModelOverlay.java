/**
 * ModelOverlay paints a background that is either a 3D model loaded from the cache store or a
 * square texture sprite tiled across a rectangle, and then draws a sorted list of effect layers on
 * top. An update pass (advance, updateLayers or refreshLayers) takes a seed. On a new seed it
 * clamps the sprite size, filters and sorts the layers visible at the overlay's origin, prepares
 * them, loads or drops the model, and then advances a linked overlay. Linking (linkTo and its
 * equivalents) marks the overlay active and records a fade start. The fade methods then
 * interpolate fadeValue from that start toward a target over a 0..255 progress. drawLinked and its
 * equivalents put the linked pair in hashCode order and draw one with the fade alpha and the other
 * with its complement, each through drawInternal. The static init must run before any draw or
 * model load, because those read the template table, texture provider and model store that it
 * stores.
 */
public class ModelOverlay {

    /**
     * Set by the link methods and cleared by clear and its equivalents; while false, drawLinked
     * uses an alpha of 0.
     */
    boolean active;
    /**
     * Value the fade interpolates from; the link methods set it from this overlay's or the linked
     * overlay's current fade value.
     */
    int fadeStart;
    /**
     * Current cross-fade amount, written by the fade methods and read as the alpha in drawLinked;
     * zeroed on link and on clear.
     */
    int fadeValue;
    /**
     * Partner overlay for cross-fading; the update passes advance it, and drawLinked draws it as
     * the other half of the blend.
     */
    ModelOverlay next;

    /**
     * The fade start is read from fadeValue before fadeValue is zeroed at the end, so a fade
     * already running continues from where it stands instead of jumping back.
     */
    public void linkTo(ModelOverlay next) {
        // Already active: start from this overlay's own current fade value.
        if (active) {
            fadeStart = fadeValue * -25140723;
        } else if (null != next && next.active) {
            fadeStart = -1188711501 - next.fadeValue * -25140723;
        } else {
            fadeStart = 0;
        }
        active = true;
        this.next = next;
        fadeValue = 0;
    }

    /**
     * Unlinks and deactivates the overlay; the next drawLinked call then draws it alone with an
     * alpha of 0.
     */
    public void clear() {
        active = false;
        next = null;
        fadeValue = 0;
    }

    public boolean isActive(byte unused) {
        return active;
    }

    public ModelOverlay getNextNode() {
        return next;
    }

    /**
     * All effect layers given to the constructor; may be null, in which case layer filtering and
     * drawing are skipped.
     */
    EffectLayer[] layers;
    /**
     * Visible layers chosen by the last seed change, sorted by sortKey; sized to layers.length
     * because at most every layer can be visible.
     */
    EffectLayer[] activeLayers;
    /**
     * Number of filled entries in activeLayers; the prepare and draw loops walk these from last to
     * first.
     */
    int activeCount;
    /**
     * Last alpha passed to model.updateData; drawModel skips the update when the alpha is
     * unchanged.
     */
    int lastRotation;
    /**
     * Starts true so the first update pass prepares the layers; it stays true while any layer's
     * prepare returns false.
     */
    boolean layersDirty = true;
    /**
     * Cache store id of the model; a negative id means no model is loaded and the sprite path is
     * drawn.
     */
    int modelId;
    Model model;
    /**
     * Private copy of the model's data bytes, handed back to model.updateData whenever the draw
     * alpha changes.
     */
    byte[] modelData;
    /**
     * Template index for the sprite texture; -1 means no sprite, and the background becomes a flat
     * colour fill.
     */
    int spriteId;
    /**
     * Side length in pixels of the square texture requested from the provider, kept in 1..maxSize;
     * 0 disables the sprite path.
     */
    int size;
    /**
     * First pixel of the built texture; in HORIZONTAL mode it fills the band above the sprite row
     * when its alpha byte is nonzero.
     */
    int topColor;
    /**
     * Last pixel of the built texture; in HORIZONTAL mode it fills the band below the sprite row
     * when its alpha byte is nonzero.
     */
    int bottomColor;
    /**
     * Built lazily in drawInternal once the texture is ready, and reset to null when the size
     * changes so it is rebuilt at the new size.
     */
    Slot sprite;
    /**
     * HORIZONTAL tiles the sprite in one row with colour bands above and below; any other value
     * tiles it in a grid over both axes.
     */
    ValueEnum mode;
    static int frameIndex;
    static int frameCount;
    /**
     * Layer chosen by the constructor's layerIndex, passed to every active layer's prepare call;
     * null when layerIndex is negative.
     */
    EffectLayer selectedLayer;

    /**
     * Returns true when at least one layer prepared successfully in this pass or in the linked
     * overlay's pass.
     */
    public boolean advance(Renderer renderer, int seed, int visibleFlag, short tag) {
        // The size and layer work runs only when the seed differs from the last one, so repeated
        // calls with the same seed reuse the sorted list.
        if (lastSeed * -347025537 != seed) {
            lastSeed = -1868631937 * seed;
            // The size comes from CacheUpdateTask.clearHighestBit of the seed, clamped to
            // 1..maxSize; for example 700 becomes 512, and 0 or a negative value becomes 1.
            int clearHighestBit = CacheUpdateTask.clearHighestBit(seed, 23511120);
            if (clearHighestBit > maxSize)
                clearHighestBit = maxSize;
            if (clearHighestBit <= 0)
                clearHighestBit = 1;
            // A new size discards the sprite so drawInternal requests the texture again at the new
            // resolution.
            if (clearHighestBit != 937430515 * size) {
                size = clearHighestBit * 76370747;
                sprite = null;
            }
            // Rebuilds activeLayers from scratch: each layer visible at the origin for this seed
            // is appended with its sortKey, and the two arrays are then sorted together.
            if (null != layers) {
                activeCount = 0;
                int[] sortKeys = new int[layers.length];
                for (int index = 0; index < layers.length; ++index) {
                    EffectLayer layer = layers[index];
                    if (layer.isVisibleAt(1889513251 * originX, originY * 1826288463, 1226654613 * originZ, -347025537 * lastSeed)) {
                        sortKeys[activeCount * -966647253] = layer.sortKey;
                        activeLayers[(activeCount -= 1412723581) * -966647253 - 1] = layer;
                    }
                }
                LayerSorter.sort(sortKeys, activeLayers, 0, activeCount * -966647253 - 1, -1815599662);
            }
            // A new layer list has to be prepared again, so the prepare loop below is forced to
            // run.
            layersDirty = true;
        }
        boolean changed = false;
        // layersDirty is cleared first and set again if any layer fails, so a failed prepare is
        // retried on the next call even when the seed is the same.
        if (layersDirty) {
            layersDirty = false;
            for (int index = -966647253 * activeCount - 1; index >= 0; --index) {
                boolean visible = activeLayers[index].prepare(renderer, selectedLayer);
                layersDirty |= !visible;
                changed |= visible;
            }
        }
        // The model is kept only while visibleFlag is nonzero and the renderer supports models;
        // otherwise it is dropped, and drawInternal falls back to the sprite.
        if (0 != visibleFlag && renderer.supportsModels()) {
            // loadModel does nothing until the store reports the file ready, so the null model
            // makes later passes try again.
            if (null == model && 581556339 * modelId >= 0)
                loadModel(renderer, (byte) -19);
        } else {
            model = null;
        }
        // The self-check stops an overlay linked to itself from recursing. Clearing the partner
        // first empties the partner's own link, so the recursion goes at most one overlay deep.
        if (null != next && this != next) {
            next.clearChain(-1241516645);
            changed |= next.advance(renderer, seed, visibleFlag, (short) -24544);
        }
        return changed;
    }

    /**
     * Runs the same update steps as advance, including the recursive advance of the linked
     * overlay.
     */
    public boolean updateLayers(Renderer renderer, int seed, int visibleFlag) {
        if (lastSeed * -347025537 != seed) {
            lastSeed = -1868631937 * seed;
            // Same clamp as advance: the value from clearHighestBit is held to 1..maxSize before
            // it is compared with size.
            int clearHighestBit = CacheUpdateTask.clearHighestBit(seed, 1675705598);
            if (clearHighestBit > maxSize)
                clearHighestBit = maxSize;
            if (clearHighestBit <= 0)
                clearHighestBit = 1;
            if (clearHighestBit != 937430515 * size) {
                size = clearHighestBit * 76370747;
                sprite = null;
            }
            // Filters layers by origin and seed, then sorts them by sortKey as in advance.
            if (null != layers) {
                activeCount = 0;
                int[] sortKeys = new int[layers.length];
                for (int index = 0; index < layers.length; ++index) {
                    EffectLayer layer = layers[index];
                    if (layer.isVisibleAt(1889513251 * originX, originY * 1826288463, 1226654613 * originZ, -347025537 * lastSeed)) {
                        sortKeys[activeCount * -966647253] = layer.sortKey;
                        activeLayers[(activeCount -= 1412723581) * -966647253 - 1] = layer;
                    }
                }
                LayerSorter.sort(sortKeys, activeLayers, 0, activeCount * -966647253 - 1, -453584189);
            }
            layersDirty = true;
        }
        boolean changed = false;
        // Prepares the active layers from last to first; layersDirty stays set while any of them
        // returns false.
        if (layersDirty) {
            layersDirty = false;
            for (int index = -966647253 * activeCount - 1; index >= 0; --index) {
                boolean visible = activeLayers[index].prepare(renderer, selectedLayer);
                layersDirty |= !visible;
                changed |= visible;
            }
        }
        if (0 != visibleFlag && renderer.supportsModels()) {
            if (null == model && 581556339 * modelId >= 0)
                loadModel(renderer, (byte) 62);
        } else {
            model = null;
        }
        // The partner is cleared before it is advanced, so its own link is dropped and only one
        // level is updated.
        if (null != next && this != next) {
            next.clearChain(-1241516645);
            changed |= next.advance(renderer, seed, visibleFlag, (short) -27280);
        }
        return changed;
    }

    /**
     * Origins are stored and later passed to each layer's isVisibleAt and draw. layerIndex must be
     * a valid index into layers, or negative for no selection.
     */
    public ModelOverlay(int spriteId, EffectLayer[] layers, int layerIndex, int originX, int originY, int originZ, ValueEnum mode, int modelId) {
        this.originX = 1962342539 * originX;
        this.originY = 460997551 * originY;
        this.originZ = 1121578941 * originZ;
        this.spriteId = spriteId * -2007520397;
        this.layers = layers;
        this.mode = mode;
        // With no layers, activeLayers stays null, and the prepare and draw loops rely on
        // activeCount staying 0.
        if (null != layers) {
            activeLayers = new EffectLayer[layers.length];
            selectedLayer = layerIndex >= 0 ? layers[layerIndex] : null;
        } else {
            activeLayers = null;
            selectedLayer = null;
        }
        this.modelId = 1915784379 * modelId;
    }

    /**
     * A third copy of the update pass; it behaves exactly like advance and updateLayers.
     */
    public boolean refreshLayers(Renderer renderer, int seed, int visibleFlag) {
        if (lastSeed * -347025537 != seed) {
            lastSeed = -1868631937 * seed;
            int clearHighestBit = CacheUpdateTask.clearHighestBit(seed, 318766973);
            if (clearHighestBit > maxSize)
                clearHighestBit = maxSize;
            if (clearHighestBit <= 0)
                clearHighestBit = 1;
            // Discards the sprite when the clamped size changes, so the next draw rebuilds it.
            if (clearHighestBit != 937430515 * size) {
                size = clearHighestBit * 76370747;
                sprite = null;
            }
            if (null != layers) {
                activeCount = 0;
                int[] sortKeys = new int[layers.length];
                for (int index = 0; index < layers.length; ++index) {
                    EffectLayer layer = layers[index];
                    if (layer.isVisibleAt(1889513251 * originX, originY * 1826288463, 1226654613 * originZ, -347025537 * lastSeed)) {
                        sortKeys[activeCount * -966647253] = layer.sortKey;
                        activeLayers[(activeCount -= 1412723581) * -966647253 - 1] = layer;
                    }
                }
                LayerSorter.sort(sortKeys, activeLayers, 0, activeCount * -966647253 - 1, 823785962);
            }
            layersDirty = true;
        }
        boolean changed = false;
        if (layersDirty) {
            layersDirty = false;
            for (int index = -966647253 * activeCount - 1; index >= 0; --index) {
                boolean visible = activeLayers[index].prepare(renderer, selectedLayer);
                layersDirty |= !visible;
                changed |= visible;
            }
        }
        // Loads the model lazily when it is allowed, or drops it when it is not.
        if (0 != visibleFlag && renderer.supportsModels()) {
            if (null == model && 581556339 * modelId >= 0)
                loadModel(renderer, (byte) -85);
        } else {
            model = null;
        }
        if (null != next && this != next) {
            next.clearChain(-1241516645);
            changed |= next.advance(renderer, seed, visibleFlag, (short) -18406);
        }
        return changed;
    }
    /**
     * Set by init; drawInternal looks up the sprite's texture seed, priority and index here by
     * spriteId.
     */
    static TemplateTable templateTable;

    /**
     * Draws with roll forced to 0, fill on and outline off, blending with the linked overlay if
     * there is one.
     */
    public void drawAt(Renderer renderer, int rotationBase, int x, int y, int w, int h, int yaw, int pitch, int roll, int color) {
        drawLinked(renderer, rotationBase, x, y, w, h, yaw, pitch, 0, color, true, false, (byte) 0);
    }

    public ModelOverlay getNext(int unused) {
        return next;
    }

    /**
     * Interpolates linearly from fadeStart: progress 0 gives fadeStart and 255 gives target. With
     * a start of 0 and a target of 255, progress 128 gives 128.
     */
    public void fade(int progress, int target) {
        if (!active)
            ;
        fadeValue = (fadeStart * -845068411 + progress * (target - fadeStart * -845068411) / 255) * 1467778113;
    }

    /**
     * Same interpolation as fade; the third argument is not read.
     */
    public void fadeBlend(int progress, int target, int unused) {
        if (!active)
            ;
        fadeValue = (fadeStart * -845068411 + progress * (target - fadeStart * -845068411) / 255) * 1467778113;
    }

    /**
     * Behaves the same as drawLinked; the pair order and complementary alphas are described there.
     */
    public void drawWithLinks(Renderer renderer, int rotationBase, int x, int y, int w, int h, int yaw, int pitch, int roll, int color, boolean fill, boolean outline) {
        int alpha = 0;
        if (active)
            alpha = fadeValue * -418280511;
        // The pair is put in hashCode order so draw order does not depend on which of the two
        // holds the link; alpha is flipped to match.
        if (null != next) {
            ModelOverlay first = this;
            ModelOverlay second = next;
            if (first.hashCode() > second.hashCode()) {
                first = next;
                second = this;
                alpha = 255 - alpha;
            }
            first.drawInternal(renderer, rotationBase, x, y, w, h, yaw, pitch, roll, color, fill, outline, alpha, (byte) 23);
            second.drawInternal(renderer, rotationBase, x, y, w, h, yaw, pitch, roll, color, false, outline, 255 - alpha, (byte) 76);
        } else {
            // With no sprite template, an opaque colour fill comes first so the background is
            // fully covered before the overlay draws on it.
            if (865628603 * spriteId == -1)
                renderer.fillRect(x, y, w, h, 0xFF000000 | color, 0);
            drawInternal(renderer, rotationBase, x, y, w, h, yaw, pitch, roll, color, fill, outline, alpha, (byte) -4);
        }
    }

    /**
     * A further copy of the cross-fade draw, with the same ordering and alpha split as drawLinked.
     */
    public void drawCrossFaded(Renderer renderer, int rotationBase, int x, int y, int w, int h, int yaw, int pitch, int roll, int color, boolean fill, boolean outline) {
        int alpha = 0;
        if (active)
            alpha = fadeValue * -418280511;
        if (null != next) {
            ModelOverlay first = this;
            ModelOverlay second = next;
            if (first.hashCode() > second.hashCode()) {
                first = next;
                second = this;
                alpha = 255 - alpha;
            }
            // The first overlay may fill the rectangle; the second is drawn with fill off so it
            // does not wipe out the first one's output.
            first.drawInternal(renderer, rotationBase, x, y, w, h, yaw, pitch, roll, color, fill, outline, alpha, (byte) 79);
            second.drawInternal(renderer, rotationBase, x, y, w, h, yaw, pitch, roll, color, false, outline, 255 - alpha, (byte) 20);
        } else {
            if (865628603 * spriteId == -1)
                renderer.fillRect(x, y, w, h, 0xFF000000 | color, 0);
            drawInternal(renderer, rotationBase, x, y, w, h, yaw, pitch, roll, color, fill, outline, alpha, (byte) 11);
        }
    }

    /**
     * Must be called before any overlay draws or loads a model, because drawInternal and loadModel
     * read these statics.
     */
    public static void init(CacheStore cacheStore, TemplateTable templateTable, TextureProvider textureProvider) {
        NodeLinkedList.modelStore = cacheStore;
        ModelOverlay.templateTable = templateTable;
        TextureHolder.textureProvider = textureProvider;
    }

    /**
     * Delegates to EffectLayer.reset; no ModelOverlay state is touched.
     */
    public static void resetCache() {
        EffectLayer.reset();
    }

    /**
     * Same start-to-target interpolation as fade.
     */
    public void fadeTo(int progress, int target) {
        if (!active)
            ;
        fadeValue = (fadeStart * -845068411 + progress * (target - fadeStart * -845068411) / 255) * 1467778113;
    }

    /**
     * Same as linkTo; the second argument is not read.
     */
    public void attachWithDelay(ModelOverlay next, int unused) {
        if (active) {
            fadeStart = fadeValue * -25140723;
        } else if (null != next && next.active) {
            fadeStart = -1188711501 - next.fadeValue * -25140723;
        } else {
            fadeStart = 0;
        }
        active = true;
        this.next = next;
        fadeValue = 0;
    }

    /**
     * Same steps as loadModel.
     */
    void loadModelFrames(Renderer renderer) {
        try {
            if (NodeLinkedList.modelStore.isFileReady(581556339 * modelId, -1924572347)) {
                renderer.setLighting(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
                model = renderer.createModel(Model2.load(NodeLinkedList.modelStore, modelId * 581556339, 0), 1099776, 0, 255, 1);
                byte[] bytes = model.getData();
                if (null == bytes) {
                    modelData = null;
                } else {
                    modelData = new byte[bytes.length];
                    System.arraycopy(bytes, 0, modelData, 0, bytes.length);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same steps as loadModel.
     */
    void loadModelData(Renderer renderer) {
        try {
            if (NodeLinkedList.modelStore.isFileReady(581556339 * modelId, -1909039396)) {
                renderer.setLighting(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
                model = renderer.createModel(Model2.load(NodeLinkedList.modelStore, modelId * 581556339, 0), 1099776, 0, 255, 1);
                byte[] bytes = model.getData();
                if (null == bytes) {
                    modelData = null;
                } else {
                    modelData = new byte[bytes.length];
                    System.arraycopy(bytes, 0, modelData, 0, bytes.length);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same steps as loadModel; a model already set is replaced once the store reports the file
     * ready.
     */
    void reloadModel(Renderer renderer) {
        try {
            if (NodeLinkedList.modelStore.isFileReady(581556339 * modelId, -1923763661)) {
                renderer.setLighting(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
                model = renderer.createModel(Model2.load(NodeLinkedList.modelStore, modelId * 581556339, 0), 1099776, 0, 255, 1);
                byte[] bytes = model.getData();
                if (null == bytes) {
                    modelData = null;
                } else {
                    modelData = new byte[bytes.length];
                    System.arraycopy(bytes, 0, modelData, 0, bytes.length);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same start-to-target interpolation as fade.
     */
    public void fadeOut(int progress, int target) {
        if (!active)
            ;
        fadeValue = (fadeStart * -845068411 + progress * (target - fadeStart * -845068411) / 255) * 1467778113;
    }

    /**
     * Same steps as drawInternal; see that method for the sprite tiling, colour bands and model
     * paths.
     */
    void drawDelayed(Renderer renderer, int rotationBase, int x, int y, int w, int h, int yaw, int pitch, int roll, int color, boolean fill, boolean outline, int alpha) {
        int inverseAlpha = 255 - alpha;
        renderer.beginDraw();
        if (model == null) {
            renderer.setClearMode(2, 0);
            // rotationBase is added to pitch and the sum is masked into 0..16383 before it becomes
            // the horizontal sprite offset.
            pitch = pitch + rotationBase & 0x3FFF;
            if (-1 != 865628603 * spriteId && 0 != size * 937430515) {
                ChatSettings settings = templateTable.getTemplateAt(spriteId * 865628603, -2090083387);
                if (null == sprite && TextureHolder.textureProvider.isTextureReady(1599613663 * settings.seed, Priority.SPECIAL == settings.priority ? DisplayMode2.PRIMARY : DisplayMode2.SECONDARY, 0.7F, 937430515 * size, 937430515 * size, false, (byte) 7)) {
                    int[] colors = settings.priority == Priority.SPECIAL ? TextureHolder.textureProvider.getPixels(1599613663 * settings.seed, 0.7F, size * 937430515, 937430515 * size, false, -598663847) : TextureHolder.textureProvider.getScaledPixels(1599613663 * settings.seed, 0.7F, 937430515 * size, 937430515 * size, false, (short) 4611);
                    topColor = 1449707135 * colors[0];
                    bottomColor = colors[colors.length - 1] * -575935425;
                    sprite = renderer.createSprite(colors, 0, -184847631 * settings.index, settings.index * -184847631, -184847631 * settings.index, 1116631054);
                }
                // Blend mode 0 is used only for a fully opaque draw of a template whose priority
                // is not SPECIAL; any translucent draw uses 1.
                int blendMode = 255 == inverseAlpha ? settings.priority == Priority.SPECIAL ? 1 : 0 : 1;
                if (1 == blendMode && fill)
                    renderer.fillRect(x, y, w, h, color, 0);
                if (sprite != null) {
                    // Vertical shift is proportional to yaw: with h = 100 and yaw = 1024, offsetY
                    // = 1024*100/-4096 = -25.
                    int offsetY = yaw * h / -4096;
                    int startX;
                    // wrap the start offset into one tile width
                    for (startX = (w - h) / 2 + pitch * h / 4096; startX > h; startX -= h) {
                    }
                    for (; startX < 0; startX += h) {
                    }
                    if (ValueEnum.HORIZONTAL == mode) {
                        for (int px = startX - h; px < w; px += h)
                            sprite.drawScaled(px + x, offsetY + y, h, h, 0, inverseAlpha << 24 | 0xFFFFFF, blendMode);
                        if ((-1794311809 * topColor & ~0xFFFFFF) != 0)
                            renderer.drawRect(0, 0, w, 1 + (y + offsetY), -1794311809 * topColor, -1818097101);
                        if ((25822143 * bottomColor & ~0xFFFFFF) != 0)
                            renderer.drawRect(0, h + (y + offsetY), w, h - (h + (y + offsetY)), bottomColor * 25822143, -961015154);
                    } else {
                        for (; offsetY > h; offsetY -= h) {
                        }
                        for (; offsetY < 0; offsetY += h) {
                        }
                        for (int px = startX - h; px < w; px += h) {
                            for (int py = offsetY - h; py < h; py += h)
                                sprite.drawScaled(x + px, py + y, h, h, 0, inverseAlpha << 24 | 0xFFFFFF, blendMode);
                        }
                    }
                }
            } else {
                // With no sprite template or a zero size, the background is a flat colour whose
                // alpha byte is inverseAlpha.
                renderer.fillRect(x, y, w, h, inverseAlpha << 24 | color, 1);
            }
        } else if (outline) {
            // The projection entries 2, 6, 10 and 14 are overwritten with entries 3, 7, 11 and 15
            // for the model draw; the separately fetched restoreState is then set back.
            Matrix42 savedState = renderer.getProjection();
            Matrix42 restoreState = renderer.getProjection();
            savedState.values[2] = savedState.values[3];
            savedState.values[6] = savedState.values[7];
            savedState.values[10] = savedState.values[11];
            savedState.values[14] = savedState.values[15];
            renderer.setProjection(savedState);
            drawModel(renderer, yaw, pitch, roll, alpha, 561568907);
            renderer.setProjection(restoreState);
        } else {
            if (fill)
                renderer.setClearMode(3, color);
            drawModel(renderer, yaw, pitch, roll, alpha, 1808254068);
        }
        // Layers are drawn after the background, last active entry first, at the same
        // inverseAlpha.
        for (int layerIndex = -966647253 * activeCount - 1; layerIndex >= 0; --layerIndex)
            activeLayers[layerIndex].draw(renderer, x, y, w, h, yaw, pitch, 1889513251 * originX, originY * 1826288463, 1226654613 * originZ, inverseAlpha);
        renderer.setClearMode(2, 0);
        renderer.endDraw();
    }

    /**
     * Same steps as drawInternal.
     */
    void drawDirect(Renderer renderer, int rotationBase, int x, int y, int w, int h, int yaw, int pitch, int roll, int color, boolean fill, boolean outline, int alpha) {
        int inverseAlpha = 255 - alpha;
        renderer.beginDraw();
        if (model == null) {
            renderer.setClearMode(2, 0);
            pitch = pitch + rotationBase & 0x3FFF;
            // The sprite path needs both a template (spriteId not -1) and a nonzero size.
            if (-1 != 865628603 * spriteId && 0 != size * 937430515) {
                ChatSettings settings = templateTable.getTemplateAt(spriteId * 865628603, -1842656452);
                if (null == sprite && TextureHolder.textureProvider.isTextureReady(1599613663 * settings.seed, Priority.SPECIAL == settings.priority ? DisplayMode2.PRIMARY : DisplayMode2.SECONDARY, 0.7F, 937430515 * size, 937430515 * size, false, (byte) 22)) {
                    int[] colors = settings.priority == Priority.SPECIAL ? TextureHolder.textureProvider.getPixels(1599613663 * settings.seed, 0.7F, size * 937430515, 937430515 * size, false, -598663847) : TextureHolder.textureProvider.getScaledPixels(1599613663 * settings.seed, 0.7F, 937430515 * size, 937430515 * size, false, (short) 4611);
                    topColor = 1449707135 * colors[0];
                    bottomColor = colors[colors.length - 1] * -575935425;
                    sprite = renderer.createSprite(colors, 0, -184847631 * settings.index, settings.index * -184847631, -184847631 * settings.index, 889982595);
                }
                int blendMode = 255 == inverseAlpha ? settings.priority == Priority.SPECIAL ? 1 : 0 : 1;
                if (1 == blendMode && fill)
                    renderer.fillRect(x, y, w, h, color, 0);
                if (sprite != null) {
                    // With h = 200 and yaw = -2048, offsetY = -2048*200/-4096 = 100.
                    int offsetY = yaw * h / -4096;
                    int startX;
                    // wrap the start offset into one tile width
                    for (startX = (w - h) / 2 + pitch * h / 4096; startX > h; startX -= h) {
                    }
                    for (; startX < 0; startX += h) {
                    }
                    if (ValueEnum.HORIZONTAL == mode) {
                        for (int px = startX - h; px < w; px += h)
                            sprite.drawScaled(px + x, offsetY + y, h, h, 0, inverseAlpha << 24 | 0xFFFFFF, blendMode);
                        if ((-1794311809 * topColor & ~0xFFFFFF) != 0)
                            renderer.drawRect(0, 0, w, 1 + (y + offsetY), -1794311809 * topColor, -841568898);
                        if ((25822143 * bottomColor & ~0xFFFFFF) != 0)
                            renderer.drawRect(0, h + (y + offsetY), w, h - (h + (y + offsetY)), bottomColor * 25822143, -1218498531);
                    } else {
                        // In grid mode the vertical offset is also wrapped into one tile, so rows
                        // start within a tile of the top.
                        for (; offsetY > h; offsetY -= h) {
                        }
                        for (; offsetY < 0; offsetY += h) {
                        }
                        for (int px = startX - h; px < w; px += h) {
                            for (int py = offsetY - h; py < h; py += h)
                                sprite.drawScaled(x + px, py + y, h, h, 0, inverseAlpha << 24 | 0xFFFFFF, blendMode);
                        }
                    }
                }
            } else {
                renderer.fillRect(x, y, w, h, inverseAlpha << 24 | color, 1);
            }
        } else if (outline) {
            // The outline path edits the projection for one model draw and then sets restoreState
            // back.
            Matrix42 savedState = renderer.getProjection();
            Matrix42 restoreState = renderer.getProjection();
            savedState.values[2] = savedState.values[3];
            savedState.values[6] = savedState.values[7];
            savedState.values[10] = savedState.values[11];
            savedState.values[14] = savedState.values[15];
            renderer.setProjection(savedState);
            drawModel(renderer, yaw, pitch, roll, alpha, -1638986997);
            renderer.setProjection(restoreState);
        } else {
            if (fill)
                renderer.setClearMode(3, color);
            drawModel(renderer, yaw, pitch, roll, alpha, 714093683);
        }
        for (int layerIndex = -966647253 * activeCount - 1; layerIndex >= 0; --layerIndex)
            activeLayers[layerIndex].draw(renderer, x, y, w, h, yaw, pitch, 1889513251 * originX, originY * 1826288463, 1226654613 * originZ, inverseAlpha);
        renderer.setClearMode(2, 0);
        renderer.endDraw();
    }

    /**
     * Delegates to EffectLayer.reset, the same as resetCache.
     */
    public static void initStaticsAlt() {
        EffectLayer.reset();
    }

    /**
     * Delegates to EffectLayer.reset, the same as resetCache.
     */
    public static void resetLayers() {
        EffectLayer.reset();
    }

    /**
     * alpha is 0 unless the overlay is active. When the pair is swapped, alpha becomes 255 -
     * alpha. With alpha 64, the first overlay is drawn with alpha 64 and the second with 191.
     */
    public void drawLinked(Renderer renderer, int rotationBase, int x, int y, int w, int h, int yaw, int pitch, int roll, int color, boolean fill, boolean outline, byte tag) {
        int alpha = 0;
        if (active)
            alpha = fadeValue * -418280511;
        if (null != next) {
            ModelOverlay first = this;
            ModelOverlay second = next;
            if (first.hashCode() > second.hashCode()) {
                first = next;
                second = this;
                alpha = 255 - alpha;
            }
            // The tag bytes passed here are not used by drawInternal.
            first.drawInternal(renderer, rotationBase, x, y, w, h, yaw, pitch, roll, color, fill, outline, alpha, (byte) -67);
            second.drawInternal(renderer, rotationBase, x, y, w, h, yaw, pitch, roll, color, false, outline, 255 - alpha, (byte) 104);
        } else {
            // spriteId of -1 means no texture, so the rectangle is first filled with the colour at
            // full alpha (0xFF000000 | color).
            if (865628603 * spriteId == -1)
                renderer.fillRect(x, y, w, h, 0xFF000000 | color, 0);
            drawInternal(renderer, rotationBase, x, y, w, h, yaw, pitch, roll, color, fill, outline, alpha, (byte) 20);
        }
    }

    /**
     * Same fade-start logic as linkTo; fadeStart is taken before fadeValue is zeroed.
     */
    public void attachChain(ModelOverlay next) {
        if (active) {
            fadeStart = fadeValue * -25140723;
        } else if (null != next && next.active) {
            fadeStart = -1188711501 - next.fadeValue * -25140723;
        } else {
            fadeStart = 0;
        }
        active = true;
        this.next = next;
        fadeValue = 0;
    }

    /**
     * Called on the partner at the start of each recursive update, which clears the partner's own
     * link and fade.
     */
    public void clearChain(int unused) {
        active = false;
        next = null;
        fadeValue = 0;
    }

    /**
     * Same as drawAt; the last argument is not read.
     */
    public void draw(Renderer renderer, int rotationBase, int x, int y, int w, int h, int yaw, int pitch, int roll, int color, int unused) {
        drawLinked(renderer, rotationBase, x, y, w, h, yaw, pitch, 0, color, true, false, (byte) 0);
    }

    /**
     * Paints one overlay between beginDraw and endDraw. With no model it tiles the sprite or fills
     * a colour; with a model it draws the model, with the projection edit when outline is set;
     * then it draws the active layers. alpha is the weight from drawLinked, and 255 - alpha is
     * used as the opacity byte.
     */
    void drawInternal(Renderer renderer, int rotationBase, int x, int y, int w, int h, int yaw, int pitch, int roll, int color, boolean fill, boolean outline, int alpha, byte tag) {
        // inverseAlpha becomes the top byte of the ARGB tint, so alpha 0 draws fully opaque and
        // alpha 255 fully transparent.
        int inverseAlpha = 255 - alpha;
        renderer.beginDraw();
        if (model == null) {
            renderer.setClearMode(2, 0);
            pitch = pitch + rotationBase & 0x3FFF;
            // The template lookup below depends on templateTable having been set by init.
            if (-1 != 865628603 * spriteId && 0 != size * 937430515) {
                ChatSettings settings = templateTable.getTemplateAt(spriteId * 865628603, -1297138587);
                // The sprite is built once per size: only while it is null and the provider
                // reports the texture ready. Until then, the sprite draw below is skipped.
                if (null == sprite && TextureHolder.textureProvider.isTextureReady(1599613663 * settings.seed, Priority.SPECIAL == settings.priority ? DisplayMode2.PRIMARY : DisplayMode2.SECONDARY, 0.7F, 937430515 * size, 937430515 * size, false, (byte) 109)) {
                    int[] colors = settings.priority == Priority.SPECIAL ? TextureHolder.textureProvider.getPixels(1599613663 * settings.seed, 0.7F, size * 937430515, 937430515 * size, false, -598663847) : TextureHolder.textureProvider.getScaledPixels(1599613663 * settings.seed, 0.7F, 937430515 * size, 937430515 * size, false, (short) 4611);
                    // The first and last pixels of the texture are kept as the colours for the
                    // bands above and below the sprite row.
                    topColor = 1449707135 * colors[0];
                    bottomColor = colors[colors.length - 1] * -575935425;
                    sprite = renderer.createSprite(colors, 0, -184847631 * settings.index, settings.index * -184847631, -184847631 * settings.index, 2068857248);
                }
                // Blend mode 1 also requests a background fill with the plain colour under the
                // sprite when fill is set.
                int blendMode = 255 == inverseAlpha ? settings.priority == Priority.SPECIAL ? 1 : 0 : 1;
                if (1 == blendMode && fill)
                    renderer.fillRect(x, y, w, h, color, 0);
                if (sprite != null) {
                    // Tiles are h by h pixels, so both offsets are scaled by h over 4096 units.
                    int offsetY = yaw * h / -4096;
                    int startX;
                    // wrap the start offset into one tile width
                    for (startX = (w - h) / 2 + pitch * h / 4096; startX > h; startX -= h) {
                    }
                    for (; startX < 0; startX += h) {
                    }
                    if (ValueEnum.HORIZONTAL == mode) {
                        // Tiles start one tile left of startX so the left edge stays covered. With
                        // w = 300, h = 100 and startX = 100, tiles go at 0, 100 and 200.
                        for (int px = startX - h; px < w; px += h)
                            sprite.drawScaled(px + x, offsetY + y, h, h, 0, inverseAlpha << 24 | 0xFFFFFF, blendMode);
                        // The band above the row reaches from the top down to the row's top edge;
                        // it is drawn only when topColor has a nonzero alpha byte.
                        if ((-1794311809 * topColor & ~0xFFFFFF) != 0)
                            renderer.drawRect(0, 0, w, 1 + (y + offsetY), -1794311809 * topColor, -1850499299);
                        // The band below starts one tile height below the row.
                        if ((25822143 * bottomColor & ~0xFFFFFF) != 0)
                            renderer.drawRect(0, h + (y + offsetY), w, h - (h + (y + offsetY)), bottomColor * 25822143, -1799315372);
                    } else {
                        for (; offsetY > h; offsetY -= h) {
                        }
                        for (; offsetY < 0; offsetY += h) {
                        }
                        // Grid mode: columns step by h across w and rows step by h starting one
                        // tile above offsetY, while the row start is below h.
                        for (int px = startX - h; px < w; px += h) {
                            for (int py = offsetY - h; py < h; py += h)
                                sprite.drawScaled(x + px, py + y, h, h, 0, inverseAlpha << 24 | 0xFFFFFF, blendMode);
                        }
                    }
                }
            } else {
                renderer.fillRect(x, y, w, h, inverseAlpha << 24 | color, 1);
            }
        } else if (outline) {
            // The projection is edited for the model draw, and restoreState, fetched before the
            // edit, is set back afterwards.
            Matrix42 savedState = renderer.getProjection();
            Matrix42 restoreState = renderer.getProjection();
            savedState.values[2] = savedState.values[3];
            savedState.values[6] = savedState.values[7];
            savedState.values[10] = savedState.values[11];
            savedState.values[14] = savedState.values[15];
            renderer.setProjection(savedState);
            drawModel(renderer, yaw, pitch, roll, alpha, -310545169);
            renderer.setProjection(restoreState);
        } else {
            // Clear mode 3 with the colour is requested only when fill is set; otherwise the model
            // draws over what is there.
            if (fill)
                renderer.setClearMode(3, color);
            drawModel(renderer, yaw, pitch, roll, alpha, -1015703724);
        }
        // The layers get the overlay's origin and the same opacity as the background.
        for (int layerIndex = -966647253 * activeCount - 1; layerIndex >= 0; --layerIndex)
            activeLayers[layerIndex].draw(renderer, x, y, w, h, yaw, pitch, 1889513251 * originX, originY * 1826288463, 1226654613 * originZ, inverseAlpha);
        // Clear mode 2 is set back before endDraw.
        renderer.setClearMode(2, 0);
        renderer.endDraw();
    }

    /**
     * Saves the view matrix, sets a rotation built from pitch, yaw and roll (each negated and
     * masked into 0..16383), renders the model, and restores the view. The rotation argument is
     * the draw alpha. It is cast to a byte for updateData, so 200 becomes -56.
     */
    void drawModel(Renderer renderer, int yaw, int pitch, int roll, int rotation, int unused) {
        Matrix4 savedMatrix = renderer.getViewMatrix();
        Matrix4 rotationMatrix = new Matrix4();
        rotationMatrix.setTranslation(0.0F, 0.0F, 0.0F);
        rotationMatrix.rotate(0.0F, -1.0F, 0.0F, Trig.unitsToRadians(-pitch & 0x3FFF));
        rotationMatrix.rotate(-1.0F, 0.0F, 0.0F, Trig.unitsToRadians(-yaw & 0x3FFF));
        rotationMatrix.rotate(0.0F, 0.0F, -1.0F, Trig.unitsToRadians(-roll & 0x3FFF));
        renderer.setViewMatrix(rotationMatrix);
        Matrix4 matrix = new Matrix4();
        // updateData runs only when the alpha differs from the one last applied, which avoids
        // rewriting the model data on every frame at a steady alpha.
        if (lastRotation * 1836935347 != rotation) {
            model.updateData((byte) rotation, modelData);
            lastRotation = 1590396539 * rotation;
        }
        model.render(matrix, null, 0);
        renderer.setViewMatrix(savedMatrix);
    }
    /**
     * Seed of the last update pass; an incoming seed that differs triggers the size clamp and the
     * layer rebuild.
     */
    int lastSeed = 1868631937;

    /**
     * Loads only after the store reports the file ready. Lighting is set before createModel, and
     * the model's data bytes are copied into modelData for later updateData calls. Exceptions from
     * the load are caught and not rethrown.
     */
    void loadModel(Renderer renderer, byte tag) {
        try {
            if (NodeLinkedList.modelStore.isFileReady(581556339 * modelId, -1890288948)) {
                renderer.setLighting(16777215, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
                model = renderer.createModel(Model2.load(NodeLinkedList.modelStore, modelId * 581556339, 0), 1099776, 0, 255, 1);
                byte[] bytes = model.getData();
                if (null == bytes) {
                    modelData = null;
                } else {
                    modelData = new byte[bytes.length];
                    // A fresh array is filled, so modelData does not share storage with the array
                    // returned by getData.
                    System.arraycopy(bytes, 0, modelData, 0, bytes.length);
                }
            }
        } catch (Exception e) {
        }
    }
    /**
     * Origin passed to each layer's isVisibleAt and draw.
     */
    int originY;
    int originZ;
    int originX;

    /**
     * Same reset as clear.
     */
    public void detach() {
        active = false;
        next = null;
        fadeValue = 0;
    }

    /**
     * Same reset as clear.
     */
    public void release() {
        active = false;
        next = null;
        fadeValue = 0;
    }

    /**
     * Same steps as drawModel, with no trailing argument.
     */
    void applyRotation(Renderer renderer, int yaw, int pitch, int roll, int rotation) {
        Matrix4 savedMatrix = renderer.getViewMatrix();
        Matrix4 rotationMatrix = new Matrix4();
        rotationMatrix.setTranslation(0.0F, 0.0F, 0.0F);
        rotationMatrix.rotate(0.0F, -1.0F, 0.0F, Trig.unitsToRadians(-pitch & 0x3FFF));
        rotationMatrix.rotate(-1.0F, 0.0F, 0.0F, Trig.unitsToRadians(-yaw & 0x3FFF));
        rotationMatrix.rotate(0.0F, 0.0F, -1.0F, Trig.unitsToRadians(-roll & 0x3FFF));
        renderer.setViewMatrix(rotationMatrix);
        Matrix4 matrix = new Matrix4();
        // updateData is skipped when the alpha matches the last one applied.
        if (lastRotation * 1836935347 != rotation) {
            model.updateData((byte) rotation, modelData);
            lastRotation = 1590396539 * rotation;
        }
        model.render(matrix, null, 0);
        renderer.setViewMatrix(savedMatrix);
    }

    /**
     * Same steps as drawModel.
     */
    void rotateModel(Renderer renderer, int yaw, int pitch, int roll, int rotation) {
        Matrix4 savedMatrix = renderer.getViewMatrix();
        Matrix4 rotationMatrix = new Matrix4();
        rotationMatrix.setTranslation(0.0F, 0.0F, 0.0F);
        rotationMatrix.rotate(0.0F, -1.0F, 0.0F, Trig.unitsToRadians(-pitch & 0x3FFF));
        rotationMatrix.rotate(-1.0F, 0.0F, 0.0F, Trig.unitsToRadians(-yaw & 0x3FFF));
        rotationMatrix.rotate(0.0F, 0.0F, -1.0F, Trig.unitsToRadians(-roll & 0x3FFF));
        renderer.setViewMatrix(rotationMatrix);
        Matrix4 matrix = new Matrix4();
        if (lastRotation * 1836935347 != rotation) {
            model.updateData((byte) rotation, modelData);
            lastRotation = 1590396539 * rotation;
        }
        model.render(matrix, null, 0);
        renderer.setViewMatrix(savedMatrix);
    }

    /**
     * Runs the component scripts of the secondary camera path when useSecondary is set, and of the
     * primary path otherwise.
     */
    static final void updateEntity(ScriptState state, int unused) {
        CameraPath path = state.useSecondary ? state.secondaryPath : state.primaryPath;
        ComponentScripts.run(path.component, path.config, state, 1154997082);
    }

    /**
     * Returns early with no local player. For a type 5 component it needs a draw context whose
     * size matches the component, and throws IllegalStateException if it does not. The map sprite,
     * icons, ground items and markers are then drawn clipped to the component, or a masked black
     * fill is drawn for options modes 2 and 5 or when there is no map sprite.
     */
    static void drawMinimap(Renderer renderer, Component2 component, int x, int y, int unused) {
        if (null == PlayerRef.localPlayer)
            return;
        renderer.resetClip();
        DrawContext context = null;
        TextureSource texture = null;
        // A type 5 component returns without drawing when it has no draw context.
        if (-1371795959 * component.type == 5) {
            context = component.getDrawContext(renderer, -92210080);
            if (context == null)
                return;
            texture = context.texture;
            // A draw context whose size does not match the component is rejected before anything
            // is drawn.
            if (context.width * 1625880037 != -719017229 * component.width || context.height * -436660097 != 908189925 * component.height)
                throw new IllegalStateException("");
        }
        renderer.setClip(x, y, x + component.width * -719017229, y + component.height * 908189925);
        if (ServerFlags.optionsMode * -1844035853 != 2 && ServerFlags.optionsMode * -1844035853 != 5 && ChatLine.mapSprite != null) {
            PlayerLocation playerLocation = client.scene.getBase(400883914);
            int mapX;
            int mapY;
            int yaw;
            int zoom;
            // Camera mode 2 centres on the camera target at a fixed zoom of 4096; other modes
            // centre on the local player and use the zoom setting.
            if (1225671807 * CameraMode.mode == 2) {
                mapX = -375801721 * client.cameraTargetX;
                mapY = 1278083339 * client.cameraTargetY;
                yaw = (int) -client.cameraYaw & 0x3FFF;
                zoom = 4096;
            } else {
                Position position = PlayerRef.localPlayer.getWorldMatrix().translation;
                mapX = (int) position.x;
                mapY = (int) position.z;
                if (3 == 1225671807 * CameraMode.mode)
                    yaw = (int) -(ClientFlushHelper.camera.getYaw((byte) -23) * 2607.5945876176133) + -301202637 * client.minimapAngleOffset & 0x3FFF;
                else
                    yaw = client.minimapAngleOffset * -301202637 + (int) -client.cameraYaw & 0x3FFF;
                zoom = 4096 - 1628484336 * client.minimapZoom;
            }
            // Map positions are divided by 128 and offset by 48. For example, mapX = 6400 gives
            // markerX = 50 + 48 = 98. Y is flipped against the scene length, so a larger mapY
            // moves the marker up.
            int markerX = mapX / 128 + 48;
            int markerY = 48 + client.scene.getLength(-197096563) * 4 - mapY / 128;
            if (null != texture)
                ChatLine.mapSprite.drawRotatedTexturedSprite(-719017229 * component.width / 2.0F + x, component.height * 908189925 / 2.0F + y, markerX, markerY, zoom, yaw << 2, texture, x, y);
            else
                ChatLine.mapSprite.drawRotatedSpriteFull(x + -719017229 * component.width / 2.0F, y + component.height * 908189925 / 2.0F, markerX, markerY, zoom, yaw << 2, 1, -1, 1);
            PairList pairs = client.scene.getIconPairs(-1801314251);
            for (IconNode entry = (IconNode) ClientDropper.iconList.first(-1046955101); null != entry; entry = (IconNode) ClientDropper.iconList.next(-1146430760)) {
                int index = 1627367037 * entry.value;
                // Icon keys hold x in bits 14..27 and y in the low 14 bits, taken relative to the
                // scene base.
                int dx = (pairs.keys[index] >> 14 & 0x3FFF) - playerLocation.x * -1311746247;
                int dy = (pairs.keys[index] & 0x3FFF) - -1935870687 * playerLocation.y;
                // Each tile offset is scaled by 4 and shifted by 2 toward the tile centre. For dx
                // = 10 and mapX = 1280, the screen offset is 2 + 40 - 10 = 32.
                MapDrawer.drawObjectMarker(renderer, texture, component, x, y, 2 + dx * 4 - mapX / 128, dy * 4 + 2 - mapY / 128, pairs.values[index], 2010212366);
            }
            for (int index = 0; index < ClientDropper.stackSize * -232990325; ++index) {
                int dx = 2 + ClientDropper.stackX[index] * 4 - mapX / 128;
                int dy = 2 + 4 * ClientDropper.stackY[index] - mapY / 128;
                LocDefinition2 loc = client.scene.getLocLoader(-968506869).loadDefinition(ClientDropper.stackValues[index], -1069770506);
                // Definitions with variants are resolved first; an entry is skipped when the
                // resolved definition is null or has targetId -1.
                if (null != loc.variants) {
                    loc = loc.resolveVariant(ClockState.variantContext, ClockState.variantSource, 1661784899);
                    if (null == loc || -1771585471 * loc.targetId == -1)
                        continue;
                }
                MapDrawer.drawObjectMarker(renderer, texture, component, x, y, dx, dy, -1771585471 * loc.targetId, -916111712);
            }
            for (LocGroup entry = (LocGroup) client.itemPiles.firstEntry((short) 25025); entry != null; entry = (LocGroup) client.itemPiles.nextEntry(-174385574)) {
                // Item pile keys hold the level in bits 28..29. Unlike icon keys, they hold x in
                // the low 14 bits and y in bits 14..27.
                if ((int) (-3545590250604181279L * ((LinkedNode) entry).key >> 28 & 3L) == ClientDropper.currentWorldId * -1535729087) {
                    int dx = (int) (-3545590250604181279L * ((LinkedNode) entry).key & 0x3FFFL) - -1311746247 * playerLocation.x;
                    int dy = (int) (((LinkedNode) entry).key * -3545590250604181279L >> 14 & 0x3FFFL) - playerLocation.y * -1935870687;
                    MapMarkers.drawMapMarker(component, texture, x, y, 2 + 4 * dx - mapX / 128, 4 * dy + 2 - mapY / 128, MapDotSprites.sprites[0], -1269148934);
                }
            }
            WindowConfig.drawMapMarkers(renderer, mapX, mapY, component, texture, x, y, 1990471212);
            TextureLoader.drawPlayerMarkers(mapX, mapY, component, texture, x, y, 514838024);
            ScriptVarType.drawMapMarkers(mapX, mapY, component, context, x, y, -117934955);
            // The flag and the player dot are left out when the camera follows its target (mode
            // 2).
            if (CameraMode.mode * 1225671807 != 2) {
                // The flag is shifted by (size - 1) * 2 so it is centred on players larger than
                // one tile; flagSelected chooses the second flag model.
                if (-1 != 675316565 * ClientDropper.flagX)
                    MapMarkers.drawMapMarker(component, texture, x, y, 2 + ClientDropper.flagX * -1593701036 - mapX / 128 + (PlayerRef.localPlayer.getSize((byte) 1) - 1) * 2, 2 + ClientDropper.flagY * 1217111172 - mapY / 128 + (PlayerRef.localPlayer.getSize((byte) 61) - 1) * 2, CacheHolder.mapflagModels[ClientDropper.flagSelected ? 1 : 0], 528246215);
                // A 3 by 3 dot at the component centre marks the player, unless the player is
                // hidden.
                if (!PlayerRef.localPlayer.hidden)
                    renderer.drawRect(-719017229 * component.width / 2 + x - 1, y + component.height * 908189925 / 2 - 1, 3, 3, -1, -1912700142);
            }
        } else {
            // With no map to show, only a texture-backed component is filled, with opaque black
            // through its mask.
            if (null == texture)
                return;
            renderer.fillMasked(-16777216, texture, x, y);
        }
    }

    /**
     * Runs at most once until zoomReset is cleared elsewhere. It moves cameraZoom halfway toward
     * 24, so 40 becomes 32, and flags the view as changed.
     */
    public static final void requestRedraw(int unused) {
        if (client.zoomReset)
            return;
        client.cameraZoom += (24.0F - client.cameraZoom) / 2.0F;
        client.viewChanged = true;
        client.zoomReset = true;
    }
    /**
     * Upper limit for the sprite size chosen from the seed in the update passes.
     */
    static final int maxSize = 512;
}
