/**
 * Decodes a definition record from a Buffer2 and also hosts static script ops that act on
 * interface components. Each readDefinition variant reads the same layout: a kind index into
 * HuffmanCodec.getAllModes(), an extra kind and value only when that kind is SPECIAL, two strings,
 * then a count followed by that many key/value pairs stored in parallel arrays. The static ops
 * take a component id from the ScriptState int stack, resolve the component through
 * InterfaceLookup, and pass it on with the CacheEntry buffer chosen by the id's upper 16 bits.
 * setTargets stores two CacheStore references in TargetHolder's static fields.
 */
public class AccessorOwner {
    String label;
    ModelKind kind;
    ModelKind secondaryKind;
    /**
     * Keeps its initial value unless the kind read is SPECIAL, so it is only meaningful together
     * with secondaryKind.
     */
    int secondaryValue = 2147241239;
    String description;
    /**
     * keys and values are parallel arrays: entry i of one belongs to entry i of the other, and
     * both get the length read from the buffer.
     */
    public int[] keys;
    public int[] values;

    void readDefinition(Buffer2 buffer) {
        // Every read advances the same stream, so the order of these calls is the record format;
        // moving one misaligns every field after it.
        int kindIndex = buffer.readUByte(20609445);
        // The byte is used directly as an array index, so a value past the end of the mode array
        // throws ArrayIndexOutOfBoundsException.
        this.kind = HuffmanCodec.getAllModes(-806475633)[kindIndex];
        // Only SPECIAL records carry the extra kind and value; for other kinds secondaryKind and
        // secondaryValue keep whatever they held before.
        if (this.kind == ModelKind.SPECIAL) {
            int n = buffer.readUByte(-6090854);
            this.secondaryKind = HuffmanCodec.getAllModes(637050746)[n];
            this.secondaryValue = buffer.readUByte(1415059603) * -2147241239;
        }
        this.label = buffer.readString(1711106611);
        this.description = buffer.readString(-1343715212);
        // A count of zero leaves both arrays empty and skips the loop.
        int size = buffer.readUByte(-1556942269);
        this.keys = new int[size];
        this.values = new int[size];
        // Pairs are interleaved in the stream, key then value for each entry.
        for (int i = 0; i < size; i++) {
            this.keys[i] = buffer.readUByte(129156773);
            this.values[i] = buffer.readUByte(562849319);
        }
    }

    AccessorOwner() {
    }

    /**
     * Decodes the same layout as readDefinition(Buffer2), field for field, so a change to the
     * record format applies to each of these readers.
     */
    void readDefinition2(Buffer2 buffer) {
        int kindIndex = buffer.readUByte(794356033);
        this.kind = HuffmanCodec.getAllModes(-193128823)[kindIndex];
        if (this.kind == ModelKind.SPECIAL) {
            int n = buffer.readUByte(66687197);
            this.secondaryKind = HuffmanCodec.getAllModes(-254818981)[n];
            this.secondaryValue = buffer.readUByte(1172602356) * -2147241239;
        }
        this.label = buffer.readString(1709869294);
        this.description = buffer.readString(535070449);
        int size = buffer.readUByte(-290330376);
        this.keys = new int[size];
        this.values = new int[size];
        for (int i = 0; i < size; i++) {
            this.keys[i] = buffer.readUByte(-589850523);
            this.values[i] = buffer.readUByte(-135434710);
        }
    }

    /**
     * Another reader of the identical layout.
     */
    void readDefinition3(Buffer2 buffer) {
        int kindIndex = buffer.readUByte(854237894);
        this.kind = HuffmanCodec.getAllModes(-1175566570)[kindIndex];
        if (this.kind == ModelKind.SPECIAL) {
            int n = buffer.readUByte(342865815);
            this.secondaryKind = HuffmanCodec.getAllModes(-1500475617)[n];
            this.secondaryValue = buffer.readUByte(-1766655521) * -2147241239;
        }
        this.label = buffer.readString(217069582);
        this.description = buffer.readString(720519022);
        int size = buffer.readUByte(-2132731989);
        this.keys = new int[size];
        this.values = new int[size];
        for (int i = 0; i < size; i++) {
            this.keys[i] = buffer.readUByte(-593955447);
            this.values[i] = buffer.readUByte(363565966);
        }
    }

    /**
     * The int argument is not used; decoding matches the other readers.
     */
    void readDefinition(Buffer2 buffer, int dummy) {
        int kindIndex = buffer.readUByte(-1332647336);
        this.kind = HuffmanCodec.getAllModes(-1058716897)[kindIndex];
        if (this.kind == ModelKind.SPECIAL) {
            int n = buffer.readUByte(-1044649968);
            this.secondaryKind = HuffmanCodec.getAllModes(-1512337878)[n];
            this.secondaryValue = buffer.readUByte(-203281811) * -2147241239;
        }
        this.label = buffer.readString(1454750478);
        this.description = buffer.readString(1953129006);
        int size = buffer.readUByte(-901568846);
        this.keys = new int[size];
        this.values = new int[size];
        for (int i = 0; i < size; i++) {
            this.keys[i] = buffer.readUByte(-854473657);
            this.values[i] = buffer.readUByte(-647122572);
        }
    }

    static final void runClientOpA(ScriptState context, int dummy) {
        // The component id comes from the int stack; its upper 16 bits select the interface buffer
        // passed on below.
        int id = context.intStack[(context.intStackSize -= -1158629699) * -117934955];
        Component2 component = InterfaceLookup.getInterfaceComponent(id, (byte) 66);
        BufferPool.runOp(component, CacheEntry.buffers[id >> 16], context, -1388697531);
    }

    static final void pushWidgetValue(ScriptState context, byte dummy) {
        Component2 component = InterfaceLookup.getInterfaceComponent(context.intStack[(context.intStackSize -= -1158629699) * -117934955], (byte) 122);
        // The accessor's target mask for the component is written back onto the int stack as the
        // result.
        context.intStack[(context.intStackSize -= 1158629699) * -117934955 - 1] = client.getWidgetAccessor(component).getTargetMask(-1915178510);
    }

    static final void runClientOpB(ScriptState context, int dummy) {
        int id = context.intStack[(context.intStackSize -= -1158629699) * -117934955];
        Component2 component = InterfaceLookup.getInterfaceComponent(id, (byte) 117);
        // Same id handling as runClientOpA, but the component goes to MathUtil.setStateFromStack,
        // which also receives the context.
        MathUtil.setStateFromStack(component, CacheEntry.buffers[id >> 16], context, -1752082293);
    }

    public static void setTargets(CacheStore target, CacheStore secondaryTarget, int dummy, int dummy2) {
        // Both targets are replaced together and stored without any checks.
        TargetHolder.primaryTarget = target;
        TargetHolder.secondaryTarget = secondaryTarget;
    }
}
