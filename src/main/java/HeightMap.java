/**
 * Defines three fixed HeightMap constants, NONE, SOME and ALL, built from codes 0, 1 and 2; getId,
 * getIndex and getOrdinal all return the same value derived from the stored field. Static helpers
 * sit alongside them for script stack operations, stopping and joining loader threads, setting up
 * a per-archive cache entry, reading collision flags for a world position and unpacking compressed
 * cache data.
 */
public class HeightMap implements IndexedType {
    static int counter;

    int value;
    static HeightMap NONE = new HeightMap(0);
    static HeightMap SOME = new HeightMap(1);
    static HeightMap ALL = new HeightMap(2);

    HeightMap(int code) {
        value = code * -609755789;
    }

    @Override
    public int getId(int ignored) {
        return 236621755 * value;
    }

    @Override
    public int getIndex() {
        return 236621755 * value;
    }

    @Override
    public int getOrdinal() {
        return 236621755 * value;
    }

    public static HeightMap[] getAll() {
        // The returned order is SOME, NONE, ALL rather than declaration order, and a new array is
        // built on each call.
        return new HeightMap[] { SOME, NONE, ALL };
    }

    static void pushItemName(ScriptState state, short ignored) {
        // Pops an int key from the int stack and pushes the matching registry entry's name onto
        // the object stack.
        state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = ResourceFault.resourceRegistry.getEntryWithKey(state.intStack[(state.intStackSize -= -1158629699) * -117934955], (short) 23408).name;
    }

    /**
     * The loader thread is asked to stop before waiting. An interrupt does not end the wait; join is retried
     * until the thread has ended.
     */
    public static void joinBackgroundThread(byte ignored) {
        // The stop request and the join go to two separate fields, LoaderHolder.loaderThread and
        // MapUtil.loadThread, and each is skipped when null.
        if (LoaderHolder.loaderThread != null) {
            LoaderHolder.loaderThread.requestStop((byte) 68);
        }

        if (MapUtil.loadThread != null) {
            while (true) {
                try {
                    MapUtil.loadThread.join();
                    break;
                } catch (InterruptedException ignoredEx) {
                    // keep trying until the thread ends
                }
            }
        }
    }

    public static CacheStore loadSpriteModel(FontLoader loader, boolean enableFileCache, int capacity, boolean buffered, boolean predecode, int ignored) {
        // Created once and sized from GlyphPainter.nextFontSlot, the archive count. Each later
        // call replaces only the slot for its archive id.
        if (null == ResourceLoader.caches) {
            ResourceLoader.caches = ResourceRegistry.configs = ResourceRegistry.archiveLoaders = new StoreEntry[GlyphPainter.nextFontSlot((byte) 58)];
        }

        CacheArchive archive = null;
        int archiveId = loader.getArchiveId(-420171348);

        // An on-disk CacheArchive is made only when client.dataFile exists and overlays are
        // enabled; otherwise null is passed and the entry is built without one.
        if (null != client.dataFile && !OverlayLoader.overlaysDisabled) {
            archive = new CacheArchive(archiveId, client.dataFile, Base37Codec.cacheDirs[archiveId], 2000000);
        }

        ResourceLoader.caches[archiveId] = CacheWriter.modelStore.getEntry(archiveId, archive, EffectDef.archive, loader.getBlockSize(1582000876), (byte) -114);
        // predecode loads the entry at once instead of leaving it for first use.
        if (predecode) {
            ResourceLoader.caches[archiveId].load((byte) 0);
        }

        return new CacheStore(ResourceLoader.caches[archiveId], enableFileCache, capacity);
    }

    public static final int getCollisionFlags(int worldX, int worldZ, int height, int ignored) {
        if (client.worldMap.getCurrentLevel(-1282601833) == null) {
            return 0;
        }

        // World units per tile are 512, so worldX 1300 falls in tile 2; positions outside the map,
        // or no current level at all, give 0.
        int tileX = worldX >> 9;
        int tileZ = worldZ >> 9;
        if (tileX >= 0 && tileZ >= 0 && tileX <= client.worldMap.getSizeX(-1920759431) - 1 && tileZ <= client.worldMap.getSizeY(-1471422178) - 1) {
            int level = height;
            // A tile whose base-level layer-1 flags have bit 2 set reads the collision map one
            // level up; height 0 then uses collisionMaps[1], and the level < 3 test keeps the
            // index at 3 or below.
            if (level < 3
                    && (client.worldMap.getBaseLevel(-1200157208).flags[1][tileX][tileZ] & 2) != 0) {
                level++;
            }

            return client.worldMap.getCurrentLevel(-2091298727).collisionMaps[level].interpolateBounded(worldX, worldZ, 65536);
        }
        return 0;
    }

    static final void pushZero(ScriptState state, byte ignored) {
        // Pushes 0 onto the int stack.
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = 0;
    }

    // Type 0 is stored as is, type 1 is bzip2, any other type goes through the shared codec.
    static final byte[] decompress(byte[] compressed, int ignored) {
        Buffer buffer = new Buffer(compressed);
        // Header layout: one type byte, then a four-byte length; compressed types add a second
        // four-byte plain length before the payload.
        int compressionType = buffer.readUnsignedByte((byte) -67);
        int compressedLen = buffer.readInt(1997986838);

        // A length must be non-negative and, when CacheStore.maxLength reads nonzero, no larger
        // than it; zero turns the upper bound off.
        if (compressedLen < 0 || 0 != CacheStore.maxLength * -1156221499 && compressedLen > -1156221499 * CacheStore.maxLength) {
            throw new RuntimeException();
        }
        if (0 == compressionType) {
            byte[] data = new byte[compressedLen];
            buffer.readBytes(data, 0, compressedLen, -6932117);
            return data;
        }
        int plainLen = buffer.readInt(1337949158);
        if (plainLen < 0 || 0 != CacheStore.maxLength * -1156221499 && plainLen > -1156221499 * CacheStore.maxLength) {
            throw new RuntimeException();
        }
        byte[] plain = new byte[plainLen];
        if (1 == compressionType) {
            Bzip2Decoder.decompressBytes(plain, plainLen, compressed, compressedLen, 9);
        } else {
            // The codec is one static object shared by all callers, so its decode calls are made
            // one at a time.
            synchronized (CacheStore.codec) {
                CacheStore.codec.decode(buffer, plain, (byte) -24);
            }
        }
        return plain;
    }
}
