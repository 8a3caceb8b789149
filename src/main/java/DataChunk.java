/**
 * Holds a byte array and three int fields, plus two script operations and an event-type test.
 * pushIntArrayElement pops three ints and a string, checks the table they name, and pushes one
 * element of the string's index array. fireWidgetScripts walks a component tree depth first,
 * firing handler A on pass 0 or handler B on pass 1. isMouseEventType accepts a fixed set of event
 * codes.
 */
public class DataChunk {

    // fields

    int width;
    /**
     * The buffer is the constructor's last argument, kept as given. The constructor stores each of
     * the three int fields multiplied by a constant, not as passed.
     */
    byte[] data;
    int offset;
    int index;

    // constructors

    DataChunk(int indexValue, int widthValue, int offsetValue, int extra, byte[] bytes) {
        index = 271521631 * indexValue;
        width = widthValue * 1954144169;
        offset = offsetValue * -383668755;
        data = bytes;
    }

    // methods

    static final void pushIntArrayElement(ScriptState scriptState, int i) {
        // Moves the stored stack size so the three int arguments sit at the new base, base+1 and
        // base+2. The string is taken off the object stack the same way.
        scriptState.intStackSize -= (819078199);
        int keyType = scriptState.intStack[-117934955 * scriptState.intStackSize];
        int tableId = scriptState.intStack[-117934955 * scriptState.intStackSize + 1];
        int elementIndex = scriptState.intStack[scriptState.intStackSize * -117934955 + 2];
        String string = (String) scriptState.objectStack[(scriptState.objectStackSize -= (-1049632545)) * -611591393];
        // A table id of -1 is refused before any lookup. The table must then match keyType in
        // charValue1 and hold 's' in charValue2, or a RuntimeException ends the script.
        if (tableId == -1) {
            throw new RuntimeException();
        } else {
            ConfigTable2 table = (ConfigStore2.dataTable.getTable(tableId, 1630744336));
            if (keyType != table.charValue1) {
                throw new RuntimeException();
            }
            if (table.charValue2 != 's') {
                throw new RuntimeException();
            }
            int[] is = table.getIndices(string, (byte) -75);
            // elementIndex must lie in 0..length-1 of the array returned for the string. For an
            // array of length 3, an index of 3 or -1 throws, and so does a null array.
            if (elementIndex >= 0 && is != null && is.length > elementIndex) {
                // Adjusts the stored size and writes the element into the slot just below it, the
                // same push pattern used by the other operations here.
                scriptState.intStack[(scriptState.intStackSize -= (1158629699)) * -117934955 - 1] = is[elementIndex];
            } else {
                throw new RuntimeException();
            }
        }
    }

    /**
     * Children are handled before their parent's own handler, because the recursion runs first.
     * Null slots in the array are skipped.
     */
    static final void fireWidgetScripts(Component2[] components, int i, byte b) {
        for (int index = 0; index < components.length; index++) {
            Component2 component = components[index];
            if (null != component) {
                // Recursion into script-made children and mapped scripts happens only for a layer
                // (type 0). The handlers below fire whether or not it is one.
                if (0 == component.type * -1371795959) {
                    if (null != component.children) {
                        fireWidgetScripts(component.children, i, (byte) -15);
                    }
                    // Sub-interfaces are found by the component id in client.subInterfaces, and
                    // their scripts are fired with the same pass value.
                    InterfaceNode mapEntry = ((InterfaceNode) client.subInterfaces.get(-1982078391 * component.id));
                    if (mapEntry != null) {
                        Base64Table.fireScripts(-19836455 * mapEntry.x, i, (byte) 80);
                    }
                }
                if (i == 0 && component.scriptHandlerA != null) {
                    ComponentEvent event = new ComponentEvent();
                    event.component = component;
                    event.args = component.scriptHandlerA;
                    ScriptRunner.run(event, -1520219359);
                }
                if (1 == i && null != component.scriptHandlerB) {
                    // A component with a child index counts only while it still sits at that slot
                    // in the parent's children. Stale components are skipped.
                    if (-870117321 * component.childIndex >= 0) {
                        Component2 parent = ComponentLookup.getInterfaceComponent(component.id * -1982078391, (byte) 9);
                        if (parent == null || parent.children == null
                                || (-870117321 * component.childIndex >= parent.children.length)
                                || (parent.children[-870117321 * component.childIndex] != component)) {
                            continue;
                        }
                    }
                    ComponentEvent event = new ComponentEvent();
                    event.component = component;
                    event.args = component.scriptHandlerB;
                    ScriptRunner.run(event, -1520219359);
                }
            }
        }
    }

    static boolean isMouseEventType(int eventType, byte i) {
        // Returns true for 2, 3, 4, 5, 6, 1001 and 1002 and false for anything else. For example,
        // 7 or 1000 gives false.
        if (eventType != 3 && 4 != eventType && 5 != eventType && 6 != eventType && 1001 != eventType && eventType != 1002) {
            if (2 == eventType) {
                return true;
            }
            return false;
        }
        return true;
    }
}
