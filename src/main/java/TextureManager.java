/**
 * Builds OpenGL 2D textures from pixel data held by a loader and keeps them in one object cache
 * keyed by a value derived from the seed. Each get-or-load method first checks the cache, then
 * asks a readiness check whether the loader has the pixels, and only then fetches float, filtered
 * or standard pixels, wraps them in a Texture2D, applies the repeat flags and stores the result.
 * The readiness checks and the loaders choose among the three pixel kinds with the same settings
 * tests, so a true check matches the later fetch. The trim and clear methods all act on that
 * single shared cache.
 */
public class TextureManager {
    GlToolkit context;
    Host loader;
    /**
     * One instance shared by every lookup, store, trim and clear in this class.
     */
    ObjectCache cache = new ObjectCache(6291456, 256);

    /**
     * Returns null while the loader lacks the pixels, and loads and caches nothing in that case,
     * so a later call tries again. A size of -1 selects the default size derived from
     * settings.index.
     */
    Texture2D getOrLoadTexture(ChatSettings settings, int size) {
        // The seed is multiplied in int arithmetic before widening to long, so an overflowing
        // product wraps first. The key ignores size, so a hit returns the stored texture whatever
        // size was asked for.
        Texture2D cached = (Texture2D)cache.get((long)(settings.seed * 1599613663));
        if (cached != null) {
            return cached;
        } else if (!this.canLoadTexture(settings, size)) {
            return null;
        } else {
            if (size == -1) {
                size = settings.index * -184847631;
            }

            Texture2D texture;
            // Float pixels are used only when the settings ask for them and the context supports
            // them; otherwise it falls back to integer pixels.
            if (settings.floatTexture && this.context.supportsFloatTextures()) {
                float[] floats = this.loader.getFloatPixels(settings.seed * 1599613663, 0.7F, size, size, false, 629642443);
                // 3553 is GL_TEXTURE_2D
                texture = new Texture2D(this.context, 3553, PixelFormat.RGBA, TextureFilter.LINEAR, size, size, settings.mipmapped != 0, floats, PixelFormat.RGBA);
            } else {
                int[] ints;
                // Filtered pixels need both a priority other than NONE and the tested mode bit;
                // failing either gives standard pixels.
                if (settings.priority != Priority.NONE && BoolHelper.isSet(settings.mode, 1934519147)) {
                    ints = this.loader.getFilteredPixels(settings.seed * 1599613663, 0.7F, size, size, true, (short)4611);
                } else {
                    ints = this.loader.getPixels(settings.seed * 1599613663, 0.7F, size, size, false, -598663847);
                }

                // The texture is square, with width and height both equal to size.
                texture = new Texture2D(this.context, 3553, size, size, settings.mipmapped != 0, ints, 0, 0, false);
            }

            // Only a value of exactly 1 turns repeat on for an axis; any other value counts as
            // off.
            texture.setWrapModeAlt(settings.repeatS == 1, settings.repeatT == 1);
            // The texel count is stored with the entry; for example, size 256 records 65536.
            this.cache.put(texture, (long)(settings.seed * 1599613663), size * size, 2128401012);
            return texture;
        }
    }

    TextureManager(GlToolkit context, Host loader) {
        this.context = context;
        this.loader = loader;
    }

    /**
     * Passes the settings-derived size directly, which gives the same result as passing -1.
     */
    Texture2D getTexture(ChatSettings settings) {
        return this.getOrLoadTexture(settings, settings.index * -184847631);
    }

    /**
     * Behaves exactly as getTexture.
     */
    Texture2D fetchTexture(ChatSettings settings) {
        return this.getOrLoadTexture(settings, settings.index * -184847631);
    }

    /**
     * Delegates to the cache's expireEntries with 5 as the first argument, the same first argument
     * the other trim methods use.
     */
    void trimCache() {
        this.cache.expireEntries(5, -1975820144);
    }

