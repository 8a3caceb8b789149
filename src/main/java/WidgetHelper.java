/**
 * The helper ComponentLookup hands components to.
 */
public class WidgetHelper {
}
