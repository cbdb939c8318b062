package app;

/** A report that an EventListener receives. */
public interface EventReport {
}
