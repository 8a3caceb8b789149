public class EntityRangeSorter {

	EntityRangeSorter() throws Throwable {
		throw new Error();
	}
}
