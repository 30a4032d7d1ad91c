package unnamed;

/**
 * Told by RelationListAdapter which row's delete area was tapped.
 */
public interface RelationDeleteCallback {
	void onDelete(int position);
}
