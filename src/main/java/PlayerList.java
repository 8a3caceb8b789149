public class PlayerList {
	static Object[] appearanceBuffers;
	static Object pendingTarget;
}
