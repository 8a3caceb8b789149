public class SerialCounter {
	static int nextSerial;

	SerialCounter() throws Throwable {
		throw new Error();
	}
}
