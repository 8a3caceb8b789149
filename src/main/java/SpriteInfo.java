/**
 * A sprite info as ModelPair, ModelSceneLoc hand it on; they read none of its members.
 */
public interface SpriteInfo {
}
