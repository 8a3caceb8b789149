public class Context {
}
