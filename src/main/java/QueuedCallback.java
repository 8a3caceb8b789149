public class QueuedCallback {
}
