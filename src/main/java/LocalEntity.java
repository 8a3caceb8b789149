/**
 * Local entity as OverheadRenderer use it.
 */
public abstract class LocalEntity {
	boolean isLarge;
	int primaryIcon;
	int secondaryIcon;
}
