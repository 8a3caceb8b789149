public class SubInterfaceNode {
	int interfaceId;
	long key;
}
