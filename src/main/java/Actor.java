public class Actor {
	int animTimerC;
	Object animation;
	Object animationCycle;
	PrimaryAnimator animator;
	int cycle;
	int moveSpeed;
	Object[] overlayAnims;
	Object plane;
	Animator seqAnimator;
	int spotAnimTimer;
	Object[] spotAnims;
	int updateCycle;
	Object[] variantAnimations;
	Object waypoints;
}
