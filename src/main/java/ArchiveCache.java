/**
 * Keeps decoded HslColor definitions in a bounded ObjectCache keyed by int, filling misses from
 * the CacheStore archive selected by the current world's id. Each loader checks the cache under
 * the cache lock. On a miss it reads raw bytes under the store lock, decodes them into a new
 * HslColor, and adds the result back under the cache lock, so the two locks are never held at
 * once. The other instance methods pass expiry, clear and mark requests to the cache under its
 * lock. The static helpers adjust the client's camera zoom, unpack a bit field and run
 * script-stack operations.
 */
public class ArchiveCache {

    ObjectCache cache = new ObjectCache(128);
    CacheStore store;

    public void removeEntry(int key) {
        synchronized (cache) {
            cache.expireEntries(key, -743344089);
        }
    }

    public void evictEntry(int key) {
        synchronized (cache) {
            cache.expireEntries(key, -1801818190);
        }
    }

    public void clearEntryCache(int key) {
        synchronized (cache) {
            cache.clear(1958936461);
        }
    }

    public void discardEntry(int key, byte dummy) {
        synchronized (cache) {
            cache.expireEntries(key, -1971725053);
        }
    }

    public void purgeEntries(int force) {
        synchronized (cache) {
            cache.touchMarked(1537249763);
        }
    }

    public void dropEntry(int key) {
        synchronized (cache) {
            cache.expireEntries(key, -453246439);
        }
    }

    public ArchiveCache(OpCode opCode, Language language, CacheStore store) {
        this.store = store;
        // The store is asked for the current world's archive as soon as the cache is built, so
        // store must be non-null here.
        this.store.requestArchive(CacheIndex.currentWorld.id * 646641047, (byte) 52);
    }

    public HslColor loadDefinition(int key) {
        HslColor definition;
        // Only the lookup is locked; the store read and decoding below run without the cache lock,
        // so other threads can use the cache meanwhile.
        synchronized (cache) {
            definition = (HslColor) cache.get(key);
        }

        if (null != definition) {
            return definition;
        } else {
            byte[] data;
            synchronized (store) {
                // The archive is chosen from the world id at the moment of the call, not the one
                // current at construction.
                data = store.readEntry(646641047 * CacheIndex.currentWorld.id, key, 1100459831);
            }

            // A missing entry still yields a default HslColor, and that default is cached below,
            // so the key is not read from the store again while it stays in the cache.
            definition = new HslColor();
            if (null != data) {
                definition.decodeAllFields(new PacketReader(data), (byte) 87);
            }

            synchronized (cache) {
                cache.add(definition, key);
                return definition;
            }
        }
    }

    /** Replaces the cache with an empty one of the given size. */
    public void setCacheSize(int size, byte unused) {
        synchronized (cache) {
            cache = new ObjectCache(size);
        }
    }

    public void setCapacity(int size, byte unused) {
        setCacheSize(size, unused);
    }

    /** Drops the definitions older than age. */
    public void trimCache(int age, int unused) {
        synchronized (cache) {
            cache.expireEntries(age, unused);
        }
    }

    public void clearCache() {
        synchronized (cache) {
            cache.clear(1885795294);
        }
    }

    public void flushCache() {
        synchronized (cache) {
            cache.clear(1955454044);
        }
    }

    /**
     * Same cache-then-store path as loadDefinition; only the constant arguments passed on differ.
     */
    public HslColor loadDefinitionAlt(int key) {
        HslColor definition;
        synchronized (cache) {
            definition = (HslColor) cache.get(key);
        }

        if (null != definition) {
            return definition;
        } else {
            byte[] data;
            synchronized (store) {
                data = store.readEntry(646641047 * CacheIndex.currentWorld.id, key, -562722910);
            }

            definition = new HslColor();
            if (null != data) {
                definition.decodeAllFields(new PacketReader(data), (byte) 42);
            }

            synchronized (cache) {
                cache.add(definition, key);
                return definition;
            }
        }
    }

    public void deleteEntry(int key) {
        synchronized (cache) {
            cache.expireEntries(key, -806894221);
        }
    }

    public void releaseEntry(int key) {
        synchronized (cache) {
            cache.expireEntries(key, -1128299011);
        }
    }

    public HslColor loadDefinitionSized(int key, int dummy) {
        HslColor definition;
        synchronized (cache) {
            definition = (HslColor) cache.get(key);
        }

        if (null != definition) {
            return definition;
        } else {
            byte[] data;
            synchronized (store) {
                data = store.readEntry(646641047 * CacheIndex.currentWorld.id, key, 811144808);
            }

            definition = new HslColor();
            if (null != data) {
                definition.decodeAllFields(new PacketReader(data), (byte) 6);
            }

            synchronized (cache) {
                cache.add(definition, key);
                return definition;
            }
        }
    }

    public HslColor loadDefinitionBackup(int key) {
        HslColor definition;
        synchronized (cache) {
            definition = (HslColor) cache.get(key);
        }

        if (null != definition) {
            return definition;
        } else {
            byte[] data;
            synchronized (store) {
                data = store.readEntry(646641047 * CacheIndex.currentWorld.id, key, -876991387);
            }

            definition = new HslColor();
            if (null != data) {
                definition.decodeAllFields(new PacketReader(data), (byte) 56);
            }

            synchronized (cache) {
                cache.add(definition, key);
                return definition;
            }
        }
    }

    public void resetCache() {
        synchronized (cache) {
            cache.touchMarked(1537249763);
        }
    }

    public void purgeCache() {
        synchronized (cache) {
            cache.touchMarked(1537249763);
        }
    }

	public static final void easeCameraZoom(byte dummy) {
		if (client.cameraZoomEased) {
			return;
		}
		// Moves the zoom offset halfway toward -12 in one step: an offset of 0 becomes -6, and -20
		// becomes -16.
		client.cameraZoomOffset += (-12.0F - client.cameraZoomOffset) / 2.0F;
		client.cameraDirty = true;
		// Setting the flag makes later calls return at once until it is cleared.
		client.cameraZoomEased = true;
	}

    static final int unpackPlaneBits(int value, int dummy) {
        // Keeps bits 11 to 17 of value as a number from 0 to 127; for 6144 (3 << 11) it gives 3.
        // Masking after the signed shift keeps negative inputs in that range too.
        return value >> 11 & 127;
    }

    static final void applyMovement(ScriptState state, byte dummy) {
        // The state's flag picks which camera path's component and config feed the setup.
        CameraPath path = state.useSecondary ? state.secondaryPath : state.primaryPath;
        InterfaceOpcodes.executeCameraSetup(path.component, path.config, state, (byte) -88);
    }

    static final void formatTimeUtc(ScriptState state, int dummy) {
        // The int is widened to long before multiplying by 60000, so large values do not overflow
        // int; 1440 becomes 86,400,000. The date is formatted with the client's language code and
        // gets " UTC" appended before it is stored on the object stack.
        state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = TimeUtils.formatDate((long) state.intStack[(state.intStackSize -= -1158629699) * -117934955] * 60000L, client.language.getCode(-687572509), true, -355337989) + " UTC";
    }
}
