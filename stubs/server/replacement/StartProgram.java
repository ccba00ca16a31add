package replacement;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program: the replacement server, then the app's launcher activity under Robolectric (the host), until the
 * home screen shows; prints the screen's text and saves target/home.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

	@Test
	public void start() throws Exception {
		new ReplacementServer().start().useAsProxy();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		Activity home = Device.next(splash);
		Device.tabs((TabActivity) home);
		ListView news = Device.waitFor(() -> ((TabActivity) home).getCurrentActivity().findViewById(android.R.id.list));
		Device.waitFor(() -> news.getCount() > 1);
		System.out.println("== " + home.getClass().getName() + " ==\n" + Device.text(home.getWindow().getDecorView()));
		Device.savePng(home, "target/home.png");
		System.out.println("screen saved to target/home.png");
	}
}
