/**
 * A camera driven by scripts (UpdateMode.SCRIPTED): BitUtil's free camera and the camera
 * GameState2.initCollisionWorld builds. It switches to the SHARED phase before its setters run.
 */
public class PhysicsScene extends Client {

	PhysicsScene(ClientOwner owner) {
		// The mode is always SCRIPTED; only the owner differs between instances.
		super(UpdateMode.SCRIPTED, owner);
	}
}
