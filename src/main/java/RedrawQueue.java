public class RedrawQueue {
}
