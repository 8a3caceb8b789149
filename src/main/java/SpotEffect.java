public class SpotEffect {
	int handle;
}
