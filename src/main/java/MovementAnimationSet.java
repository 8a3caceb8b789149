public class MovementAnimationSet {
	Object altModelId;
	Object ambientSoundId;
	Object ambientSoundRadius;
	Object animationSpeed;
	Object blendColor;
	Object brightness;
	Object colorTint;
	Object hue;
	Object interactSoundId;
	Object lightSource;
	Object minimapIconId;
	Object modelLightness;
	Object offsetX;
	Object offsetY;
	Object recolorTint;
	Object resizeX;
	Object resizeY;
	Object scaleY;
	Object translateSpeed;
	Object walkAnim;
}
