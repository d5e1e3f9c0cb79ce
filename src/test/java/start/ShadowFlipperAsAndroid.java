package start;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewAnimator;

/**
 * Host correction: Robolectric's ViewAnimator divides by the child count when it flips, so a
 * ViewFlipper started with no children (the home page's hot words before any exist) throws, where
 * Android flips nothing. This one flips nothing too while there are no children.
 */
@Implements(ViewAnimator.class)
public class ShadowFlipperAsAndroid extends ShadowViewAnimator {

    @RealObject
    private ViewAnimator realAnimator;

    @Implementation
    @Override
    protected void showNext() {
        if (realAnimator.getChildCount() > 0) {
            super.showNext();
        }
    }

    @Implementation
    @Override
    protected void showPrevious() {
        if (realAnimator.getChildCount() > 0) {
            super.showPrevious();
        }
    }
}
