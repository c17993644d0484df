/*
 * Immutable snapshot of player state with value semantics. equals compares every field, the speed
 * through Float.compare and the media item through ActivityOptionsFactory.areEqual. hashCode
 * combines the same fields, and toString labels the output as PlayerState.
 */
package unnamed;

public final class PlaybackSnapshot {

	public final cx4 mediaItem;

	public final int playbackState;

	public final long bufferedPosition;

	public final long position;

	public final long duration;

	public final float playbackSpeed;

	public PlaybackSnapshot(int state, long bufferedPosition, long position, long duration, float speed, cx4 mediaItem) {
		this.playbackState = state;
		this.bufferedPosition = bufferedPosition;
		this.position = position;
		this.duration = duration;
		this.playbackSpeed = speed;
		this.mediaItem = mediaItem;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof PlaybackSnapshot)) {
			return false;
		}
		PlaybackSnapshot playerState = (PlaybackSnapshot) other;
		if (playbackState != playerState.playbackState) {
			return false;
		}
		if (bufferedPosition != playerState.bufferedPosition) {
			return false;
		}
		if (position != playerState.position) {
			return false;
		}
		if (duration != playerState.duration) {
			return false;
		}
		// Float.compare treats NaN as equal to NaN and keeps 0.0 apart from -0.0, which matches
		// Float.hashCode.
		if (Float.compare(playbackSpeed, playerState.playbackSpeed) != 0) {
			return false;
		}
		if (!ActivityOptionsFactory.areEqual(mediaItem, playerState.mediaItem)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		int result = Integer.hashCode(playbackState);
		result = TemplateUtils.mixLong(result * 31, 31, bufferedPosition);
		result = TemplateUtils.mixLong(result, 31, position);
		result = TemplateUtils.mixLong(result, 31, duration);
		// The speed hash is added and the sum is multiplied by 31, so the media item's hash comes
		// last and a null item adds nothing.
		result = (Float.hashCode(playbackSpeed) + result) * 31;
		cx4 mediaItem = this.mediaItem;
		if (mediaItem == null) {
			return result;
		}
		return result + mediaItem.hashCode();
	}

	@Override
	public final String toString() {
		StringBuilder builder = new StringBuilder("PlayerState(playbackState=");
		builder.append(playbackState);
		builder.append(", bufferedPosition=");
		builder.append(bufferedPosition);
		StringFormat.appendField(builder, ", position=", position, ", duration=");
		builder.append(duration);
		builder.append(", playbackSpeed=");
		builder.append(playbackSpeed);
		builder.append(", mediaItem=");
		builder.append(mediaItem);
		builder.append(")");
		return builder.toString();
	}
}
