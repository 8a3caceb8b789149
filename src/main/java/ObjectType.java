public abstract class ObjectType {
	int mapIcon;
}
