/**
 * An item's definition: its name, whether it is for members, the templates of its noted, lent
 * and bought forms, its trade restriction and how its model is posed in an inventory slot. The
 * data is opcodes until a 0: 1 name (string), 2 zoom, 3 x rotation, 4 y rotation, 5 z rotation
 * (unsigned shorts), 6 x offset, 7 y offset (signed shorts), 8 members, 9 noted template, 10
 * lent template, 11 bought template (unsigned shorts), 12 restriction (byte).
 */
public class ItemDefinition {
	int id;
	String name = "null";
	boolean members;
	// each int below is stored scaled; its readers multiply by the inverse
	int notedTemplateId = -1 * 771669959;
	int lentTemplateId = -1 * -108153047;
	int boughtTemplateId = -1 * -1652382939;
	int restriction;
	int modelZoom = 2000 * -1096599281;
	int rotationX;
	int rotationY;
	int rotationZ;
	int offsetX;
	int offsetY;

	void decode(Buffer buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte((byte) 1);
			if (opcode == 0) {
				return;
			}
			if (opcode == 1) {
				name = buffer.readString(0);
			} else if (opcode == 2) {
				modelZoom = buffer.readUnsignedShort(1) * -1096599281;
			} else if (opcode == 3) {
				rotationX = buffer.readUnsignedShort(1) * 683231883;
			} else if (opcode == 4) {
				rotationY = buffer.readUnsignedShort(1) * -1483755975;
			} else if (opcode == 5) {
				rotationZ = buffer.readUnsignedShort(1) * -1799727843;
			} else if (opcode == 6) {
				offsetX = buffer.readShort(1) * -287305215;
			} else if (opcode == 7) {
				offsetY = buffer.readShort(1) * 1468091311;
			} else if (opcode == 8) {
				members = true;
			} else if (opcode == 9) {
				notedTemplateId = buffer.readUnsignedShort(1) * 771669959;
			} else if (opcode == 10) {
				lentTemplateId = buffer.readUnsignedShort(1) * -108153047;
			} else if (opcode == 11) {
				boughtTemplateId = buffer.readUnsignedShort(1) * -1652382939;
			} else if (opcode == 12) {
				restriction = buffer.readUnsignedByte((byte) 1) * -1092386797;
			}
		}
	}
}
