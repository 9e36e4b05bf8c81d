package io.branch.referral;

/**
 * Stand-in (see Branch): why a link could not be made.
 */
public class BranchError {
    private final String message;

    public BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
