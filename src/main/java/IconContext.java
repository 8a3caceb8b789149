/**
 * What an icon is drawn for; LocDefinitionLoader keys its icons by whether there is one.
 */
public interface IconContext {
}
