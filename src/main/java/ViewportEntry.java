/**
 * A point of the viewport (client.sceneCache): its x (readN) and y (readA).
 */
public class ViewportEntry extends LinkedNode {
	int x;
	int y;

	/**
	 * The byte arguments are ignored; x and y are returned as stored.
	 */
	int readN(byte unused) {
		return this.x;
	}

	int readA(byte unused) {
		return this.y;
	}
}
