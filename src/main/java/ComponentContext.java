public class ComponentContext {
}
