/*
 * An immutable value holding one application exit record: process id and name, reason code,
 * importance, the longs pss and rss, a timestamp, an optional trace file and an optional mapping
 * object. Equality and hashing cover every field. The two optional fields compare null-safely. The
 * mapping is compared and hashed through its a field rather than as a whole, which keeps equals
 * and hashCode consistent.
 */
package xa;

public final class z_2 extends z0_2 {
    public final u1_2 buildIdMappingForArch;
    public final int importance;
    public final int pid;
    public final long pss;
    public final String processName;
    public final int reasonCode;
    public final long rss;
    public final long timestamp;
    public final String traceFile;

    public z_2(int pid, String processName, int reasonCode, int importance, long pss, long rss, long timestamp, String traceFile, u1_2 buildIdMappingForArch) {
        this.pid = pid;
        this.processName = processName;
        this.reasonCode = reasonCode;
        this.importance = importance;
        this.pss = pss;
        this.rss = rss;
        this.timestamp = timestamp;
        this.traceFile = traceFile;
        this.buildIdMappingForArch = buildIdMappingForArch;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof z0_2) {
            z_2 other = (z_2) (z0_2) obj;
            // Any difference in any field makes the records unequal; two null trace files or two
            // null mappings count as equal.
            return this.pid == other.pid
                    && this.processName.equals(other.processName)
                    && this.reasonCode == other.reasonCode
                    && this.importance == other.importance
                    && this.pss == other.pss
                    && this.rss == other.rss
                    && this.timestamp == other.timestamp
                    && (this.traceFile == null ? other.traceFile == null : this.traceFile.equals(other.traceFile))
                    && (this.buildIdMappingForArch == null ? other.buildIdMappingForArch == null : other.buildIdMappingForArch != null && this.buildIdMappingForArch.a.equals(other.buildIdMappingForArch.a));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 0xf4243 is 1000003, the same multiplier applied after each field, so field order changes
        // the hash. Each long folds as high half XOR low half, e.g. pss 4294967297 (0x100000001)
        // folds to 1 XOR 1 = 0.
        int hash = ((((pid ^ 0xf4243) * 1000003 ^ processName.hashCode()) * 1000003 ^ reasonCode) * 1000003 ^ importance) * 1000003;
        long pss = this.pss;
        long rss = this.rss;
        long timestamp = this.timestamp;
        String traceFile = this.traceFile;
        hash = ((((hash ^ (int) (pss ^ pss >>> 32)) * 1000003 ^ (int) (rss ^ rss >>> 32)) * 1000003 ^ (int) (timestamp ^ timestamp >>> 32))
                * 1000003 ^ (traceFile == null ? 0 : traceFile.hashCode())) * 1000003;
        u1_2 mappings = this.buildIdMappingForArch;
        // A null mapping contributes 0, matching equals, where two null mappings are equal.
        return hash ^ (mappings != null ? mappings.a.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ApplicationExitInfo{pid=" + this.pid + ", processName=" + this.processName + ", reasonCode=" + this.reasonCode + ", importance=" + this.importance + ", pss=" + this.pss + ", rss=" + this.rss + ", timestamp=" + this.timestamp + ", traceFile=" + this.traceFile + ", buildIdMappingForArch=" + this.buildIdMappingForArch + "}";
    }
}
