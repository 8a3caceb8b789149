/**
 * The state of dropping an item on the map: the flag's place, the pending drop, the minimap's
 * object and icon lists and the stack of dropped groups. Values are stored scaled, as their
 * readers and writers use them.
 */
public class ClientDropper {

	static int cachedIndex;
	static int count;
	static int currentWorldId;
	static boolean dropRequested;
	static int dropState;
	static int dropStateA;
	static int dropStateB;
	static int dropStateC;
	static int dropStateD;
	static int dropX;
	static int dropY;
	static boolean flagSelected;
	static int flagX;
	static int flagY;
	static EntitySet iconList;
	static int minimapState;
	static int objectCount;
	static int[] objectIds = new int[1000];
	static int[] objectX = new int[1000];
	static int[] objectY = new int[1000];
	static int plane;
	static int primaryValue;
	static int secondaryValue;
	static int stackSize;
	static int[] stackValues = new int[1000];
	static int[] stackX = new int[1000];
	static int[] stackY = new int[1000];

	ClientDropper() throws Throwable {
		throw new Error();
	}
}
