/**
 * An entry of the two client lists that script ops index by a popped int with no bounds or null
 * test: client.objects (BufferStrings.pushEntityValue pushes its id, read x-724133087) and
 * client.slots (SceneObject.pushObjectField pushes value x-1552248387, IntNode.pushSlotValue
 * value x125206615; the two scales cannot both be right for one field). No file creates, fills
 * or writes either list, and no field anywhere is read or written at these scales, so what the
 * entries stand for is not shown: until something fills the lists, those ops find none.
 */
public class ScriptListEntry {
	/**
	 * Both fields start at zero, as any int field does.
	 */
	int id;
	int value;
}
