public class AnimatedNodeImpl {
	Animator animator;
}
