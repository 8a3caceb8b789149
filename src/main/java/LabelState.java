/**
 * A static holder for one shared node list; constructing it always throws.
 */
public class LabelState {
	static NodeList labelList;

	LabelState() throws Throwable {
		throw new Error();
	}
}
