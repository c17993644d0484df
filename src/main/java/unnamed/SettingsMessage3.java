/*
 * Protobuf-style message with a static default instance that is registered with ProtoBase when the
 * class loads. Builders come from the default instance through createBuilder, and mergeFrom
 * produces a builder seeded with another message's fields. Each setter records field presence as a
 * bit in bitField0 next to the value.
 */
package unnamed;

public final class SettingsMessage3 extends ProtoBase {

	private ProtobufMessage config;

	private int level;

	private int maxCount;

	private int priority;

	private int minCount;

	private int bitField0;

	private int threshold;

	private int mode;

	private int limit;

	private int window;

	private int count;

	private long timestamp;

	private boolean active;

	private SourceInfo source;

	private boolean verbose;

	private boolean enabled;

	/**
	 * Shared empty instance, returned by getDefaultInstance and used to create builders.
	 */
	private static final SettingsMessage3 DEFAULT_INSTANCE;

	static {
		SettingsMessage3 protobufType = new SettingsMessage3();
		DEFAULT_INSTANCE = protobufType;
		ProtoBase.registerDefaultInstance(SettingsMessage3.class, protobufType);
	}

	public static SettingsMessage3Builder newBuilder() {
		return (SettingsMessage3Builder) DEFAULT_INSTANCE.createBuilder();
	}

	public static SettingsMessage3Builder mergeFrom(SettingsMessage3 protobufType) {
		ProtoBuilder builder = DEFAULT_INSTANCE.createBuilder();
		ProtoBase defaultInstance = builder.defaultInstance;
		// A message equal to the default has nothing to merge, so the fresh builder is returned as
		// it is.
		if (defaultInstance.equals(protobufType)) {
			return (SettingsMessage3Builder) builder;
		}
		// Before merging, a builder whose instance is not mutable gets a new instance.
		// dynamicMethod(4) reaches case 3, a new SettingsMessage3, and the old contents are copied
		// into it.
		if (!builder.instance.isMutable()) {
			ProtoBase copy = (ProtoBase) defaultInstance.dynamicMethod(4, null);
			ProtoBase current = builder.instance;
			SchemaRegistry.INSTANCE.schemaFor(copy.getClass()).mergeFrom(copy, current);
			builder.instance = copy;
		}
		ProtoBase target = builder.instance;
		SchemaRegistry.INSTANCE.schemaFor(target.getClass()).mergeFrom(target, protobufType);
		return (SettingsMessage3Builder) builder;
	}

	public static SettingsMessage3 getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	// Runtime operations selected by index: init flag, schema info, new instance, new builder, default instance.
	@Override
	public final Object dynamicMethod(int i, ProtoBase message) {
		// The index is offset by one: 1 gives the byte 1, 3 the schema info, 4 a new instance, 5 a
		// builder and 6 the default. Any other value, including 2, throws.
		switch (i - 1) {
			case 0:
				return (byte) 1;
			case 2:
				return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ProtoFields.primaryEntry, "", DefaultTaskBase.entry, "", "", "", "", ProtoFields.secondaryEntry, "", "", "", "", ""});
			case 3:
				return new SettingsMessage3();
			case 4:
				return new SettingsMessage3Builder(DEFAULT_INSTANCE);
			case 5:
				return DEFAULT_INSTANCE;
			default:
				throw null;
		}
	}

	public final void setSource(SourceInfo value) {
		this.source = value;
		// Each setter ORs in its own bit whatever the value, so setEnabled(false) still sets bit
		// 2. The shown setters use bits 1, 2, 4, 64, 128, 1024, 2048, 4096, 8192 and 16384.
		this.bitField0 |= 1;
	}

	public final void setEnabled(boolean value) {
		this.bitField0 |= 2;
		this.enabled = value;
	}

	public final void setTimestamp(long value) {
		this.bitField0 |= 4;
		this.timestamp = value;
	}

	public final void setLimit(int value) {
		this.bitField0 |= 64;
		this.limit = value;
	}

	public final void setCount(int value) {
		this.bitField0 |= 128;
		this.count = value;
	}

	public final void setWindow(int value) {
		this.bitField0 |= 1024;
		this.window = value;
	}

	public final void setActive(boolean value) {
		this.bitField0 |= 2048;
		this.active = value;
	}

	public final void clearThreshold() {
		// The threshold is marked present with the value 0, and resetMode likewise marks mode
		// present with 101.
		this.bitField0 |= 4096;
		this.threshold = 0;
	}

	public final void resetMode() {
		this.bitField0 |= 8192;
		this.mode = 101;
	}

	public final void setVerbose(boolean value) {
		this.bitField0 |= 16384;
		this.verbose = value;
	}

	public SettingsMessage3() {
	}
}
