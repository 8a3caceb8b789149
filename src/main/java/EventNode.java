public class EventNode extends LinkedNode {
}
