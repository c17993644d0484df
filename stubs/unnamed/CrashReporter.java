// Stand-in for the crash reporting service, which can't be had here: the program sets no
// reporter, so ErrorLogger prints errors; a reporter given one writes what it records to the log.
package unnamed;

public final class CrashReporter {
    public final CrashReporterCore core = new CrashReporterCore();
}
