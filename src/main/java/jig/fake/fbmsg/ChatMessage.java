package jig.fake.fbmsg;

/**
 * One message of the chat and the side it is shown on.
 */
public class ChatMessage {
	/**
	 * false for a left-side message, true for a right-side one.
	 */
	public boolean side;
	/**
	 * Shown exactly as given; nothing checks or trims it.
	 */
	public String message;

	public ChatMessage(boolean side, String message) {
		this.side = side;
		this.message = message;
	}
}
