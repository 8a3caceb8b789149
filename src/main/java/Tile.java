public class Tile {
	GroundObject groundObject;
}
