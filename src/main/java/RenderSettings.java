/**
 * A render settings as D3DRenderer hand it on; they read none of its members.
 */
public interface RenderSettings {
}
