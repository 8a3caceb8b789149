/**
 * Textured collision map as TextureBatch use it.
 */
public abstract class TexturedCollisionMap {
	int columns;
	int[] faceVertices;
	int modeFlags;
	RenderContext renderContext;
	int rows;
}
