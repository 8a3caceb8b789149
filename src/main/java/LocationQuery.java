public class LocationQuery {
	int kind;
	int plane;
	int resultId;
	int resultRotation;
	int resultType;
	int x;
	int y;
}
