public class DisplayControllerSub {
	static CounterFactory counterFactory;

	DisplayControllerSub() throws Throwable {
		throw new Error();
	}
}
