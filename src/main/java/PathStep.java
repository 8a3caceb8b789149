public class PathStep {
}
