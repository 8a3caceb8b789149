/**
 * Npc entity as AbstractPacketQueue, AmbientEffect and ConstantKind use it.
 */
public abstract class NpcEntity {
	NpcDefinition npcDefinition;
	int plane;

	abstract ObjectDefinition3 getDefinition(int arg0);

	abstract Transform getTransform();

	abstract int getTurnTarget(byte arg0);

	abstract Transform getWorldMatrix();
}
