public class LabelNode {
	boolean spaced;
}
