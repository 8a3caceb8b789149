public class MapBase {
	int baseX;
	int baseZ;
}
