/**
 * An overlay panel, as OverheadRenderer attaches and detaches it.
 */
public interface Overlay {
}
