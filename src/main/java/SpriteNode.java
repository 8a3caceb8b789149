/**
 * A sprite node as WidgetSpriteEntry hands it on; it reads none of its members.
 */
public interface SpriteNode {
}
