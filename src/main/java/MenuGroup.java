public class MenuGroup {
	NodeList entries;
	int rowCount;
	int size;
}
