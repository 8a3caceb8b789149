public class ModelEntity {
	Model model;
}
