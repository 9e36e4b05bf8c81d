package com.stripe.android;

import com.stripe.android.model.Token;

/**
 * Stand-in (see Stripe): the answer to a token request.
 */
public interface TokenCallback {
    void onSuccess(Token token);

    void onError(Exception error);
}
