public class AnimatedEntity {
	static Object animationSeed;
	static Object walkStep;

	AnimatedEntity() throws Throwable {
		throw new Error();
	}
}
