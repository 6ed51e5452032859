/*
 * Holds a billing response code and its message. Only code 0 counts as success, so every other
 * code, negative helper codes included, is a failure.
 */
package app.events;

/**
 * Réponse du billing : un code (0 = succès) et son message.
 */
public class BillingResult {
    public int response;
    public String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public int getResponse() {
        return response;
    }

    @Override
    public String toString() {
        // For example, code 3 with "Billing service unavailable on device." prints "Billing
        // service unavailable on device. (3:Billing unavailable)".
        return message + " (" + BillingHelper.getResponseDesc(response) + ")";
    }
}
