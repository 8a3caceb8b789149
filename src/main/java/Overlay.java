/**
 * A overlay as FrameDef, InfoPanel, OverheadRenderer hand it on; they read none of its members.
 */
public interface Overlay {
}
