public class FixedRenderer {
}
