public abstract class CollisionMapTerrain {
	int columns;
	int[] faceIndices;
	int[] offsetsX;
	int[] offsetsZ;
	int rows;
	int tileShift;
	int tileSize;

	abstract int getRawValue(int arg0, int arg1, int arg2);

	abstract int sampleBilinear(int arg0, int arg1, int arg2);
}
