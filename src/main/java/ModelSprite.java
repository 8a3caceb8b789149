/**
 * An entity drawn from a model that replays its positioned sounds when the component it is shown
 * in is laid out again at a new size.
 */
public abstract class ModelSprite extends MobileEntity {
	/** Replays the entity's positioned sounds for a view of width x and height y. */
	abstract void playSoundAt(int x, int y, boolean inTab, int unused);
}
