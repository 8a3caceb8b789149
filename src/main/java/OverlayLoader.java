/**
 * One object serves both as an argument value and as a view definition.
 */
public class OverlayLoader implements ArgumentValue, ViewDefinition {
	/** The definition of the RESIZABLE_VIEW view (ResizableView). */
	public PacketPriority getDefaultKind() {
		return PacketPriority.RESIZABLE_VIEW;
	}

	/** The client vars' values, which the host's updates of type 1 and 2 set. */
	static ConfigAccessor loader;
	static OverlayRenderer overlay;
	static int overlayCount;
	static boolean overlaysDisabled;
	/** The unsaved-changes timer of the client's own variables (the overlay store). */
	static VarSaveTimer session = new VarSaveTimer();
	// stored scaled by -666810729; reads multiply by 1439865127
	int archiveId;

	/** The archive an argument names, as ColourTags.readEntry decodes it. */
	OverlayLoader(int archiveId) {
		this.archiveId = archiveId * -666810729;
	}
}
