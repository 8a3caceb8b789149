/**
 * What an icon is drawn for: the colour slot picked for each of the ten recolour palettes, which
 * FrameDef applies to the model before the icon is drawn. LocDefinitionLoader keys its icons by
 * whether there is one.
 */
public class IconContext {
	int[] colours;
}
