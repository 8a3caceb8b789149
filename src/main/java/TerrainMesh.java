public class TerrainMesh {
	short[][] cellIndices;
	int columns;
}
