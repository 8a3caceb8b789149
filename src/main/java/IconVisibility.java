/**
 * What the platform offers (memory in megabytes, ARM, Windows), which SettingsStore checks its
 * settings against, and whether a map icon's conditions let it show.
 */
public class IconVisibility {
	static VarTypeProvider varLookup;
	static VarProvider varValues;

	int totalMemory;
	int availableMemory;
	boolean arm;
	boolean windows;

	public IconVisibility(int totalMemory, int availableMemory, boolean arm, boolean windows) {
		this.totalMemory = totalMemory;
		this.availableMemory = availableMemory;
		this.arm = arm;
		this.windows = windows;
	}

	/** The machine's memory in megabytes, which the display settings are limited by. */
	int getPlatformLevel(int unused) {
		return totalMemory;
	}

	/**
	 * Returns the same memory size as getPlatformLevel.
	 */
	int getRevision(int unused) {
		return totalMemory;
	}

	/** How many processors the machine has. */
	int getLevel(byte unused) {
		return Runtime.getRuntime().availableProcessors();
	}

	int getPlatformTier(byte unused) {
		// Gives the same processor count as getLevel.
		return getLevel(unused);
	}

	/** Whether the machine is ARM, on which the accelerated settings are locked. */
	boolean hasFeature(int unused) {
		return arm;
	}

	static boolean isVisible(ObjectDefinition2 definition, short unused) {
		// A null definition never shows; if either var source is missing, its conditions are
		// skipped and it shows.
		return definition != null && (varLookup == null || varValues == null || definition.isConditionMet(varLookup, varValues, 0));
	}
}
