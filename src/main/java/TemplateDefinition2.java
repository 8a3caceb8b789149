/**
 * Carries one int colour per instance, which is zero until something assigns it.
 */
public class TemplateDefinition2 {
	int colour;
}
