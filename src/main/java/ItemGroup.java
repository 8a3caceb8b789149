public class ItemGroup {
	Object entries;
}
