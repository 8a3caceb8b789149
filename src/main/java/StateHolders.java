/**
 * The preferences in use under the name script op 817 (PacketBuilder.resetInterfaceState) reads
 * them by; ClientPreferences.use sets it with the others.
 */
public class StateHolders {

	static ClientPreferences stateHolder;

	/**
	 * stateHolder is null until ClientPreferences.use first assigns it.
	 */
	StateHolders() throws Throwable {
		throw new Error();
	}
}
