public class AttachedRenderer {
}
