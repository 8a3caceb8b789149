/**
 * Loads DefinitionEntry records by id through an ObjectCache built with 64. Ids below 32768 are
 * read from smallStore. Ids of 32768 and above are read from largeStore at id & 0x7fff, so 32770
 * reads file 2, and then get their large flags applied. A missing file still produces an empty
 * entry, which is cached like any other. The three getters share this path and differ only in
 * constant arguments. The constructor prepares each non-null store, and a getter that reaches a
 * null store throws NullPointerException. The static script ops forward a chosen camera path, copy
 * a friend's name, or push 1 when the camera mode is 4 and 0 otherwise.
 */
public class SpriteStore {
    /** A component waiting to be redrawn; GameLoopTasks redraws it after 15 ticks. */
    public static Component2 pendingComponent;
    /** The right edge sprite of overlay headers (OverlayText), the mirror of SpriteCache's left one. */
    static Sprite headerRightSprite;

    CacheStore smallStore;
    CacheStore largeStore;
    ObjectCache cache = new ObjectCache(64);
    final static int smallIdOffset = 0;
    final static int largeIdFlag = 32768;
    static Component2 tempComponent;

    public DefinitionEntry getSpriteCached(int spriteId, byte ignored) {
        DefinitionEntry sprite = (DefinitionEntry) cache.get(spriteId);
        if (sprite != null) {
            return sprite;
        } else {
            byte[] data;
            // Ids from 32768 upwards are read from the second store
            if (spriteId >= largeIdFlag) {
                data = largeStore.readFile(smallIdOffset, spriteId & 0x7fff, -497289348);
            } else {
                data = smallStore.readFile(smallIdOffset, spriteId, 1397299574);
            }

            sprite = new DefinitionEntry();
            if (null != data) {
                sprite.readRecords(new Buffer(data), (short) -4163);
            }

            if (spriteId >= largeIdFlag) {
                sprite.applyLargeFlags((byte) 100);
            }

            cache.add(sprite, spriteId);
            return sprite;
        }
    }

    public DefinitionEntry getSpriteFresh(int spriteId) {
        DefinitionEntry sprite = (DefinitionEntry) cache.get(spriteId);
        if (sprite != null) {
            return sprite;
        } else {
            byte[] data;
            if (spriteId >= largeIdFlag) {
                data = largeStore.readFile(smallIdOffset, spriteId & 0x7fff, 1867074168);
            } else {
                data = smallStore.readFile(smallIdOffset, spriteId, 494644125);
            }

            sprite = new DefinitionEntry();
            if (null != data) {
                sprite.readRecords(new Buffer(data), (short) -6477);
            }

            if (spriteId >= largeIdFlag) {
                sprite.applyLargeFlags((byte) 86);
            }

            cache.add(sprite, spriteId);
            return sprite;
        }
    }

    public DefinitionEntry getSpriteRaw(int spriteId) {
        DefinitionEntry sprite = (DefinitionEntry) cache.get(spriteId);
        if (sprite != null) {
            return sprite;
        } else {
            byte[] data;
            if (spriteId >= largeIdFlag) {
                data = largeStore.readFile(smallIdOffset, spriteId & 0x7fff, 430130029);
            } else {
                data = smallStore.readFile(smallIdOffset, spriteId, 2056009660);
            }

            sprite = new DefinitionEntry();
            if (null != data) {
                sprite.readRecords(new Buffer(data), (short) -4486);
            }

            if (spriteId >= largeIdFlag) {
                sprite.applyLargeFlags((byte) 43);
            }

            cache.add(sprite, spriteId);
            return sprite;
        }
    }

    public SpriteStore(Language language, CacheStore smallStore, CacheStore largeStore) {
        this.smallStore = smallStore;
        this.largeStore = largeStore;
        if (null != this.smallStore) {
            this.smallStore.prepare(smallIdOffset, (byte) -100);
        }

        if (this.largeStore != null) {
            this.largeStore.prepare(smallIdOffset, (byte) 90);
        }
    }

    static final void handleSelect(ScriptState state, int ignored) {
        CameraPath path = state.useSecondary ? state.secondaryPath : state.primaryPath;
        RenderConstants.applyMenuAction(path.component, path.config, state, 1999489301);
    }

    static final void copyPlayerName(Component2 component, ComponentConfig config, ScriptState state, int ignored) {
        int index = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        // The name is copied only when the friend list is loaded (state 2) and the index is below the
        // friend count.
        if(2 == client.friendListState * 995972985 && index < client.friendCount * -1864493739) {
            component.name = client.friends[index].name;
        }
    }

    static final void isFullscreenMode(ScriptState state, int ignored) {
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = CameraMode.mode * 1225671807 == 4 ? 1 : 0;
    }

    static final void lookupVarbit(ScriptState state, int ignored) {
        int arg0 = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = GameState.context.component23.getStatus(arg0, -378323841);
    }
}
