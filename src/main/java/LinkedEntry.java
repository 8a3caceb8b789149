public class LinkedEntry {
	int id;
	int key;
	int kind;
	int subId;
}
