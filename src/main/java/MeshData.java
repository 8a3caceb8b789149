/**
 * Holds short X, Y and Z vertex arrays and a faceFlags byte array.
 */
public class MeshData {

	MeshData() {
	}

	short vertexX[];
	short vertexY[];
	short vertexZ[];
	byte faceFlags[];
}
