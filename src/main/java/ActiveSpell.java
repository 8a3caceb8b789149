public class ActiveSpell {
	int id;
	int localX;
	int localY;
	int plane;
}
