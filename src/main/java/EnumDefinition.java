public class EnumDefinition {
	String[] stringValues;
}
