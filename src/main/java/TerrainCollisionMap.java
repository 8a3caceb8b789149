/**
 * Terrain collision map as PointLightGroundMesh use it.
 */
public abstract class TerrainCollisionMap {
	int columns;
	int rows;
	int tileShift;
	int tileSize;
	int[] tileU;
	int[] tileV;
	int[] tileVertices;
	int[] triangleIndices;

	abstract int getRawValue(int arg0, int arg1, int arg2);

	abstract int sampleBilinear(int arg0, int arg1, int arg2);
}