    /**
     * Empties the shared cache, so any texture requested later goes back through the readiness
     * check and the loader.
     */
    void clearCache() {
        this.cache.clear(1997904026);
    }

    /**
     * Follows the same sequence as getOrLoadTexture: cache hit first, null when the pixels are not
     * ready, otherwise load, set wrap, store.
     */
    Texture2D getCachedTexture(ChatSettings settings, int size) {
        Texture2D cached = (Texture2D)this.cache.get((long)(settings.seed * 1599613663));
        if (cached != null) {
            return cached;
        } else if (!this.canLoadTexture(settings, size)) {
            return null;
        } else {
            if (size == -1) {
                size = settings.index * -184847631;
            }

            Texture2D texture;
            if (settings.floatTexture && this.context.supportsFloatTextures()) {
                float[] floats = this.loader.getFloatPixels(settings.seed * 1599613663, 0.7F, size, size, false, -16805093);
                texture = new Texture2D(this.context, 3553, PixelFormat.RGBA, TextureFilter.LINEAR, size, size, settings.mipmapped != 0, floats, PixelFormat.RGBA);
            } else {
                int[] ints;
                if (settings.priority != Priority.NONE && BoolHelper.isSet(settings.mode, -15300243)) {
                    ints = this.loader.getFilteredPixels(settings.seed * 1599613663, 0.7F, size, size, true, (short)4611);
                } else {
                    ints = this.loader.getPixels(settings.seed * 1599613663, 0.7F, size, size, false, -598663847);
                }

                texture = new Texture2D(this.context, 3553, size, size, settings.mipmapped != 0, ints, 0, 0, false);
            }

            texture.setWrapModeAlt(settings.repeatS == 1, settings.repeatT == 1);
            this.cache.put(texture, (long)(settings.seed * 1599613663), size * size, 2026543099);
            return texture;
        }
    }

    /**
     * True when the loader already holds pixels of the kind these settings would load, at the
     * given size (or the default for -1), with the same 0.7 value and boolean flag the fetch calls
     * pass.
     */
    boolean canLoadTexture(ChatSettings settings, int size) {
        if (size == -1) {
            size = settings.index * -184847631;
        }

        if (settings.floatTexture && this.context.supportsFloatTextures()) {
            return this.loader.isLoaded(settings.seed * 1599613663, DisplayMode2.FLOAT, 0.7F, size, size, false, (byte)58);
        } else {
            // The filtered kind is queried with the flag true and standard with false, matching
            // the booleans passed to getFilteredPixels and getPixels.
            return settings.priority != Priority.NONE && BoolHelper.isSet(settings.mode, -142506027) ? this.loader.isLoaded(settings.seed * 1599613663, DisplayMode2.FILTERED, 0.7F, size, size, true, (byte)43) : this.loader.isLoaded(settings.seed * 1599613663, DisplayMode2.STANDARD, 0.7F, size, size, false, (byte)67);
        }
    }

    /**
     * Returns a cache hit before any readiness check, then loads exactly as getOrLoadTexture does.
     */
    Texture2D loadTextureVariant(ChatSettings settings, int size) {
        Texture2D cached = (Texture2D)this.cache.get((long)(settings.seed * 1599613663));
        if (cached != null) {
            return cached;
        } else if (!this.canLoadTexture(settings, size)) {
            return null;
        } else {
            if (size == -1) {
                size = settings.index * -184847631;
            }

            Texture2D texture;
            if (settings.floatTexture && this.context.supportsFloatTextures()) {
                float[] floats = this.loader.getFloatPixels(settings.seed * 1599613663, 0.7F, size, size, false, 556347340);
                texture = new Texture2D(this.context, 3553, PixelFormat.RGBA, TextureFilter.LINEAR, size, size, settings.mipmapped != 0, floats, PixelFormat.RGBA);
            } else {
                int[] ints;
                if (settings.priority != Priority.NONE && BoolHelper.isSet(settings.mode, 257181679)) {
                    ints = this.loader.getFilteredPixels(settings.seed * 1599613663, 0.7F, size, size, true, (short)4611);
                } else {
                    ints = this.loader.getPixels(settings.seed * 1599613663, 0.7F, size, size, false, -598663847);
                }

                texture = new Texture2D(this.context, 3553, size, size, settings.mipmapped != 0, ints, 0, 0, false);
            }

            texture.setWrapModeAlt(settings.repeatS == 1, settings.repeatT == 1);
            this.cache.put(texture, (long)(settings.seed * 1599613663), size * size, 1282352837);
            return texture;
        }
    }

