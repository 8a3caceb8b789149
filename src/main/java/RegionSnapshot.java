/**
 * The bytes the region reports carry (ComponentLookup.queueRegionRequest and its copies in
 * CallbackQueue hand getSnapshot's copy to each AbstractSettingImpl). Nothing in the sources
 * records them, so a report carries none (null) until something does.
 */
public class RegionSnapshot {
	byte[] data;

	/** A copy of the recorded bytes, or null when none are recorded. */
	byte[] getSnapshot(byte unused) {
		// A clone, so a caller changing its copy leaves the recorded bytes as they are.
		return data == null ? null : data.clone();
	}
}
