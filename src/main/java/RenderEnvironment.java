/**
 * What a renderer is created in: the source it takes its textures from. NodeList.createView hands
 * it on to Renderer.create, which hands it to the toolkit's factory under the name that factory
 * gives it (and to the toolkit as its Host).
 */
public interface RenderEnvironment extends SerializationProvider, ResourceProvider, FrameCallback, Host {
}
