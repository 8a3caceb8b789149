public class BaseCoord {
	int baseX;
	int baseY;
}
