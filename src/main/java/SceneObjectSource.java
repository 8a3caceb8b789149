public class SceneObjectSource {
}
