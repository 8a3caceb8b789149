/**
 * A scratch slot as NativeRenderer hand it on; they read none of its members.
 */
public interface ScratchSlot {
}
