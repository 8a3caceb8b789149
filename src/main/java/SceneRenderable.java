public class SceneRenderable {
}
