/*
 * Defines a logging contract: implementers supply a level check and a plain message sink, and the
 * default overload folds any throwable's stack trace into that message.
 */
package com.jcraft.jsch

import java.io.PrintWriter
import java.io.StringWriter

interface Logger {

    fun log(level: Int, message: String)

    fun isEnabled(level: Int): Boolean

    /**
     * Returns before the stack trace is rendered, so a disabled level costs no formatting.
     */
    fun log(level: Int, message: String, throwable: Throwable?) {
        if (!isEnabled(level)) {
            return
        }
        var msg = message
        throwable?.let { th ->
            val writer = StringWriter()
            PrintWriter(writer, true).use { printWriter -> th.printStackTrace(printWriter) }
            // The trace goes on a new line after the message, and the combined text is sent
            // through the two-argument log.
            msg += System.lineSeparator() + writer.toString()
        }
        log(level, msg)
    }
}
