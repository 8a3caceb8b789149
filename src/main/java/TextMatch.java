public class TextMatch {
	Component2 component;
	ComponentConfig group;
}
