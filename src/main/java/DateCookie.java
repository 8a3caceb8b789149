public class DateCookie {

	DateCookie() throws Throwable {
		throw new Error();
	}
}
