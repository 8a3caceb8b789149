/**
 * A client option that is either on or off.
 */
public class ToggleOption {
	boolean enabled;

	boolean isEnabled(int unused) {
		return enabled;
	}
}
