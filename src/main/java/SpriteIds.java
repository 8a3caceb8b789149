/**
 * Shared state: headiconsPkId, hintHeadiconsId, hintMapmarkersId, mapflagId, nameIconsId, compassId.
 */
public class SpriteIds {
	/**
	 * All ids are 0 until assigned, like any static int.
	 */
	public static int headiconsPkId;
	public static int hintHeadiconsId;
	public static int hintMapmarkersId;
	public static int mapflagId;
	public static int nameIconsId;
	public static int compassId;

	SpriteIds() throws Throwable {
		throw new Error();
	}
}
