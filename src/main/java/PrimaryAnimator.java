public class PrimaryAnimator {
	boolean restartPending;
}
