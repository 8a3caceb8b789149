/**
 * An open interface as client.openInterfaces holds it; x is the interface id, kept scaled.
 */
public class AppearanceInfo extends LinkedNode {
	int x;
}
