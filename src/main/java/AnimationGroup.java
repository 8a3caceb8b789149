public class AnimationGroup {
	int priority;
}
