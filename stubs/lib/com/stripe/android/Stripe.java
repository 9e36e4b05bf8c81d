package com.stripe.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

/**
 * Stand-in for the card payment service's client (a billing service, not rebuilt here). It reaches no
 * payment service: every token request is declined, so nothing is ever paid. Only code among the tests
 * may replace {@link #gateway}.
 */
public class Stripe {

    /**
     * Turns a card into a token, or throws the reason it can't.
     */
    public interface Gateway {
        Token createToken(Card card, String publishableKey) throws Exception;
    }

    public static Gateway gateway = new Gateway() {
        @Override
        public Token createToken(Card card, String publishableKey) throws Exception {
            throw new Exception("Your card was declined.");
        }
    };

    public Stripe(Context context) {
    }

    /**
     * Answers on the main thread, after the caller returns, as a network call would.
     */
    public void createToken(final Card card, final String publishableKey, final TokenCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Token token;
                try {
                    token = gateway.createToken(card, publishableKey);
                } catch (Exception e) {
                    callback.onError(e);
                    return;
                }
                callback.onSuccess(token);
            }
        });
    }
}
