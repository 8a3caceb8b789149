/**
 * Viewport as BloomPipeline, ColourRemappingPipeline and GlCollisionMap use it.
 */
public interface Viewport {

	float getWidth();

	float getHeight();
}
