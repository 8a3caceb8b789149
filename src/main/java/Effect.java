/**
 * A request for an item's icon, queued in GameStatics.effects until MathUtil.renderSprites draws
 * it into the item loader's image cache: x the item id, y the amount, z the outline mode,
 * rotation the shadow colour, frame the text mode, showModel to draw it worn by the local
 * player (his appearance as the icon context). advance is the request's step once drawn.
 */
public abstract class Effect extends LinkedNode {
	int frame;
	int rotation;
	boolean showModel;
	int x;
	int y;
	int z;

	/**
	 * Called once the icon is drawn, and each subclass decides its next step.
	 */
	abstract void advance(int arg0);
}
