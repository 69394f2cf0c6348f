public class Utils {

	/**
	 * Prints the message to standard error and ends the program with status 1
	 */
	public static void error(String message) {
		System.err.println(message);
		System.exit(1);
	}

}
