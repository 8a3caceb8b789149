public class ItemTable {
}
