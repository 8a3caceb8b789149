/**
 * An entity whose model the client keeps by index, so that it can replay its positioned sounds
 * (playSoundAt) when the component it is shown in is laid out again.
 */
public abstract class ModelSprite extends MobileEntity {
	ModelSprite(Scene scene, StatSource stats) {
		super(scene, stats);
	}
}
