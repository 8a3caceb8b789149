/**
 * Which map rebuild a scene task carries: the primary (REBUILD_PRIMARY) or the secondary
 * (REBUILD_SECONDARY) region.
 */
public class SceneTaskType {
	static final SceneTaskType PRIMARY_BUILD = new SceneTaskType();
	static final SceneTaskType SECONDARY_BUILD = new SceneTaskType();

	SceneTaskType() {
	}
}
