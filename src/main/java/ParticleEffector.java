/**
 * A model's particle effector as Model.getEffectors hands it on: a SceneObject, whose force
 * definition acts on particles (ClientContext.update takes both as one).
 */
public abstract class ParticleEffector extends SceneObject {

	ParticleEffector(int size, int depth) {
		// size and depth go to SceneObject unchanged.
		super(size, depth);
	}
}
