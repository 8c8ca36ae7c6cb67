/*
 * Holds a performance session id, a creation Timestamp and a flag for whether the session was
 * chosen by sampling. create() builds a session with a hyphen-free id and decides sampling from a
 * resolved rate. toProto and toProtoArray turn sessions into protobuf messages, with the first
 * sampled session placed at the front of the array. Instances travel between components as
 * Parcelables, and the parcel write and read orders must match.
 */
package app.perf;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.s_2;

import java.util.List;

import app.core2.SimpleOptional;
import app.core2.Timestamp;

import kc.PerfSessionProto;

import na.ParcelCreatorFactory;

import x5.SessionOptions;

import zb.ConfigResolver;
import zb.SamplingHelper;

public final class PerfSession implements Parcelable {
    public static final Creator<PerfSession> CREATOR = new ParcelCreatorFactory(12);
    public final String sessionId;
    public final Timestamp sessionDetails;
    /**
     * Stays false unless create() samples the session or a parcel restores it as true.
     */
    public boolean sampled = false;

    public PerfSession(String str, SessionOptions sessionOptions) {
        this.sessionId = str;
        // The timestamp is taken when the object is built, so it records when the session was
        // created.
        this.sessionDetails = new Timestamp();
    }

    /**
     * Always sets the session id. A verbosity entry is added only for sampled sessions, so an
     * unsampled session yields a message with the id alone.
     */
    public final PerfSessionProto toProto() {
        s_2 newBuilder = PerfSessionProto.newBuilder();
        newBuilder.i();
        PerfSessionProto.setSessionId((PerfSessionProto) newBuilder.b, this.sessionId);
        if (this.sampled) {
            newBuilder.i();
            PerfSessionProto.addSessionVerbosity((PerfSessionProto) newBuilder.b);
        }
        return (PerfSessionProto) newBuilder.g();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The write order is string, byte, timestamp. The Parcel constructor reads in the same
        // order, so reordering either side corrupts restored sessions.
        parcel.writeString(this.sessionId);
        parcel.writeByte(this.sampled ? (byte) 1 : (byte) 0);
        parcel.writeParcelable(this.sessionDetails, 0);
    }

    public PerfSession(Parcel parcel) {
        this.sessionId = parcel.readString();
        // Any nonzero byte restores as sampled; writeToParcel only writes 1 or 0.
        this.sampled = parcel.readByte() != (byte) 0;
        this.sessionDetails = (Timestamp) parcel.readParcelable(Timestamp.class.getClassLoader());
    }

    public static PerfSessionProto[] toProtoArray(List<PerfSession> list) {
        // An empty list gives null rather than an empty array, so callers must check for null.
        if (list.isEmpty()) {
            return null;
        }
        // The first sampled session (after index 0) is swapped to the front.
        PerfSessionProto[] perfSessionArr = new PerfSessionProto[list.size()];
        boolean z = false;
        PerfSessionProto toProto = ((PerfSession) list.get(0)).toProto();
        for (int i = 1; i < list.size(); i++) {
            PerfSessionProto toProto2 = ((PerfSession) list.get(i)).toProto();
            // Worked case: for [A, B sampled, C sampled] the loop puts B at 0 and A at 1, then C
            // stays at 2, giving [B, A, C]. The flag of the element at index 0 is never read, and
            // a one-element list skips the loop and ends as [A].
            if (z || !((PerfSession) list.get(i)).sampled) {
                perfSessionArr[i] = toProto2;
            } else {
                perfSessionArr[0] = toProto2;
                perfSessionArr[i] = toProto;
                z = true;
            }
        }
        if (!z) {
            perfSessionArr[0] = toProto;
        }
        return perfSessionArr;
    }

    public static PerfSession create(String str) {
        // Hyphens are removed, so "ab-12-cd" becomes the id "ab12cd".
        String replace = str.replace("-", "");
        PerfSession perfSession = new PerfSession(replace, new SessionOptions(13));
        ConfigResolver instance = ConfigResolver.getInstance();
        boolean z = false;
        // When the config reports disabled, no rate is resolved and the session stays unsampled.
        if (instance.isEnabled()) {
            double random = Math.random();
            SamplingHelper instance2;
            // The shared SamplingHelper is created lazily under the class lock, so concurrent
            // first calls still end up with one instance.
            synchronized (SamplingHelper.class) {
                if (SamplingHelper.instance == null) {
                    SamplingHelper.instance = new SamplingHelper();
                }
                instance2 = SamplingHelper.instance;
            }
            // Sampling rate: remote percentage, then remote config value, then local value, else a default.
            SimpleOptional doubleRemoteConfig = instance.getRemoteSamplingRate(instance2);
            double doubleValue;
            // The remote percentage is turned into a fraction before validation, so a remote value
            // of 25 becomes 0.25.
            if (doubleRemoteConfig.isAvailable() && ConfigResolver.isSamplingRateValid(((Double) doubleRemoteConfig.get()).doubleValue() / 100.0d)) {
                doubleValue = ((Double) doubleRemoteConfig.get()).doubleValue() / 100.0d;
            } else {
                doubleRemoteConfig = instance.remoteConfig.getDouble("fpr_vc_session_sampling_rate");
                if (doubleRemoteConfig.isAvailable() && ConfigResolver.isSamplingRateValid(((Double) doubleRemoteConfig.get()).doubleValue())) {
                    // A valid remote config rate is also stored in the cache under the session
                    // sampling key.
                    instance.cache.put("com.google.firebase.perf.SessionSamplingRate", (Double) doubleRemoteConfig.get());
                    doubleValue = ((Double) doubleRemoteConfig.get()).doubleValue();
                } else {
                    SimpleOptional doubleLocalSamplingRate = instance.getLocalSamplingRate(instance2);
                    if (doubleLocalSamplingRate.isAvailable() && ConfigResolver.isSamplingRateValid(((Double) doubleLocalSamplingRate.get()).doubleValue())) {
                        doubleValue = ((Double) doubleLocalSamplingRate.get()).doubleValue();
                    } else if (instance.remoteConfig.isLastFetchFailed()) {
                        // With no valid rate, the default is 0.01 (1%), or 0.01 / 1000 = 0.00001
                        // if the last remote fetch failed.
                        doubleValue = Double.valueOf(0.01d).doubleValue() / 1000.0d;
                    } else {
                        doubleValue = Double.valueOf(0.01d).doubleValue();
                    }
                }
            }
            // Math.random() is in [0, 1), so a rate of 0.25 samples about one session in four, and
            // a rate of 0 samples none.
            if (random < doubleValue) {
                z = true;
            }
        }
        perfSession.sampled = z;
        return perfSession;
    }
}
