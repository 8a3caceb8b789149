/**
 * The client-wide defaults that actors read: whether NPC names are drawn, how long overhead text
 * stays (scaled by 1018619949, in frame-timer units), and the foot shadow model and its scale used
 * when a definition names none. No loader in the tree fills current yet.
 */
public class ClientOptions {
	static ClientOptions current;

	boolean drawNames;
	int textDuration;
	short footShadowModel = -1;
	byte footShadowScale;

	ClientOptions() {
	}
}
