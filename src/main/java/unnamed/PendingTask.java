package unnamed;

/**
 * Type of MyInBookFragment's pendingTask field, which is never assigned or read; no member of it is
 * used.
 */
public final class PendingTask {
}
