public class QualityBenchmark {

	QualityBenchmark() throws Throwable {
		throw new Error();
	}
}
