/*
 * Each class only names the framework class it shadows and the Robolectric shadow it extends, with
 * no @Implementation methods, so calls on those classes run the framework's own code.
 */
package org.jalrolio.view;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Empty shadows that put back the real TabActivity and TabHost code in place of Robolectric's
 * detached TabHost, so MusicListActivity's tabs switch as on a device.
 */
public final class TabShadows {
	@Implements(TabActivity.class)
	public static class TabActivityShadow extends ShadowActivityGroup { }

	@Implements(TabHost.class)
	public static class TabHostShadow extends ShadowViewGroup { }

	@Implements(TabHost.TabSpec.class)
	public static class TabSpecShadow { }
}
