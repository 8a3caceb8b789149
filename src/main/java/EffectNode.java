/**
 * A list node for an effect. As a spot animation on an entity it holds the definition and the
 * last event added for it; as a world effect (activeEffects) it holds the tile, kind, duration,
 * intensity and mesh, each int kept in its callers' scale; as a loc model's attachment it is
 * the AttachmentData the scene keeps on the tiles.
 */
public class EffectNode extends AttachmentData {
	static NodeList activeEffects = new NodeList();
	boolean active;
	ModelConfig definition;
	int duration;
	boolean finished;
	int intensity;
	int kind;
	MeshData3 mesh;
	int x;
	int y;
	int eventTime;
	int eventOffsetX;
	int eventOffsetY;
	int eventPriority;
	int eventCount;

	EffectNode() {
	}

	EffectNode(ModelConfig definition) {
		this.definition = definition;
	}

	/**
	 * Starts the animation again: the latest event replaces the one before.
	 */
	void addEvent(int time, int offsetX, int offsetY, int priority, int unused) {
		eventTime = time;
		eventOffsetX = offsetX;
		eventOffsetY = offsetY;
		eventPriority = priority;
		eventCount++;
	}

}
