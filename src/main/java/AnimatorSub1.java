public class AnimatorSub1 {
	Object sequenceActive;
}
