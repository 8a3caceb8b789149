/**
 * A slot buffer as NativeRenderer hand it on; they read none of its members.
 */
public interface SlotBuffer {
}
