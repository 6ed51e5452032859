/*
 * Checked exception that wraps a response code and message in a BillingResult, kept in the public
 * detail field, and uses that result's message as its own, with an optional cause.
 */
package app.events;

public class DetailedException extends Exception {
    public BillingResult detail;

    public DetailedException(int response, String message) {
        this(new BillingResult(response, message), null);
    }

    public DetailedException(int response, String message, Exception e) {
        this(new BillingResult(response, message), e);
    }

    private DetailedException(BillingResult result, Exception e) {
        super(result.message, e);
        this.detail = result;
    }
}
