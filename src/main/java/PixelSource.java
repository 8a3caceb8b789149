/**
 * Something pixels can be read from: a texture, a frame buffer attachment or a raster.
 */
public interface PixelSource {
}
