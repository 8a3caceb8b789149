/**
 * Var context as VarContextHolder use it.
 */
public interface VarContext {

	void forIndex(int arg0, int arg1);
}
