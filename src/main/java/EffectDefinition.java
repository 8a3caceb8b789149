public class EffectDefinition {
	int offsetX;
	int sceneId;
}
