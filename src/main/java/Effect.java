/**
 * Effect as EffectGroup, ExperienceTable and MathUtil use it.
 */
public abstract class Effect {
	int frame;
	int rotation;
	boolean showModel;
	int x;
	int y;
	int z;

	abstract void advance(int arg0);

	abstract void readRecordVersioned(Buffer arg0, int arg1);

	abstract void writeRecordVersioned(StateRecord arg0, int arg1);
}
