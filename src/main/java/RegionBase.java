public class RegionBase {
	static int baseX;
	int x;
	int y;
}
