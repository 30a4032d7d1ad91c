package unnamed;

/**
 * Transition effects of a JazzyViewPager. Standard: pages slide side by side, as in a plain
 * ViewPager.
 */
public enum PagerTransition {
	Standard
}
