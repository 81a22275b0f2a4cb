/*
 * Nested Failure holds the Throwable it is constructed with, unchanged.
 */
package result;

public final class Result {
	public static final class Failure {

		public final Throwable exception;

		public Failure(Throwable exception) {
			this.exception = exception;
		}
	}
}
