/*
 * Holds seven boolean options in a message type with a shared default instance, a builder and a
 * lazily built parser. The static block creates the default instance and registers it with
 * TypeToken2, and newBuilder asks that instance for a builder. Each setter stores its value and
 * marks its own bit in bitField0, and dynamicMethod answers numbered requests for these objects.
 */
package unnamed;

public final class FeatureFlags3 extends TypeToken2 {

	private static final FeatureFlags3 defaultInstance;
	/**
	 * Volatile, so the double-checked creation in dynamicMethod publishes a fully built parser to
	 * other threads.
	 */
	private static volatile MessageParser parser;

	/**
	 * Presence bits are A=1, B=2, C=4, D=8, E=16, F=32 and G=64; calling setOptionA and setOptionC
	 * on a fresh object leaves 5.
	 */
	private int bitField0;
	private boolean optionA_;
	private boolean optionD_;
	private boolean optionC_;
	private boolean optionF_;
	private boolean optionB_;
	private boolean optionE_;
	private boolean optionG_;

	static {
		FeatureFlags3 flags = new FeatureFlags3();
		defaultInstance = flags;
		TypeToken2.registerDefaultInstance(FeatureFlags3.class, flags);
	}

	public static FeatureFlags3Builder newBuilder() {
		return (FeatureFlags3Builder) defaultInstance.createBuilder();
	}

	public static FeatureFlags3 getDefaultInstance() {
		return defaultInstance;
	}

	public void setOptionA(boolean a) {
		bitField0 |= 1;
		optionA_ = a;
	}

	public void setOptionB(boolean b) {
		bitField0 |= 2;
		optionB_ = b;
	}

	public void setOptionC(boolean c) {
		bitField0 |= 4;
		optionC_ = c;
	}

	public void setOptionD(boolean d) {
		bitField0 |= 8;
		optionD_ = d;
	}

	public void setOptionE(boolean e) {
		bitField0 |= 16;
		optionE_ = e;
	}

	public void setOptionF(boolean f) {
		bitField0 |= 32;
		optionF_ = f;
	}

	public void setOptionG(boolean g) {
		bitField0 |= 64;
		optionG_ = g;
	}

	@Override
	public Object dynamicMethod(int methodCode) {
		// Dispatches on methodCode minus one: 0 returns byte 1, 2 the message info for the default
		// instance, 3 a new empty object, 4 a builder, 5 the default instance and 6 the shared
		// parser; 1 and any other value throw NullPointerException.
		int code = methodCode - 1;
		if (code != 0) {
			if (code != 2) {
				if (code != 3) {
					if (code != 4) {
						if (code != 5) {
							if (code != 6) {
								throw null;
							} else {
								MessageParser p = parser;
								if (p == null) {
									synchronized (FeatureFlags3.class) {
										p = parser;
										if (p == null) {
											p = new ParserImpl(defaultInstance);
											parser = p;
										}
									}
								}
								return p;
							}
						} else {
							return defaultInstance;
						}
					} else {
						return new FeatureFlags3Builder(defaultInstance);
					}
				} else {
					return new FeatureFlags3();
				}
			} else {
				Object[] objects = {"", "", "", "", "", "", "", ""};
				FeatureFlags3 msg = defaultInstance;
				String info = "";
				return new RawMessageInfo(msg, info, objects);
			}
		}
		return (byte) 1;
	}

	public boolean getOptionA() {
		return optionA_;
	}

	public boolean getOptionB() {
		return optionB_;
	}

	public boolean getOptionC() {
		return optionC_;
	}

	public boolean getOptionD() {
		return optionD_;
	}

	public boolean getOptionE() {
		return optionE_;
	}

	public boolean getOptionF() {
		return optionF_;
	}

	public boolean getOptionG() {
		return optionG_;
	}
}
