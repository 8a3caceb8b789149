public class StreamConnection {
}
