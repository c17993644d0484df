/*
 * Serializable message holding a command, a timestamp, an item list and an optional id. The
 * deserialization constructor checks a presence bit mask and throws on missing required fields.
 * The direct constructor always sets command to "p". equals and toString cover all four fields,
 * and hashCode does too, treating a null id as 0.
 */
package unnamed;

import java.util.List;

@SerializableClass
public final class UploadCompleteMsg {
	public static final UploadCompleteMsgCompanion Companion = new UploadCompleteMsgCompanion();

	public final String command;
	public final String timestamp;
	public final List items;
	public final String id;

	static {
		// Only slot 2, the position of items among the four fields, gets a lazily built
		// serializer; the other slots stay null.
		var initializer = new LazyInitializer(20);
		SERIALIZERS = new ClassRef[]{null, null, PreferenceUtils.createFormatter(LazyThreadSafetyMode.PUBLICATION, initializer), null};
	}

	public UploadCompleteMsg(int seen, String command, String timestamp, List items, String id) {
		// Bits 1, 2 and 4 mark command, timestamp and items as read, and all three are required;
		// for example, seen = 5 lacks timestamp and fails. If throwMissingFields returns, throw
		// null still aborts construction.
		if ((seen & 7) != 7) {
			SerializationErrors.throwMissingFields(seen, 7, UploadCompleteMsgSerializer.INSTANCE.descriptor());
			throw null;
		}
		this.command = command;
		this.timestamp = timestamp;
		this.items = items;
		// Bit 8 marks id as present. Without it id is null; for example, seen = 7 leaves id null
		// whatever was passed.
		if ((seen & 8) == 0) {
			this.id = null;
		} else {
			this.id = id;
		}
	}

	public static final ClassRef[] SERIALIZERS;

	/**
	 * The getClass call throws NullPointerException when timestamp is null; items and id are
	 * stored as given.
	 */
	public UploadCompleteMsg(String timestamp, String id, List items) {
		timestamp.getClass();
		this.command = "p";
		this.timestamp = timestamp;
		this.items = items;
		this.id = id;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof UploadCompleteMsg)) {
			return false;
		} else {
			UploadCompleteMsg o = (UploadCompleteMsg) other;
			if (!Objects2.areEqual(this.command, o.command)) {
				return false;
			} else if (!Objects2.areEqual(this.timestamp, o.timestamp)) {
				return false;
			} else if (!Objects2.areEqual(this.items, o.items)) {
				return false;
			} else {
				return Objects2.areEqual(this.id, o.id);
			}
		}
	}

	@Override
	public int hashCode() {
		// Folds the command, timestamp and items hashes with multiplier 31, then adds id's hash,
		// or 0 when id is null.
		int hash = HashUtils.mixHash(TemplateUtils.mixStringHash(this.command.hashCode() * 31, 31, this.timestamp), 31, this.items);
		String id = this.id;
		int result = hash + (id == null ? 0 : id.hashCode());
		return result;
	}

	@Override
	public String toString() {
		String command = this.command;
		String t = this.timestamp;
		List n = this.items;
		StringBuilder builder = new StringBuilder();
		builder.append("UploadCompleteMsg(cmd=");
		builder.append(command);
		builder.append(", t=");
		builder.append(t);
		builder.append(", n=");
		builder.append(n);
		builder.append(", i=");
		builder.append(this.id);
		builder.append(")");
		return builder.toString();
	}
}
