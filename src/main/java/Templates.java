public interface Templates {

	ChatSettings getTemplateAt(int arg0, int arg1);
}
