public class TileEntryNode {
	NodeList entries;
}
