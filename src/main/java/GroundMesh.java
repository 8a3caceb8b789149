public class GroundMesh {
	int columns;
	int rows;
	short[][] shortArrays;
	int tileShift;
	int tileSize;
}
