public class FriendEntry {
	Object description;
	int id;
	int level;
	Object name;
	int rank;
}
