/*
 * Setters put channel, feature, campaign and stage into tags, control parameters apart, and return
 * this.
 */
package io.branch.referral.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in (see io.branch.referral.Branch): how a link is tagged, and its control parameters ("$desktop_url"
 * is where the link leads).
 */
public class LinkProperties {
    public final Map<String, String> tags = new LinkedHashMap<>();
    public final Map<String, String> controlParameters = new LinkedHashMap<>();

    public LinkProperties setChannel(String channel) {
        tags.put("channel", channel);
        return this;
    }

    public LinkProperties setFeature(String feature) {
        tags.put("feature", feature);
        return this;
    }

    public LinkProperties setCampaign(String campaign) {
        tags.put("campaign", campaign);
        return this;
    }

    public LinkProperties setStage(String stage) {
        tags.put("stage", stage);
        return this;
    }

    public LinkProperties addControlParameter(String key, String value) {
        controlParameters.put(key, value);
        return this;
    }
}
