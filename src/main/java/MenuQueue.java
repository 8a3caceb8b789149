public class MenuQueue {
}
