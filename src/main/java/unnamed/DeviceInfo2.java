/*
 * Holds device details (platform, OS release, model and SDK level) in a message class built on
 * ErrorDetails. A shared default instance is registered when the class loads. The static setters
 * write a field and mark it as present in bitField0. dynamicMethod answers the base class's
 * numbered requests.
 */
package unnamed;

import android.os.Build;

public final class DeviceInfo2 extends ErrorDetails {
    private static final DeviceInfo2 DEFAULT_INSTANCE;
    /**
     * Presence bits are 1 platform, 2 release, 4 model and 8 sdkInt, so setting platform and model
     * gives 5.
     */
    private int bitField0;
    private int platform;
    private int sdkInt;
    private String release = "";
    private String model = "";

    static {
        DeviceInfo2 deviceInfo2 = new DeviceInfo2();
        DEFAULT_INSTANCE = deviceInfo2;
        ErrorDetails.registerDefaultInstance(DeviceInfo2.class, deviceInfo2);
    }

    public static DeviceInfoBuilder newBuilder() {
        return (DeviceInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setSdkInt(DeviceInfo2 deviceInfo2, int i) {
        deviceInfo2.bitField0 |= 8;
        deviceInfo2.sdkInt = i;
    }

    public static void setModel(DeviceInfo2 deviceInfo2) {
        String str = Build.MODEL;
        str.getClass();
        deviceInfo2.bitField0 |= 4;
        deviceInfo2.model = str;
    }

    public static void setRelease(DeviceInfo2 deviceInfo2) {
        String str = Build.VERSION.RELEASE;
        str.getClass();
        deviceInfo2.bitField0 |= 2;
        deviceInfo2.release = str;
    }

    public static void setPlatform(DeviceInfo2 deviceInfo2) {
        // The platform value is always 1, because no parameter chooses it.
        deviceInfo2.platform = 1;
        deviceInfo2.bitField0 = 1 | deviceInfo2.bitField0;
    }

    @Override // unnamed.ErrorDetails
    public final Object dynamicMethod(int i) {
        // Subtracting one makes request 1 answer 1 (initialized), 3 return the field layout, 4 a
        // new empty instance, 5 a builder and 6 the shared default; other values throw.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", "", ""};
                DeviceInfo2 deviceInfo2 = DEFAULT_INSTANCE;
                return new RawMessageInfo(deviceInfo2, "", objArr);
            case 3:
                return new DeviceInfo2();
            case 4:
                return new DeviceInfoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
