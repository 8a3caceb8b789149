/**
 * What D3DRenderer is made with, under the name it gives it: the TemplateTable (settings) and the
 * RenderEnvironment (callback) that Renderer.create hands on; it reads none of their members.
 */
public interface RenderSettings {
}
