/*
 * Protocol-buffer-style message holding device and app strings plus a platform type. A static
 * default instance is registered with ProtoBase, and dynamicMethod answers the runtime's
 * per-operation requests. Each setter stores a value and sets its presence bit in bitField0_.
 */
package unnamed;

public final class DeviceInfo extends ProtoBase {

    private static final DeviceInfo DEFAULT_INSTANCE;

    /**
     * Holds one presence bit per field, set by the setters: 0x1 for the device id up to 0x20 for
     * the timezone, and 0x80 for the platform type.
     */
    private int bitField0_;
    private String deviceId_;
    private String appVersion_;
    private String osVersion_;
    private String deviceModel_;
    private String locale_;
    private String timezone_;
    private int platformType_;
    private boolean foldableEnabled_;

    private boolean isHuawei_;

    public DeviceInfo() {
        deviceId_ = "";
        appVersion_ = "";
        osVersion_ = "";
        deviceModel_ = "";
        locale_ = "";
        timezone_ = "";
    }

    static {
        DEFAULT_INSTANCE = new DeviceInfo();
        ProtoBase.register(DeviceInfo.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int op, ProtoBase obj) {
        // Dispatches on op - 1: op 1 returns the byte 1, 3 the message info, 4 a new instance, 5 a
        // builder on the default and 6 the default. Op 2 and any other value reach throw null,
        // which throws NullPointerException.
        switch (op - 1) {
            case 0: return (byte) 1;
            case 1: break;
            case 2:
                Object[] objects = new Object[]{"", "", "", "", "", "", "", "", "", PlatformTypeVerifier.INSTANCE, ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3: return new DeviceInfo();
            case 4: return new DeviceInfoBuilder(DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;
        }

        throw null;
    }

    public static DeviceInfoBuilder newBuilder() {
        return (DeviceInfoBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setDeviceId(String value) {
        // getClass() rejects null with NullPointerException before any state changes; the other
        // string setters do the same.
        value.getClass();
        bitField0_ |= 0x00000001;
        deviceId_ = value;
    }

    public final void setAppVersion(String value) {
        value.getClass();
        bitField0_ |= 0x00000002;
        appVersion_ = value;
    }

    public final void setOsVersion(String value) {
        value.getClass();
        bitField0_ |= 0x00000004;
        osVersion_ = value;
    }

    public final void setModel(String value) {
        value.getClass();
        bitField0_ |= 0x00000008;
        deviceModel_ = value;
    }

    public final void setLocale(String value) {
        value.getClass();
        bitField0_ |= 0x00000010;
        locale_ = value;
    }

    public final void setTimezone(String value) {
        value.getClass();
        bitField0_ |= 0x00000020;
        timezone_ = value;
    }

    public final void setPlatformType(int value) {
        // Stores the argument minus one, so 1 is kept as 0.
        platformType_ = value - 1;
        bitField0_ |= 0x00000080;
    }
}
