public abstract class ModelPair {
	Model modelPart;
	SpriteInfo spritePart;
}
