/**
 * A render listener as OverheadRenderer hand it on; they read none of its members.
 */
public interface RenderListener {
}
