/**
 * Loads TextConfigReader definitions on demand from cacheStore and keeps them in an ObjectCache
 * created with 64.
 */
public class DefinitionProviderA extends DefinitionProvider {
    /**
     * Holds loaded readers by id. Every loader and clearing method in this class synchronizes on
     * this object, so their lookups, loads and evictions do not interleave.
     */
    ObjectCache cache = new ObjectCache(64);

    /**
     * On a miss, reads the raw entry for id i from the archive that the varp table's key selects
     * and builds a TextConfigReader. It parses the entry only when data exists but caches the
     * reader either way, so an id with no stored data still yields a default reader rather than
     * null. The lookup, load and add run under one lock, so a second caller cannot start loading
     * an id while the first is between its lookup and its add.
     */
    @Override
    public ConfigReader getDefinition(int i, int dummy) {
        TextConfigReader reader;
	synchronized (cache) {
        reader = (TextConfigReader) cache.get(i);

        if (null == reader) {
            byte[] data = cacheStore.readEntry(this.varpTable.getKey(-2054745479).id * 646641047, i, -89308637);
            reader = new TextConfigReader(this.varpTable, i);
            if (data != null) {
                reader.readOpcodes(new PacketBuffer(data), 792702300);
            }
            cache.add(reader, i);
        }
	}
        return reader;
    }

    public void clearDefinitionCache() {
	synchronized (cache) {
        	cache.touchMarked(1537249763);
	}
    }

    public void evictDefinition(int i) {
	synchronized (cache) {
        	cache.clear(1989782061);
	}
    }

    public void evictDefinitionFlagged(int i, byte dummy) {
	synchronized (cache) {
        	cache.expireEntries(i, -612406707);
	}
    }

    public void clearDefinitionCacheB(int i) {
	synchronized (cache) {
        	cache.touchMarked(1537249763);
	}
    }

    public void clearDefinitionCacheC() {
	synchronized (cache) {
        	cache.clear(1919072501);
	}
    }

    /**
     * Same load path as getDefinition; getDefinitionCached is a third copy.
     */
    @Override
    public ConfigReader getLoadedDefinition(int i) {
        TextConfigReader reader;
	synchronized (cache) {
        reader = (TextConfigReader) cache.get(i);
        if (null == reader) {
            byte[] data = this.cacheStore.readEntry(this.varpTable.getKey(-1861016652).id * 646641047, i, 724528620);
            reader = new TextConfigReader(this.varpTable, i);
            if (data != null) {
                reader.readOpcodes(new PacketBuffer(data), 761655424);
            }
            cache.add(reader, i);
        }
	}
        return reader;
    }

    @Override
    public ConfigReader getDefinitionCached(int i) {
        TextConfigReader reader;
	synchronized (cache) {
        reader = (TextConfigReader) cache.get(i);
        if (null == reader) {
            byte[] data = this.cacheStore.readEntry(this.varpTable.getKey(-2112841967).id * 646641047, i, 931276897);
            reader = new TextConfigReader(this.varpTable, i);
            if (data != null) {
                reader.readOpcodes(new PacketBuffer(data), 1663196707);
            }
            cache.add(reader, i);
        }
	}
        return reader;
    }

    public void clearDefinitionCacheD() {
	synchronized (cache) {
        	cache.clear(2042734602);
	}
    }

    public void uncacheDefinition(int i) {
	synchronized (cache) {
        	cache.expireEntries(i, -507694476);
	}
    }

    public void uncacheDefinitionFlagged(int i) {
	synchronized (cache) {
        	cache.expireEntries(i, -808435213);
	}
    }

    public void clearCacheSoft() {
	synchronized (cache) {
        	cache.touchMarked(1537249763);
	}
    }

    public void clearCacheLazy() {
	synchronized (cache) {
        	cache.touchMarked(1537249763);
	}
    }

    /**
     * Loaders and size use this field without a null test, so it must be set before any definition
     * is requested.
     */
    CacheStore cacheStore;

    /**
     * The base-class argument is the entry size of this table's archive, or 0 when no store is
     * given.
     */
    public DefinitionProviderA(OpCode varbasetype, VarpTable varpdefinitions, Language language, CacheStore cachestore) {
        super(varbasetype, varpdefinitions, language,
           null != cachestore
           ? cachestore.getEntrySize(varpdefinitions.getKey(-1388045855).id * 646641047, (byte) 91)
           : 0);
        this.cacheStore = cachestore;
    }

    /**
     * Draws the slot sprite chosen by target near the projected screen position of entity, loading
     * and caching the sprite on first use, then queues an overlay record for the drawn box.
     * Nothing happens when the id is -1 or its byte streams cannot be loaded.
     */
    static final void drawItemSlot(MobileEntity entity, MobileEntity target, int slotIndex, int x, int y, int clipX, int clipY, int clipWidth, int clipHeight, int cycle) {
        int itemId = target.getSizeX(-743931663);
        if (itemId != -1) {
            Slot sprite = null;
            // Checked first so the byte streams are loaded and decoded only on a cache miss.
            sprite = (Slot) client.slotCache.get(itemId);
            if (sprite == null) {
                ByteStream[] streams = ArrayUtil.loadByteStreams(FontData.cacheStore, itemId, 0);
                if (streams == null) {
                    return;
                }
                sprite = GraphicsHost.spriteLoader.loadSlot(streams[0], true);
                client.slotCache.add(sprite, itemId);
            }
            Position position = entity.getWorldMatrix().translation;
	    ObjectDefinition3.projectToScreen(entity.level, (int) position.x, (int) position.y, entity.getTurnTarget((byte) -51) * 256, 0, false, false, (byte) 4);
            int drawX = (int) (x + client.offsets[0] - 18.0F);
            int drawY = (int) (y + client.offsets[1] - 16.0F - 54.0F);
            // slots are laid out in columns of four, 18 pixels apart
            drawX += slotIndex / 4 * 18;
            drawY += slotIndex % 4 * 18;

            sprite.drawSpriteAtAnchor(drawX, drawY);
            // The outline is drawn only when the entity is the target itself.
            if (entity == target) {
                GraphicsHost.spriteLoader.drawRect(drawX - 1, drawY - 1, 18, 18, -256, -1473810605);
            }
            PooledSession overlay = BitUtil2.obtainPooledPacket((short) 6885);
            overlay.target = target;
            overlay.startX = drawX * 1689754619;
            overlay.startY = drawY * -279619109;
            overlay.endTick = -821283107 * (drawX + 16);
            overlay.elapsed = -1947704841 * (drawY + 16);
	    client.overlayQueue.enqueue(overlay, (byte) 14);
        }
    }

    static TransformSet[] transformSets;
    public static CameraTools cameraTools;

    /**
     * Reads the file count of the same archive the loaders read.
     */
    @Override
    public int size(int unused) {
        return this.cacheStore.getFileCount(this.varpTable.getKey(-1212428441).id * 646641047, (byte) 0);
    }
}
