/*
 * Checks under Robolectric that the application object is AppController, and that the package's
 * launcher intent comes up as LoginActivity showing the login form's texts. It also prints the app
 * name, the started class and every text found on screen.
 */
package com.galtebex.zawiyafellowship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.galtebex.zawiyafellowship.app.AppController;
import com.galtebex.zawiyafellowship.ui.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The launcher intent opens LoginActivity under AppController. Also the README's start. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensTheLoginScreen() throws Exception {
        // Gets the test site server before any activity is built, as the other test classes do.
        // The returned server is not used here.
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppController);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent rather than being named directly, so the
        // assertion below catches a change of launcher. asSubclass throws ClassCastException for a
        // non-Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();

        assertEquals(LoginActivity.class, activity.getClass());
        List<String> texts = TestSupport.texts(activity.getWindow().getDecorView());
        System.out.println(app.getString(R.string.app_name) + " opens " + type.getSimpleName()
                + ", showing: " + String.join(" | ", texts));
        assertTrue(texts.containsAll(List.of("[Email or username]", "[Password]", "Remember me",
                "Login", "Forgot password?", "Don't have an account? Sign up")));
    }
}
