public class Anchor {
	int defaultUnderlayId;
	int underlayCount;
	int value;
}
