/*
 * Message type with a shared default instance, registered when the class loads. dispatch serves
 * the base class's requests by operation code.
 */
package unnamed;

public final class SettingsMessage5 extends ProtoBase {

    private static final SettingsMessage5 DEFAULT_INSTANCE;

    static {
        SettingsMessage5 settingsMessage5 = new SettingsMessage5();
        DEFAULT_INSTANCE = settingsMessage5;
        ProtoBase.registerDefaultInstance(SettingsMessage5.class, settingsMessage5);
    }

    // Field names are resolved reflectively through the message info strings.
    private int zzb;
    private DeviceState zzd;
    private int zze;
    private int zzf;
    private int zzg;
    private int zzi;
    private int zzj;
    private int zzk;
    private long zzl;
    private Settings zzm;
    private long zzn;
    private SettingsSection zzo;
    private SettingsDetails zzp;
    private int zzq;
    private String zzh = "";

    @Override
    public final Object dispatch(int i, ProtoBase message) {
        // Codes are shifted by one. 1 returns the initialized marker, 3 the message info, 4 a new
        // instance, 5 a builder and 6 the default instance. Code 2 and any unlisted code throw a
        // NullPointerException.
        switch (i-1) {
            case 0:
                return (byte) 1;
            case 2:
                // The array holds fifteen entries followed by DefaultTaskBase.verifier. It must
                // stay in step with the fifteen fields declared above.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", DefaultTaskBase.verifier});
            case 3:
                return new SettingsMessage5();
            case 4:
                return new SettingsMessage5Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
