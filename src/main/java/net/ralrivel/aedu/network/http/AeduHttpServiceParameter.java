/*
 * Immutable holder of read, write and connect timeouts for an HTTP client, read back through
 * getters.
 */
package net.ralrivel.aedu.network.http;

import java.util.concurrent.TimeUnit;

/**
 * Timeouts of a service's HTTP client, all in one time unit.
 */
public class AeduHttpServiceParameter {
    private final long readTimeout;
    private final long writeTimeout;
    private final long connectTimeout;
    /**
     * One unit for all three: (30, 30, 10, TimeUnit.SECONDS) means 30-second read and write
     * timeouts and a 10-second connect timeout.
     */
    private final TimeUnit timeUnit;

    public AeduHttpServiceParameter(long readTimeout, long writeTimeout, long connectTimeout, TimeUnit timeUnit) {
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
        this.connectTimeout = connectTimeout;
        this.timeUnit = timeUnit;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }
}
