package dev.seltadex.apps.anexplorer.media.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.PlaybackPositionInfo;

/** The type of the stored playback history, for Gson. */
public final class MediaHelper$loadPlaybackHistory$type$1 extends TypeToken<List<PlaybackPositionInfo>> {
}
