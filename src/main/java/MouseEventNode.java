public class MouseEventNode extends LinkedNode {
}
