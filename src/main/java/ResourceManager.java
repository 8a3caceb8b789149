public class ResourceManager {
}
