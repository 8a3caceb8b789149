/**
 * A tile on a level. x and y, and tileX and tileY, name the same tile; level and tileLevel the same
 * level.
 */
public class TileCoord {
	int level;
	int tileLevel;
	int tileX;
	int tileY;
	int x;
	int y;

	TileCoord(int level, int x, int y) {
		this.level = this.tileLevel = level;
		this.x = this.tileX = x;
		this.y = this.tileY = y;
	}
}
