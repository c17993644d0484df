package dev.seltadex.apps.anexplorer.model

/** A browser the web transfer server has answered: its address and the user agent it sent. */
data class ConnectedClient(val address: String, val userAgent: String)
