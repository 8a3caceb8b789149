/**
 * Holds one scene object's id, type and rotation, narrowed to a short and bytes, together with the
 * object's source.
 */
public class SceneObjectEntry {
    byte objectType;
    short objectId;
    byte orientation;
    SceneObjectSource source;

    SceneObjectEntry(SceneObjectSource source, int id, int type, int rotation) {
        this.source = source;
        this.objectId = (short) id;
        this.objectType = (byte) type;
        this.orientation = (byte) rotation;
    }
}
