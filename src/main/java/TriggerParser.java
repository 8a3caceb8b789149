public class TriggerParser {

	TriggerParser() throws Throwable {
		throw new Error();
	}
}
