public class AnimationEntry {
	Object[] amounts;
	Object[] ids;
}
