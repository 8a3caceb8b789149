public class AreaNode {
}
