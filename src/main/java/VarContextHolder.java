public class VarContextHolder {
	static VarContext varContext;

	VarContextHolder() throws Throwable {
		throw new Error();
	}
}
