public class ComponentTree {
}
