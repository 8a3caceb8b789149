public class SpotAnimEntry extends LinkedNode {
	MobileEntity model;
}
