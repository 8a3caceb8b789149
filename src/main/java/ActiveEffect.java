public class ActiveEffect {
	int id;
}
