/*
 * Keeps the shared item's id, title, image and metadata; index modes are ignored, and
 * generateShortUrl answers at once with the "$desktop_url" target plus those values as query,
 * where Branch's class asks its service for a short link.
 */
package io.branch.indexing;

import android.content.Context;
import android.net.Uri;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.ContentMetadata;
import io.branch.referral.util.LinkProperties;

import java.util.Map;

/**
 * Stand-in (see io.branch.referral.Branch): the shared object. generateShortUrl makes the link here, from
 * the "$desktop_url" control parameter with this object's and the link properties' values as its query.
 */
public class BranchUniversalObject {

    public enum CONTENT_INDEX_MODE {PUBLIC, PRIVATE}

    private String canonicalIdentifier;
    private String title;
    private String contentImageUrl;
    private ContentMetadata metadata = new ContentMetadata();

    public BranchUniversalObject setCanonicalIdentifier(String canonicalIdentifier) {
        this.canonicalIdentifier = canonicalIdentifier;
        return this;
    }

    public BranchUniversalObject setTitle(String title) {
        this.title = title;
        return this;
    }

    public BranchUniversalObject setContentImageUrl(String contentImageUrl) {
        this.contentImageUrl = contentImageUrl;
        return this;
    }

    public BranchUniversalObject setContentIndexingMode(CONTENT_INDEX_MODE mode) {
        return this;
    }

    public BranchUniversalObject setLocalIndexMode(CONTENT_INDEX_MODE mode) {
        return this;
    }

    public BranchUniversalObject setContentMetadata(ContentMetadata metadata) {
        this.metadata = metadata;
        return this;
    }

    public void generateShortUrl(Context context, LinkProperties properties, Branch.BranchLinkCreateListener callback) {
        String target = properties.controlParameters.get("$desktop_url");
        if (target == null) {
            callback.onLinkCreate(null, new BranchError("No $desktop_url to link to"));
            return;
        }
        Uri.Builder link = Uri.parse(target).buildUpon()
                .appendQueryParameter("id", canonicalIdentifier)
                .appendQueryParameter("title", title)
                .appendQueryParameter("image", contentImageUrl);
        for (Map<String, String> values : new Map[]{metadata.customMetadata, properties.tags, properties.controlParameters}) {
            for (Map.Entry<String, String> value : values.entrySet()) {
                if (!value.getKey().equals("$desktop_url")) {
                    link.appendQueryParameter(value.getKey(), value.getValue());
                }
            }
        }
        callback.onLinkCreate(link.build().toString(), null);
    }
}
