public abstract class LocalEntity {
	boolean isLarge;
	int primaryIcon;
	int secondaryIcon;
}
