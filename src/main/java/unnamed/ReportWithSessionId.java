/*
 * Immutable value pairing a report with its session id and file; equality, hashing and the text
 * form cover all three fields.
 */
package unnamed;

import java.io.File;

public final class ReportWithSessionId {
   public final CrashReport report;
   public final String sessionId;
   public final File reportFile;

   public ReportWithSessionId(CrashReport report, String sessionId, File reportFile) {
      this.report = report;
      // Only the session id is checked for null here; equals and hashCode also dereference report
      // and reportFile, so those need non-null values too.
      if (sessionId != null) {
         this.sessionId = sessionId;
         this.reportFile = reportFile;
      } else {
         ThrowHelpers.throwNullPointer("Null sessionId");
         throw null;
      }
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else {
         if (o instanceof ReportWithSessionId) {
            ReportWithSessionId other = (ReportWithSessionId)o;
            if (this.report.equals(other.report) && this.sessionId.equals(other.sessionId) && this.reportFile.equals(other.reportFile)) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      // Combines the three hashes in field order by XOR with 1000003 and multiplication by
      // 1000003, so equal objects hash equally and field order matters.
      return (((this.report.hashCode() ^ 1000003) * 1000003 ^ this.sessionId.hashCode()) * 1000003) ^ this.reportFile.hashCode();
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("CrashlyticsReportWithSessionId{report=");
      builder.append(this.report);
      builder.append(", sessionId=");
      builder.append(this.sessionId);
      builder.append(", reportFile=");
      builder.append(this.reportFile);
      builder.append("}");
      return builder.toString();
   }
}
