package unnamed;

/**
 * What an AnimImageView does when its press animation ends (set with setOnClickIntent).
 */
public interface ClickIntentListener {
    void open();
}
