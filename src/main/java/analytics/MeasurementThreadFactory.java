/*
 * Creates MeasurementThread workers named measurement-N, where N comes from a counter shared by
 * all factories in the process, so the first thread is measurement-1 and names do not repeat until
 * the int wraps.
 */
package analytics;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class MeasurementThreadFactory implements ThreadFactory {
    public static final AtomicInteger threadCounter = new AtomicInteger();

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        int threadNumber = threadCounter.incrementAndGet();
        StringBuilder sb = new StringBuilder(45);
        sb.append("measurement-");
        sb.append(threadNumber);
        return new MeasurementThread(runnable, sb.toString());
    }
}
