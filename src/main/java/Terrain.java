/**
 * The ground height under a world position, as the overhead texts and spot animations place
 * themselves on it. The heights are TileHeights'; these are its other names.
 */
public class Terrain {

	/**
	 * heightAt and getCollisionFlags both return the same TileHeights value; heightAt is the name
	 * callers use when placing texts.
	 */
	static int heightAt(int x, int y, int plane, int unused) {
		return TileHeights.getCollisionFlags(x, y, plane, unused);
	}

	static int getCollisionFlags(int x, int y, int plane, int unused) {
		return TileHeights.getCollisionFlags(x, y, plane, unused);
	}

	Terrain() throws Throwable {
		throw new Error();
	}
}
