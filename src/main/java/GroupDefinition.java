/**
 * The definition of one loading screen (GroupLoader reads it from its group's file): the list of
 * its views' definitions, each an argument of ArgumentDecoder's typed layout (count byte, then
 * a type byte and its record per view), in the order they are drawn.
 */
public class GroupDefinition extends ArgumentDecoder {

	void load(Buffer buffer, int unused) {
		// The list is reset first, so a missing or empty buffer leaves no views rather than stale
		// ones.
		argumentValues = new ArgumentValue[0];
		if (buffer.data == null || buffer.data.length < 1) {
			return;
		}
		readArgumentsIndexed(buffer, unused);
	}
}
