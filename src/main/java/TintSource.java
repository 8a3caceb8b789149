/**
 * The tint a tinted loc's model takes when the loc is made (SceneryObject, ModelSceneLoc). Each
 * call draws one the way an npc of a tinted definition draws its own (Npc's constructors): hue
 * 32..35, saturation 3..4, lightness 16..18 and an amount of 0..11, or 0..5 at texture detail 1.
 * The fields are stored in Slot2's scales.
 */
public class TintSource {

	Slot2 current(int unused) {
		Slot2 tint = new Slot2();
		// Math.random stays below 1, so the cast gives 0..3 and hue 32..35.
		tint.hue = (32 + (int) (Math.random() * 4.0)) * -277190189;
		tint.saturation = (3 + (int) (Math.random() * 2.0)) * -1399227823;
		tint.lightness = (16 + (int) (Math.random() * 3.0)) * 319032037;
		if (GameState.preferences.component26.getChoiceLevel(1300297692) == 1) {
			// Choice level 1 draws 0..5; any other level draws 0..11.
			tint.amount = (int) (Math.random() * 6.0) * 1713592321;
		} else {
			tint.amount = (int) (Math.random() * 12.0) * 1713592321;
		}
		return tint;
	}
}
