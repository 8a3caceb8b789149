/**
 * Groups a mesh's coordinate, texture, normal, colour, index and face-type arrays with a base
 * vertex and a count.
 */
public class MeshBuffers {

	short baseVertex;
	short vertexCount;
	short[] xCoords;
	short[] yCoords;
	short[] zCoords;
	int[] faceColors;
	short[] texU;
	short[] texV;
	int[] indices;
	short[] normals;
	byte[] faceTypes;

	MeshBuffers() {}
}
