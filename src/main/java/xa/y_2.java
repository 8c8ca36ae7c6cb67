package xa;

/**
 * Immutable report value. sdkVersion, gmpAppId, installationUuid, buildVersion and displayVersion
 * are non-null when built by x_2, so equals and hashCode use them directly. The other references
 * may be null.
 */
/* Left out of the build: Firebase Crashlytics report value (not served); x_2.build(), its only maker, is left out too.
public final class y_2 extends t1_2 {
    public final z0_2 appExitInfo;
    public final String appQualitySessionId;
    public final String buildVersion;
    public final String displayVersion;
    public final String firebaseInstallationId;
    public final String gmpAppId;
    public final String installationUuid;
    public final c1_2 ndkPayload;
    public final s1_2 session;
    public final int platform;
    public final String sdkVersion;

    public y_2(String sdkVersion, String gmpAppId, int platform, String installationUuid, String firebaseInstallationId, String appQualitySessionId, String buildVersion, String displayVersion, s1_2 session, c1_2 ndkPayload, z0_2 appExitInfo) {
        this.sdkVersion = sdkVersion;
        this.gmpAppId = gmpAppId;
        this.platform = platform;
        this.installationUuid = installationUuid;
        this.firebaseInstallationId = firebaseInstallationId;
        this.appQualitySessionId = appQualitySessionId;
        this.buildVersion = buildVersion;
        this.displayVersion = displayVersion;
        this.session = session;
        this.ndkPayload = ndkPayload;
        this.appExitInfo = appExitInfo;
    }

    /**
     * Copies every field into a new builder, so a changed copy can be rebuilt without touching
     * this instance.
     */
/* (left out, continued)
    @Override
    public final x_2 toBuilder() {
        x_2 builder = new x_2();
        builder.sdkVersion = this.sdkVersion;
        builder.gmpAppId = this.gmpAppId;
        builder.platform = this.platform;
        builder.installationUuid = this.installationUuid;
        builder.firebaseInstallationId = this.firebaseInstallationId;
        builder.appQualitySessionId = this.appQualitySessionId;
        builder.buildVersion = this.buildVersion;
        builder.displayVersion = this.displayVersion;
        builder.session = this.session;
        builder.ndkPayload = this.ndkPayload;
        builder.appExitInfo = this.appExitInfo;
        return builder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof t1_2) {
            y_2 other = (y_2) (t1_2) obj;
            // Optional fields compare null-safely, so two nulls count as equal. equals and
            // hashCode must cover the same fields.
            return this.sdkVersion.equals(other.sdkVersion)
                    && this.gmpAppId.equals(other.gmpAppId)
                    && this.platform == other.platform
                    && this.installationUuid.equals(other.installationUuid)
                    && (this.firebaseInstallationId == null ? other.firebaseInstallationId == null : this.firebaseInstallationId.equals(other.firebaseInstallationId))
                    && (this.appQualitySessionId == null ? other.appQualitySessionId == null : this.appQualitySessionId.equals(other.appQualitySessionId))
                    && this.buildVersion.equals(other.buildVersion)
                    && this.displayVersion.equals(other.displayVersion)
                    && (this.session == null ? other.session == null : this.session.equals(other.session))
                    && (this.ndkPayload == null ? other.ndkPayload == null : this.ndkPayload.equals(other.ndkPayload))
                    && (this.appExitInfo == null ? other.appExitInfo == null : this.appExitInfo.equals(other.appExitInfo));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 0xf4243 equals 1000003, the same multiplier applied after each field, so field order
        // changes the hash.
        int hash = ((((sdkVersion.hashCode() ^ 0xf4243) * 1000003 ^ gmpAppId.hashCode()) * 1000003 ^ platform) * 1000003 ^ installationUuid.hashCode()) * 1000003;
        hash = (hash ^ (firebaseInstallationId == null ? 0 : firebaseInstallationId.hashCode())) * 1000003;
        hash = (((hash ^ (appQualitySessionId == null ? 0 : appQualitySessionId.hashCode())) * 1000003 ^ buildVersion.hashCode()) * 1000003 ^ displayVersion.hashCode())
                * 1000003;
        // A null optional field contributes 0 before the next multiply.
        hash = (hash ^ (session == null ? 0 : session.hashCode())) * 1000003;
        hash = (hash ^ (ndkPayload == null ? 0 : ndkPayload.hashCode())) * 1000003;
        return hash ^ (appExitInfo != null ? appExitInfo.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "CrashlyticsReport{sdkVersion=" + this.sdkVersion + ", gmpAppId=" + this.gmpAppId + ", platform=" + this.platform + ", installationUuid=" + this.installationUuid + ", firebaseInstallationId=" + this.firebaseInstallationId + ", appQualitySessionId=" + this.appQualitySessionId + ", buildVersion=" + this.buildVersion + ", displayVersion=" + this.displayVersion + ", session=" + this.session + ", ndkPayload=" + this.ndkPayload + ", appExitInfo=" + this.appExitInfo + "}";
    }
}
*/
