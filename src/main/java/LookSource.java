public interface LookSource {

	Position getTarget(int arg0);
}
