public class ComponentTarget {
	Component2 component;
	ComponentConfig config;
	Component2 parent;
}
