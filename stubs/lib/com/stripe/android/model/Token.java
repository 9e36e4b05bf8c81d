package com.stripe.android.model;

/**
 * Stand-in (see com.stripe.android.Stripe): a card token, known by its id.
 */
public class Token {
    private final String id;

    public Token(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return id;
    }
}
