/**
 * A model's particle emitter as Model.getEmitters hands it on: a Tracker, whose definition and
 * triangle a ParticleSystem emits from (ClientContext.update takes both as one).
 */
public class ParticleEmitter extends Tracker {

	ParticleEmitter(int shapeID, int originX, int originY, int sizeX, int sizeY, byte variant) {
		// All six arguments go to Tracker unchanged, with variant still a byte.
		super(shapeID, originX, originY, sizeX, sizeY, variant);
	}
}
