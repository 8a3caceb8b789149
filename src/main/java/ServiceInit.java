public class ServiceInit {

	ServiceInit() throws Throwable {
		throw new Error();
	}
}
