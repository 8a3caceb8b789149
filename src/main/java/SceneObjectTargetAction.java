/**
 * Target action aimed at a scene object found through a SceneLocator. Each check asks the locator
 * for the object and, when one is found, dispatches an event with the down context, x times a
 * constant, the locator and the object, then returns true. It also holds a static helper that
 * takes an int from a script state's stack and applies a boolean update to the interface component
 * it selects.
 */
public class SceneObjectTargetAction extends TargetAction {
    static boolean flag;
    SceneLocator locator;

    @Override
    public boolean isComplete() {
        SceneObject sub = locator.getSceneObject(1978830549);
        if (null != sub) {
            LogLevel.dispatchEvent(SlotContext.contextDown,
                    -19836455 * x, -1, locator, sub, (byte) -75);
            return true;
        }
        return false;
    }

    @Override
    public boolean isReady(byte flag) {
        SceneObject sub = locator.getSceneObject(1084952880);
        if (null != sub) {
            LogLevel.dispatchEvent(SlotContext.contextDown,
                    -19836455 * x, -1, locator, sub, (byte) -48);
            return true;
        }
        return false;
    }

    @Override
    public boolean isQueued() {
        SceneObject sub = locator.getSceneObject(1052015620);
        if (null != sub) {
            LogLevel.dispatchEvent(SlotContext.contextDown,
                    -19836455 * x, -1, locator, sub, (byte) -116);
            return true;
        }
        return false;
    }

    public SceneObjectTargetAction(int x, int y, SceneLocator locator) {
        super(x, y);
        this.locator = locator;
    }

    static final void dispatchComponentAction(ScriptState state, int flag) {
        // intStackSize is changed by a constant before the read, and the new size, times another
        // constant, indexes intStack.
        int value = state.intStack[(state.intStackSize -= -1158629699) * -117934955];
        // value >> 16 picks the CacheEntry slot, so 0x00050003 selects slot 5, while the full
        // value picks the component.
        BindingSet.setBooleanFromStack(ComponentLookup.getInterfaceComponent(value, (byte) 47),
                CacheEntry.slots[value >> 16], state, 0);
    }
}
