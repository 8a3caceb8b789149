public class TransformNodeSub5 {
	Object animator;
	Object orientation;
	Object pathStep;
	Object stallTicks;
	Object targetYaw;
}
