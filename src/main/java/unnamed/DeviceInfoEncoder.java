/*
 * Encodes an operating-system record as four named fields: platform as an int, version and
 * buildVersion as strings, and jailbroken as a boolean. The field names are created once in the
 * static block and shared by every call through the single INSTANCE, and encode writes them in
 * that fixed order.
 */
package unnamed;

import java.io.IOException;

public final class DeviceInfoEncoder implements ObjectEncoder {
    public static final DeviceInfoEncoder INSTANCE = new DeviceInfoEncoder();
    public static final FieldName PLATFORM;
    public static final FieldName VERSION;
    public static final FieldName BUILD_VERSION;
    public static final FieldName JAILBROKEN;

    static {
        PLATFORM = FieldName.of("platform");
        VERSION = FieldName.of("version");
        BUILD_VERSION = FieldName.of("buildVersion");
        JAILBROKEN = FieldName.of("jailbroken");
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        ReportableInfo info = (ReportableInfo) value;
        ValueWriter dataEncoderContext = (ValueWriter) context;
        // The value is cast to OperatingSystemInfo, so any other ReportableInfo makes encode throw
        // ClassCastException.
        int platform = ((OperatingSystemInfo) info).platform;
        dataEncoderContext.writeInt(DeviceInfoEncoder.PLATFORM, platform);
        String version = ((OperatingSystemInfo) info).version;
        dataEncoderContext.writeString(DeviceInfoEncoder.VERSION, version);
        dataEncoderContext.writeString(DeviceInfoEncoder.BUILD_VERSION, ((OperatingSystemInfo) info).buildVersion);
        boolean jailbroken = ((OperatingSystemInfo) info).jailbroken;
        dataEncoderContext.writeBoolean(DeviceInfoEncoder.JAILBROKEN, jailbroken);
    }
}
