/**
 * The area of the screen a widget is drawn into.
 */
public interface RenderArea {
}
