/*
 * Base listener with empty page-change callbacks, so subclasses override only the events they
 * need. onPageScrolled takes the offset before the position.
 */
package unnamed;

public abstract class PageChangeListener {
    public void onPageScrollStateChanged(final int state) {
    }

    public void onPageScrolled(
            final float positionOffset, final int position, final int positionOffsetPixels) {
    }

    public void onPageSelected(final int position) {
    }
}
