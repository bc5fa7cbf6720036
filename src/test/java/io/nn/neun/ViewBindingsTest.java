/*
 * Inflates three view bindings under Robolectric and checks that their fields point at views
 * carrying the expected ids.
 */
package io.nn.neun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.vivid.purple.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewBindingsTest {
    /**
     * Built from the Robolectric application context, so layouts inflate against the app's
     * resources without a device.
     */
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void eachBindingInflatesItsLayoutAndBindsItsViews() {
        LibMediaPlayerTouchBinding touch = LibMediaPlayerTouchBinding.inflate(inflater);
        // The touch binding's root view must be the very object held in layoutTouchPanel.
        assertSame(touch.rootView, touch.layoutTouchPanel);
        assertEquals(R.id.adjustIcon, touch.adjustIcon.getId());
        assertEquals(R.id.adjustProgressBar, touch.adjustProgressBar.getId());
        assertEquals(R.id.llAdjustIndicatorWrapper, touch.llAdjustIndicatorWrapper.getId());

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // Passing true as the last argument attaches the inflated root to parent, and the next
        // line checks this.
        SpringDotLayoutBinding spring = SpringDotLayoutBinding.inflate(inflater, parent, true);
        assertSame(parent, spring.getRoot().getParent());
        assertEquals(R.id.spring_dot, spring.springDot.getId());

        FragmentBinding fragment = FragmentBinding.inflate(inflater, null, false);
        assertEquals(R.id.txtTitleLabel, fragment.tvTitle.getId());
        // Looks the recycler up through the root rather than a binding field.
        assertTrue(fragment.getRoot().findViewById(R.id.recycler_sf) != null);
    }
}
