package io.branch.referral;

/**
 * Stand-in for the deep-link service's client (a link service, not rebuilt here): only the callback type
 * that link creation answers through. BranchUniversalObject makes the link itself.
 */
public class Branch {

    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }
}
