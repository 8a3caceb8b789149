public class Accessor {
}
