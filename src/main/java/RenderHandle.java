/**
 * What CacheIndex.createRenderHandle hands out over a RenderUtil.
 */
public interface RenderHandle {
}
