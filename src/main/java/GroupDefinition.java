/**
 * The definition of a group that a load task works through: the file ids it holds, as an
 * unsigned short count and then the unsigned short ids.
 */
public class GroupDefinition {
	int[] fileIds = new int[0];

	void load(Buffer buffer, int unused) {
		if (buffer.data == null || buffer.data.length < 2) {
			return;
		}
		fileIds = new int[buffer.readUnsignedShort(1)];
		for (int i = 0; i < fileIds.length; ++i) {
			fileIds[i] = buffer.readUnsignedShort(1);
		}
	}
}
