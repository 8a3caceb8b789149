public class LabelRenderer {
}
