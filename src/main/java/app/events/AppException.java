/*
 * Checked exception that only passes a detail message to Exception.
 */
package app.events;

public class AppException extends Exception {
    public AppException(String detailMessage) {
        super(detailMessage);
    }
}
