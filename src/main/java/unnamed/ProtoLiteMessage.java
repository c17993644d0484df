/*
 * dynamicMethod switches on method minus 1. Case 0 returns the byte 1, case 2 builds
 * MessageInfoData from DEFAULT_INSTANCE and a five-entry field table, case 3 returns a new
 * instance, case 4 wraps the default in ProtoDefaultWrapper, and case 5 returns the default. Any
 * other value, including case 1, reaches throw null and so throws NullPointerException. The static
 * block creates the default and registers it with ErrorDetails when the class is initialized.
 */
package unnamed;

/* Protocol buffer lite message with three int fields. */
public final class ProtoLiteMessage extends ErrorDetails {
	private static final ProtoLiteMessage DEFAULT_INSTANCE;
	private int height;
	private int width;
	private int depth;

	@Override
	public final Object dynamicMethod(int method) {
		Object newMessageInfo;
		switch (method - 1) {
			case 0:
			return (byte) 1;

			case 2:
			Object[] fields = new Object[5];
			fields[0] = "";
			fields[1] = "";
			fields[2] = AdbConnection.enumVerifier;
			fields[3] = "";
			fields[4] = DefaultTaskBase.enumVerifier;
			newMessageInfo = new MessageInfoData(DEFAULT_INSTANCE, "", fields);
			break;

			case 3:
			return new ProtoLiteMessage();

			case 4:
			newMessageInfo = new ProtoDefaultWrapper(DEFAULT_INSTANCE);
			break;

			case 5:
			return DEFAULT_INSTANCE;

			default:
			throw null;
		}
		return newMessageInfo;
	}

	static {
		DEFAULT_INSTANCE = new ProtoLiteMessage();
		ErrorDetails.registerDefaultInstance(ProtoLiteMessage.class, DEFAULT_INSTANCE);
	}
}
