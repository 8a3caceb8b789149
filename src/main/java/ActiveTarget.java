/**
 * A sky or environment texture a toolkit makes for the scene (createSkyTexture, blendTextures).
 */
public abstract class ActiveTarget {

	abstract CubeTexture getCubeTexture();
}
