public class Precondition {
}
