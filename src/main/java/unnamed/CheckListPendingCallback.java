package unnamed;

/**
 * Type of CheckListFragment's pendingCallback field, which is never assigned or read; no member of
 * it is used.
 */
public final class CheckListPendingCallback {
}
