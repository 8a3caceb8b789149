/**
 * A sky or environment texture a toolkit makes for the scene (createSkyTexture, blendTextures).
 */
public abstract class ActiveTarget {
	/**
	 * The entry type a script op reports (ObjectCache.pushCurrentId: its id, or -1 for none). Its
	 * id is read with EntryType.id's scale (*1223273). Nothing in the build sets it yet.
	 */
	static EntryType target;

	/**
	 * Each subclass supplies the cube texture that backs it.
	 */
	abstract CubeTexture getCubeTexture();
}
