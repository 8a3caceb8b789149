public class LiveState {
	int revision;
	long sessionId;
}
