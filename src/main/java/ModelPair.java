/**
 * Model pair as ModelSceneLoc and SpriteInfo use it.
 */
public abstract class ModelPair {
	Model modelPart;
	SpriteInfo spritePart;
}
