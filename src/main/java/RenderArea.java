/**
 * The area of the screen a widget is drawn into: the minimap's shape (DrawContext) for its icons.
 */
public interface RenderArea {
}
