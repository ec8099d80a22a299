/*
 * The builder puts native, interstitial and banner ids into one list, so their kind is lost, and
 * build passes that same list to the config.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's configuration, an ad service that is not rebuilt here: it only keeps
 * the app id and the placement ids that Appl gives it.
 */
public final class AdConfig {
    public final String appId;
    public final List<String> placements;

    public AdConfig(String appId, List<String> placements) {
        this.appId = appId;
        this.placements = placements;
    }

    public static Builder newBuilder(String appId) {
        return new Builder(appId);
    }

    public static final class Builder {
        public final String appId;
        public final List<String> placements = new ArrayList<>();

        public Builder(String appId) {
            this.appId = appId;
        }

        public Builder addNativePlacement(String id) {
            placements.add(id);
            return this;
        }

        public Builder addInterstitialPlacement(String id) {
            placements.add(id);
            return this;
        }

        public Builder closeInterstitialGroup() {
            return this;
        }

        public Builder addBannerPlacement(String id) {
            placements.add(id);
            return this;
        }

        public AdConfig build() {
            return new AdConfig(appId, placements);
        }
    }
}
