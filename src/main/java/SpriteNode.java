/**
 * A sprite node as ChatFilterMode, WidgetSpriteEntry hand it on; they read none of its members.
 */
public interface SpriteNode {
}
