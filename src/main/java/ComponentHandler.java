public class ComponentHandler {
}
