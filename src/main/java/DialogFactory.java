public class DialogFactory {

	DialogFactory() throws Throwable {
		throw new Error();
	}

	static Dialog createDialog(String id, String text, boolean modal, byte unused) {
		return new Dialog(id, text, modal);
	}
}
