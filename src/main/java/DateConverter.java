public class DateConverter {

	DateConverter() throws Throwable {
		throw new Error();
	}
}
