/*
 * Writes a report session into an encoder context as twelve named fields, always in the same
 * order: generator, identifier, session id, start and end, crash flag, the nested app, user, os,
 * device and events values, and finally generator type.
 */
package unnamed;

import java.io.IOException;

public final class SessionEncoder implements ValueEncoder {
	/**
	 * The encoder has no instance state, so this one instance can be shared.
	 */
	public static final SessionEncoder INSTANCE = new SessionEncoder();
	public static final FieldKey GENERATOR = FieldKey.of("generator");
	public static final FieldKey IDENTIFIER = FieldKey.of("identifier");
	public static final FieldKey APP_QUALITY_SESSION_ID = FieldKey.of("appQualitySessionId");
	public static final FieldKey STARTED_AT = FieldKey.of("startedAt");
	public static final FieldKey ENDED_AT = FieldKey.of("endedAt");
	public static final FieldKey CRASHED = FieldKey.of("crashed");
	public static final FieldKey APP = FieldKey.of("app");
	public static final FieldKey USER = FieldKey.of("user");
	public static final FieldKey OS = FieldKey.of("os");
	public static final FieldKey DEVICE = FieldKey.of("device");
	public static final FieldKey EVENTS = FieldKey.of("events");
	public static final FieldKey GENERATOR_TYPE = FieldKey.of("generatorType");

	@Override
	public void encode(Object value, Object context) throws IOException {
		// Both casts are unchecked: value must be a ReportSessionData and context an
		// EncoderContext, or a ClassCastException is thrown before any field is written.
		ReportSession session = (ReportSession)value;
		EncoderContext encoderContext = (EncoderContext)context;
		String generator = ((ReportSessionData)session).generator;
        encoderContext.add(GENERATOR, (String)generator);
		// The identifier goes out as bytes in CrashReport.CHARSET, not as a string.
		byte[] bytes = ((ReportSessionData)session).identifier.getBytes(CrashReport.CHARSET);
        encoderContext.add(IDENTIFIER, bytes);
		encoderContext.add(APP_QUALITY_SESSION_ID, ((ReportSessionData)session).appQualitySessionId);
		// Start time, crash flag and generator type use the typed adders; every other field goes
		// through the general add.
		encoderContext.addLong(STARTED_AT, ((ReportSessionData)session).startedAt);
		encoderContext.add(ENDED_AT, ((ReportSessionData)session).endedAt);
		encoderContext.addBoolean(CRASHED, ((ReportSessionData)session).crashed);
		encoderContext.add(APP, ((ReportSessionData)session).app);
		encoderContext.add(USER, ((ReportSessionData)session).user);
		encoderContext.add(OS, ((ReportSessionData)session).os);
		encoderContext.add(DEVICE, ((ReportSessionData)session).device);
		encoderContext.add(EVENTS, ((ReportSessionData)session).events);
		encoderContext.addInt(GENERATOR_TYPE, ((ReportSessionData)session).generatorType);
	}
}
