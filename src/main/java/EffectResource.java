/**
 * Effect resource as SpellEffectManager use it.
 */
public interface EffectResource {

	MoveContext createContext(byte arg0);

	int getId(int arg0);

	boolean isSecondary(byte arg0);

	void update(int arg0);
}
