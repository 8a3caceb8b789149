/**
 * Stand-in: the OpenGL toolkit's texture mapper for RenderStateManager state 7. It belongs to the
 * OpenGL toolkit, which this build never creates (the OpenGL binding is a stand-in:
 * prinevio.OpenGL.init answers 0), and a renderer is not rebuilt here; which of the mapper kinds
 * that exist (DepthFade, Scrolling, Sphere, Simple) would serve this state is not shown. So every
 * hook is a plain stand-in: nothing is set up or bound, and it reports no sphere-mapping or
 * combine support (RenderStateManager then falls back to another state).
 */
public class DirectTextureMapper extends StandInTextureMapper {

	/**
	 * Adds no state or behaviour of its own. Every hook comes unchanged from StandInTextureMapper,
	 * bound to renderer.
	 */
	DirectTextureMapper(GlRenderer renderer) {
		super(renderer);
	}
}
