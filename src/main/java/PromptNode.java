/**
 * The menu's cancel row (action 1006), made once at world entry by VarBaseType.createLoginPrompt
 * with queueSubmission's twelve arguments: a menu row like every QueuedRequest.
 * GameStarter.resetState queues it first in each new menu (CameraTools.resetEntry).
 */
public class PromptNode extends QueuedRequest {
	PromptNode(String text, String target, int index, int kind, int param, long key, int argA, int argB, boolean flagA, boolean flagB, long keyB, boolean flagC) {
		// All twelve arguments go on unchanged; QueuedRequest does the scaling.
		super(text, target, index, kind, param, key, argA, argB, flagA, flagB, keyB, flagC);
	}
}
