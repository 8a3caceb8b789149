public class TargetState {
	static int componentHash;
	static int count;
	static Object pendingTarget;
}
