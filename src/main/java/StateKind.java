public class StateKind {
    static StateKind KIND_SIX;
    public int typeId;
    static StateKind KIND_THREE;
    public static StateKind KIND_FOUR;
    static StateKind KIND_FIVE;
    static StateKind KIND_SEVEN;
    public static StateKind KIND_ONE = new StateKind(1);
    static StateKind KIND_EIGHT;
    static StateKind KIND_NINE;
    static StateKind KIND_TWO = new StateKind(2);

    static {
        KIND_THREE = new StateKind(3);
        KIND_FOUR = new StateKind(4);
        KIND_FIVE = new StateKind(5);
        KIND_SIX = new StateKind(6);
        KIND_SEVEN = new StateKind(7);
        KIND_EIGHT = new StateKind(8);
        KIND_NINE = new StateKind(9);
    }

    // The defaults files of the mode store that the loader and CodecBase read, by kind.
    static StateKind STATE_6509 = KIND_ONE;
    static StateKind STATE_CONFIG = KIND_TWO;
    static StateKind STATE_6512 = KIND_THREE;

    StateKind(int value) {
        typeId = value * 1591672591;
    }

    /**
     * Pops one string off the object stack and sets it as the widget's triggered listener.
     * listenerTriggers stays null when the string carries no trigger list.
     */
    static final void setTriggeredListener(Component2 widget, ComponentConfig group, ScriptState state, byte check) {
        String s = (String) state.objectStack[(state.objectStackSize -= -1049632545) * -611591393];
        int[] triggers = ScriptTriggerParser.parseTriggers(s, state, (byte) -51);
        // A trigger list is marked by one trailing character, which is stripped before parsing.
        if (triggers != null) {
            s = s.substring(0, s.length() - 1);
        }
        widget.triggeredListener = ScriptListenerParser.parseListener(s, state, -1162104649);
        widget.listenerTriggers = triggers;
        widget.hasListeners = true;
    }

    static final void pushWidgetProperty(ScriptState state, int check) {
        // The secondary flag picks which component the script acts on.
        Component2 widget = (state.useSecondary ? state.secondaryPath : state.primaryPath).component;
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = widget.propertyValue * 2119007899;
    }

    static final void renderFromStack(ScriptState state, int check) {
        // Five ints are popped at once and read from the new top upward. The renderer takes them
        // in a different order: the fourth comes before the draw mode, and the fifth and third go
        // last.
        state.intStackSize -= -1498181199;
        int first = state.intStack[-117934955 * state.intStackSize];
        int second = state.intStack[1 + state.intStackSize * -117934955];
        int third = state.intStack[2 + -117934955 * state.intStackSize];
        int fourth = state.intStack[-117934955 * state.intStackSize + 3];
        int fifth = state.intStack[4 + state.intStackSize * -117934955];
        MenuHolder.menuState.addSpriteEffect(SoundKind.DEFAULT, first, second, fourth,
                VolumeChannel.EFFECTS.getFlagMasked((byte) 1), SoundPriority.NORMAL, 0.0F, 0.0F, null, 0, fifth, third,
                1939892619);
    }

    static final void refreshSwitchOption(ScriptState state, byte check) {
        Executor.resetChatFilter(1495767019);
        // Clearing pending after the refresh marks the redraw the refresh requested as handled.
        ChatFilterState.pending = false;
    }

    /**
     * With reload false, nothing is closed or reopened; the interfaces are only marked loaded.
     */
    static void reloadInterfaces(boolean reload, int check) {
        if (reload) {
            if (client.rootInterfaceId * -1035837083 != -1) {
                Animation.closeInterface(-1035837083 * client.rootInterfaceId, (byte) -20);
            }
            for (InterfaceNode node = (InterfaceNode) client.subInterfaces.first((short) 27884); node != null; node = (InterfaceNode) client.subInterfaces.next(-1686326540)) {
                // Closing may unlink the node; restart from the head of the table in that case.
                if (!node.isLinkedAt(1274948337)) {
                    node = (InterfaceNode) client.subInterfaces.first((short) 23348);
                    if (node == null) {
                        break;
                    }
                }
                CameraData.updateChildren(node, true, false, -2037126312);
            }
            client.rootInterfaceId = 393877395;
            // The table is replaced rather than emptied, so nothing still holding the old table
            // can reach the new nodes.
            client.subInterfaces = new LongHashTable(8);
            SceneCleanup.clear(2098664936);
            // The root id comes from the client's default config (its opcode 6 value, read with
            // this scale). A value of -1 means no root, so the viewport, layout and open steps are
            // skipped.
            client.rootInterfaceId = PriorityLevel.codec.offsetY * 337922585;
            if (-1035837083 * client.rootInterfaceId != -1) {
                CacheKeyImpl.loadScene(false, (byte) -107);
                GraphicsFlush.flush(434576218);
                SceneLoader.load(client.rootInterfaceId * -1035837083, null, 847537349);
            }
        }
        ClientState.interfacesLoaded = true;
    }

    public static void setSceneMode(int mode, int check) {
        // Modes outside 0..2 fall back to 0.
        if (mode < 0 || mode > 2) {
            mode = 0;
        }
        ParticlePool.modeIndex = 1998969635 * mode;
        // The array holds one slot more than the capacity of the chosen mode. Resetting both
        // indices discards anything buffered.
        ParticleSlots.slots = new ClientContext[BitMasks.masks[ParticlePool.modeIndex * -1869075317]
                + 1];
        ParticlePool.readIndex = 0;
        ParticlePool.writeIndex = 0;
    }

    public static void submitEvent(int low, int high, int check) {
        // high fills the upper 32 bits. For example, high 1 and low 5 give 0x100000005.
        PacketFactory.create(17, (long) high << 32 | low).submit(-1983971874);
    }

    /**
     * The movement variant's animation step of an actor's tick (GlyphPainter.updateActorPosition,
     * with the movement direction as the variant). Does nothing when the actor has no variant
     * animations or check is 2. The movement animator restarts only when the variant's id differs
     * from the current one. It keeps the current delay and records the client cycle it restarted at.
     */
    static void updateVariantAnimation(MobileEntity actor, int variantId, byte check) {
        if (null != actor.variantAnimations) {
            if (check == 2) {
                return;
            }
            Variant variant = (Variant) Lookup.byId(SteeringBehaviour.getVariants(-786805341), variantId, (short) -9353);
            int animationId = actor.variantAnimations[variant.getIndex(1948726900)];
            if (animationId != actor.animatorSub1.getSequenceId((byte) 8)) {
                if (check == 2) {
                    return;
                }
                actor.animatorSub1.restartSequence(animationId, actor.animatorSub1.getDelay(496153528));
                actor.animationCycle = 1652238537 * (-1041861617 * client.cycle);
            }
        }
    }
}
