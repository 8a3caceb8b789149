/**
 * The terrain effect a toolkit lays over its tiles, built with the toolkit and the tiles it
 * draws over.
 */
public class TerrainOverlayEffect {
	Renderer renderer;
	TerrainTiles tiles;

	TerrainOverlayEffect(Renderer renderer, TerrainTiles tiles) {
		this.renderer = renderer;
		this.tiles = tiles;
	}
}
