/**
 * The location shape of a scene location drawn from one model: the centre-piece shape, 10.
 */
public class EntityType {
	static WidgetType modelLoc = WidgetType.TYPE_10;

	EntityType() throws Throwable {
		throw new Error();
	}
}
