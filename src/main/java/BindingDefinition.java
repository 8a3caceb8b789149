public class BindingDefinition {
	Object[] indexedAccessors;
	String name;
	Object[] namedAccessors;
	Object[] slotDefinitions;
}
