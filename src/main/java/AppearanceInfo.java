public class AppearanceInfo {
	int x;
}
