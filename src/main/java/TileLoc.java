/**
 * A loc on a map tile whose look follows a state that the server sets; a new state redraws it.
 */
public class TileLoc {
	int variable;
	int state;

	void setState(int state, byte unused) {
		if (this.state != state) {
			this.state = state;
			CameraTools.redrawAll();
		}
	}
}
