public class ExtendedRenderer {
}
