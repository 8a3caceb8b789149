public class ShaderInit {

	ShaderInit() throws Throwable {
		throw new Error();
	}
}
