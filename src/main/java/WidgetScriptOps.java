public class WidgetScriptOps {
    public static final int SIZE = 6;

    /**
     * Any attempt to instantiate throws; the class holds only static ops.
     */
    WidgetScriptOps() throws Throwable {
        throw new Error();
    }

    static final void executePrimaryOp(ScriptState state, int check) {
        CameraPath ref = state.useSecondary ? state.secondaryPath : state.primaryPath;
        PrimaryWidgetOp.execute(ref.component, ref.config, state, (byte) -31);
    }

    static final void pushWidgetStateById(ScriptState state, int check) {
        Component2 widget = ComponentLookup.getInterfaceComponent(state.intStack[(state.intStackSize -= -1158629699) * -117934955], (byte) 105);
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = widget.rotationX * -980484901;
    }

    /**
     * Always pushes two strings, the name and then the previous name. Both are empty unless the
     * friend list state is 2 and the index is below the friend count.
     */
    static final void pushFriendNames(ScriptState state, int check) {
        int index = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        if (995972985 * client.friendListState == 2 && index < client.friendCount * -1864493739) {
            ScriptHandlers friend = client.friends[index];
            state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = friend.name;
            if (null != friend.previousName) {
                state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = friend.previousName;
            } else {
                state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = "";
            }
        } else {
            state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = "";
            state.objectStack[(state.objectStackSize -= 1049632545) * -611591393 - 1] = "";
        }
    }

    /**
     * After the level option is set, the current mode is applied again and preferences are saved.
     * The option is component14, the one setting the toolkit reads when it is created (its
     * multisample count, CallbackAdapter.loadMedia), which is why the toolkit is built again.
     */
    static final void setLevelOption(ScriptState state, int check) {
        GameState.preferences.applyToComponentRange(GameState.preferences.component14,
                state.intStack[(state.intStackSize -= -1158629699) * -117934955], 126215893);
        ScreenModeSetter.applyStateChange(GameState.preferences.derivedComponent25.getLevelC(-320768971), false,
                2069442325);
        CacheStore.saveSettings(156108876);
    }

    static final void pushSwitchEnabled(ScriptState state, int check) {
        // Pushes 1 only when the switch value is exactly 1.
        state.intStack[(state.intStackSize -= 1158629699) * -117934955 - 1] = GameState.preferences.component10.getLevelFor(1511577066)
                == 1 ? 1 : 0;
    }

    static final void executeSecondaryOp(ScriptState state, int check) {
        CameraPath ref = state.useSecondary ? state.secondaryPath : state.primaryPath;
        SecondaryWidgetOp.execute(ref.component, ref.config, state, 2057713490);
    }

    /**
     * An explicit parent id wins. Otherwise, for a group that is not top level, the parent is the
     * component the interface is opened in. Returns null if neither is found.
     */
    public static final Component2 findParent(ComponentConfig group, Component2 widget, int check) {
        if (-1 != widget.parentId * 782001749) {
            return group.getComponent(widget.parentId * 782001749, -2044845443);
        }
        if (!group.topLevel) {
            // The upper half of a component id is its interface id; find the component the interface is opened in.
            int interfaceId = -1982078391 * widget.id >>> 16;
            HashTableIterator iterator = new HashTableIterator(client.subInterfaces);
            for (InterfaceNode node = (InterfaceNode) iterator.first(1033367648); null != node; node = (InterfaceNode) iterator.next()) {
                if (interfaceId == node.x * -19836455) {
                    return ComponentLookup.getInterfaceComponent((int) (-3545590250604181279L * node.key), (byte) 87);
                }
            }
        }
        return null;
    }

    static CachedNode getCachedEntry(int id, boolean flag, int check) {
        // The flag sets the sign bit so flagged and unflagged ids get different keys; id 5 flagged
        // becomes 0x80000005. Ids must fit in 31 bits.
        return (CachedNode) CachedNode.table.get(id | (flag ? Integer.MIN_VALUE : 0));
    }

    static final void setToggleState(Component2 widget, ComponentConfig group, ScriptState state, byte check) {
        // Only 1 counts as on; any other popped value turns the toggle off.
        widget.toggleState = state.intStack[(state.intStackSize -= -1158629699) * -117934955] == 1;
    }

    /**
     * setToggleState on a popped component (ObjectDefinition3.applyToPoppedWidget); its twin on the
     * script's own component is ScriptVarType.runOnTargetWidget. The first commit's WidgetScriptOps
     * has no applyOp (nor execute, the name that twin calls) and setToggleState is its only op of
     * this shape.
     */
    static final void applyOp(Component2 component, ComponentConfig config, ScriptState state, int check) {
        setToggleState(component, config, state, (byte) 0);
    }
}
