/**
 * The mix channels the game packets play sounds on, as the MenuType modes the zone sounds use.
 */
public class VolumeChannel {
	/**
	 * Aliases of MenuType constants, so they are identical to those instances.
	 */
	static final MenuType EFFECTS = MenuType.DEFAULT;
	static final MenuType AMBIENT = MenuType.AMBIENT_LOOP;

	VolumeChannel() throws Throwable {
		throw new Error();
	}
}
