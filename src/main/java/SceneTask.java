/**
 * A map rebuild the server asked for, with a copy of its packet's payload to decode when it runs.
 */
public class SceneTask {
	final SceneTaskType type;
	final PacketBuffer data;

	SceneTask(SceneTaskType type, PacketBuffer data) {
		this.type = type;
		this.data = data;
	}
}
