public class StringUpdate {
	Object text;
}