    /**
     * Uses the same branches and arguments as canLoadTexture apart from the trailing byte.
     */
    boolean isTextureReady(ChatSettings settings, int size) {
        if (size == -1) {
            size = settings.index * -184847631;
        }

        if (settings.floatTexture && this.context.supportsFloatTextures()) {
            return this.loader.isLoaded(settings.seed * 1599613663, DisplayMode2.FLOAT, 0.7F, size, size, false, (byte)54);
        } else {
            return settings.priority != Priority.NONE && BoolHelper.isSet(settings.mode, 41005050) ? this.loader.isLoaded(settings.seed * 1599613663, DisplayMode2.FILTERED, 0.7F, size, size, true, (byte)11) : this.loader.isLoaded(settings.seed * 1599613663, DisplayMode2.STANDARD, 0.7F, size, size, false, (byte)119);
        }
    }

    /**
     * Same three-way choice as canLoadTexture: float, then filtered, then standard.
     */
    boolean isTextureAvailable(ChatSettings settings, int size) {
        if (size == -1) {
            size = settings.index * -184847631;
        }

        if (settings.floatTexture && this.context.supportsFloatTextures()) {
            return this.loader.isLoaded(settings.seed * 1599613663, DisplayMode2.FLOAT, 0.7F, size, size, false, (byte)39);
        } else {
            return settings.priority != Priority.NONE && BoolHelper.isSet(settings.mode, 1584730954) ? this.loader.isLoaded(settings.seed * 1599613663, DisplayMode2.FILTERED, 0.7F, size, size, true, (byte)45) : this.loader.isLoaded(settings.seed * 1599613663, DisplayMode2.STANDARD, 0.7F, size, size, false, (byte)4);
        }
    }

    /**
     * Same readiness test as canLoadTexture for the same settings and size.
     */
    boolean isTextureLoadable(ChatSettings settings, int size) {
        if (size == -1) {
            size = settings.index * -184847631;
        }

        if (settings.floatTexture && this.context.supportsFloatTextures()) {
            return this.loader.isLoaded(settings.seed * 1599613663, DisplayMode2.FLOAT, 0.7F, size, size, false, (byte)2);
        } else {
            return settings.priority != Priority.NONE && BoolHelper.isSet(settings.mode, -388847019) ? this.loader.isLoaded(settings.seed * 1599613663, DisplayMode2.FILTERED, 0.7F, size, size, true, (byte)108) : this.loader.isLoaded(settings.seed * 1599613663, DisplayMode2.STANDARD, 0.7F, size, size, false, (byte)47);
        }
    }

    /**
     * Forwards to expireEntries and differs from trimCache only in the trailing argument.
     */
    void trimCacheSoft() {
        this.cache.expireEntries(5, -1202656946);
    }

    /**
     * Same call as trimCacheSoft with another trailing argument.
     */
    void trimCacheHard() {
        this.cache.expireEntries(5, -1973290481);
    }

    /**
     * Same call as trimCache with another trailing argument.
     */
    void trimCacheFully() {
        this.cache.expireEntries(5, -669097701);
    }

    /**
     * Empties the shared cache as clearCache does.
     */
    void clearCacheSoft() {
        this.cache.clear(1939616874);
    }

    /**
     * Empties the shared cache as clearCache does, with another trailing argument.
     */
    void clearCacheHard() {
        this.cache.clear(2057779084);
    }
}
