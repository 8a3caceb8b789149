public class EventForwarder {
}
