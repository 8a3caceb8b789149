/**
 * What a renderer is created in: the source it takes its textures from. NodeList.createView hands
 * it on to Renderer.create.
 */
public interface RenderEnvironment {
}
