package dev.seltadex.apps.anexplorer.media

/** The player screen that MediaHelper's view intents open for video and network streams. */
class VideoPlayerActivity : MusicPlayerActivity()
