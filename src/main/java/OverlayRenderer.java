/**
 * One element of the loading screen: a View (the same interface, under the name TimedTextOverlay
 * implements).
 */
public interface OverlayRenderer extends View {
}
