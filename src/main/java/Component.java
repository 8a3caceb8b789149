public class Component {
	String text;
}
