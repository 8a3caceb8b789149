public class NodeLists {

	NodeLists() throws Throwable {
		throw new Error();
	}
}
