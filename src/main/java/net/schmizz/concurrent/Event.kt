/*
 * Wraps a Promise as a one-shot signal: set delivers the shared SOME marker, isSet checks under
 * the promise lock whether a value arrived with no pending exception, and await blocks on the
 * promise for up to the given milliseconds.
 */
package net.schmizz.concurrent

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

import net.schmizz.sshj.common.SSHException1

class Event {

    companion object {

        /**
         * Marker value delivered by set; isSet only checks that some value is present, not which
         * one.
         */
        @JvmField
        public val SOME: Event1 = Event1(0)
    }


    // Fields
    @JvmField
    public val promise: Promise


    // Constructors
    public constructor(name: String, exceptionChainer: ExceptionChainer, attachment: SSHException1) {
        promise = Promise(name, exceptionChainer, null, attachment)
    }

    /**
     * The lock passed here is handed to the Promise, and isSet and unlock work on that same lock.
     */
    public constructor(name: String, exceptionChainer: ExceptionChainer, lock: ReentrantLock?, attachment: SSHException1) {
        promise = Promise(name, exceptionChainer, lock, attachment)
    }


    // Interface Methods
    public final fun await(timeoutMS: Long) {
        val unit: TimeUnit = TimeUnit.MILLISECONDS
        promise.retrieve(timeoutMS)
    }

    public final fun isSet(): Boolean {
        val promise: Promise = this.promise
        val lock: ReentrantLock = promise.lock
        lock.lock()
        return try {
            // Both fields are read while the lock is held, so the answer cannot mix state from
            // before and after a concurrent deliver.
            if (promise.pendingEx == null && promise.`val` != null) {
                true
            } else {
                false
            }
        } finally {
            lock.unlock()
        }
    }

    public final fun set() {
        promise.deliver(SOME)
    }

    public final override fun toString(): String {
        return promise.name
    }

    /**
     * Releases the promise's lock, so the calling thread must already hold it, or ReentrantLock
     * throws IllegalMonitorStateException.
     */
    public final fun unlock() {
        promise.lock.unlock()
    }
}
