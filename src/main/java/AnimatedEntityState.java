public class AnimatedEntityState {
	Object definition;
	int walkStep;
}
