public class ReportRecord {

	ReportRecord() throws Throwable {
		throw new Error();
	}
}
