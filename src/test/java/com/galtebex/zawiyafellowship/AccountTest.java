/*
 * Robolectric tests that drive the login, signup and main screens through their real views against
 * a local SiteServer provided by TestSupport. Each test builds an activity, types into its
 * EditTexts and clicks buttons, then waits for the asynchronous reply with TestSupport.waitUntil
 * or settle. The checks cover started intents, toasts, field errors, snackbar text and what
 * SharedPrefUtils has stored. The server's request log proves that invalid input sends nothing,
 * and one test stops the server to cause a network failure, then restarts it on the same port.
 */
package com.galtebex.zawiyafellowship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galtebex.zawiyafellowship.ui.activities.LoginActivity;
import com.galtebex.zawiyafellowship.ui.activities.MainActivity;
import com.galtebex.zawiyafellowship.ui.activities.SignupActivity;
import com.galtebex.zawiyafellowship.utils.SharedPrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.SiteServer;

/** Log in, remember me, sign up and the account links. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Path of the login request; loginRequests counts the logged paths equal to it.
     */
    private static final String LOGIN_PATH = "/wp-json/app/v1/login";
    private SiteServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // A server and the application are fetched before each test.
        server = TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Builds and sets up a new login screen, fills both fields and the remember-me box and clicks
     * login; it returns before any reply arrives, so callers must wait.
     */
    private LoginActivity submitLogin(String user, String password, boolean remember) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.et_email, user);
        type(activity, R.id.et_pass, password);
        ((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(remember);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    private long loginRequests() {
        // Comparing this count before and after a click shows whether that click sent a login
        // request.
        return server.requests().stream().filter(LOGIN_PATH::equals).count();
    }

    @Test
    public void rightCredentialsStoreTheUserOpenMainAndAreRemembered() throws Exception {
        LoginActivity activity = submitLogin("tester", "secret123", true);
        // The activity finishes only after a successful login, so isFinishing signals that the
        // reply was handled.
        TestSupport.waitUntil(activity::isFinishing);

        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The stored user data is JSON of the reply's user, so the login name appears as a
        // user_login pair.
        assertTrue(SharedPrefUtils.getStringData(app, Constants.USER_DATA).contains("\"user_login\":\"tester\""));
        // A fresh MainActivity reads that stored user to fill the drawer header's name and email.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("tester", ((TextView) main.findViewById(R.id.nav_header_username)).getText().toString());
        assertEquals("tester@example.com", ((TextView) main.findViewById(R.id.nav_header_email)).getText().toString());

        // A new login screen that opens with both values filled in and the box ticked shows
        // remember-me was saved.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("tester", ((EditText) next.findViewById(R.id.et_email)).getText().toString());
        assertEquals("secret123", ((EditText) next.findViewById(R.id.et_pass)).getText().toString());
        assertTrue(((CheckBox) next.findViewById(R.id.checkBox)).isChecked());
    }

    @Test
    public void emptyFieldsAreMarkedInOrderAndNothingIsSent() throws Exception {
        // Count taken first so that only requests made by this test are compared.
        long before = loginRequests();
        LoginActivity activity = submitLogin("", "", false);
        assertEquals("Please enter email", ((EditText) activity.findViewById(R.id.et_email)).getError().toString());
        // Each click marks only the first empty field: email gets an error and password does not
        // yet.
        assertNull(((EditText) activity.findViewById(R.id.et_pass)).getError());

        type(activity, R.id.et_email, "tester");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals("Please enter password", ((EditText) activity.findViewById(R.id.et_pass)).getError().toString());
        // Lets pending work run before counting, so a stray request would show up in the log.
        TestSupport.settle(300);
        assertEquals(before, loginRequests());
    }

    @Test
    public void wrongCredentialsShowTheSnackbarAndUntickedRememberMeIsCleared() throws Exception {
        // Remember-me is seeded first so the test can see it cleared when the box is left
        // unticked.
        SharedPrefUtils.putRememberMeData(app, "userName", "tester", "password", "secret123");
        LoginActivity activity = submitLogin("tester", "wrong", false);
        // Waits until the snackbar text appears anywhere in the window's view tree.
        TestSupport.waitUntil(() -> TestSupport.texts(activity.getWindow().getDecorView())
                .contains("Incorrect username or password"));

        assertFalse(activity.isFinishing());
        // A refused login leaves no stored user behind.
        assertEquals("", SharedPrefUtils.getStringData(app, Constants.USER_DATA));
        assertEquals("", SharedPrefUtils.getRememberMeStringData(app, "userName"));
    }

    @Test
    public void aNetworkFailureShowsTheError() throws Exception {
        // The port is kept so the server can come back at the same address the app uses.
        int port = server.port();
        server.stop();
        try {
            LoginActivity activity = submitLogin("tester", "secret123", false);
            TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            // A failed connection is reported in a toast beginning with Error.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error "));
            assertFalse(activity.isFinishing());
        } finally {
            // Runs even when an assertion fails, so later tests still have a server.
            TestSupport.restartServer(port);
        }
    }

    @Test
    public void cancellingTheWaitingDialogCancelsTheRequest() throws Exception {
        LoginActivity activity = submitLogin("tester", "secret123", false);
        // Cancels the waiting dialog shown while the login request is outstanding.
        ShadowDialog.getLatestDialog().cancel();
        // Waits long enough for a reply to have arrived, then checks that nothing was stored and
        // the screen stayed open.
        TestSupport.settle(1500);

        assertFalse(activity.isFinishing());
        assertEquals("", SharedPrefUtils.getStringData(app, Constants.USER_DATA));
    }

    /**
     * City and country get valid values here, so only the other four fields vary between tests.
     */
    private SignupActivity fillSignup(String email, String user, String pass, String confirm) {
        SignupActivity activity = Robolectric.buildActivity(SignupActivity.class).setup().get();
        type(activity, R.id.et_email, email);
        type(activity, R.id.et_username, user);
        type(activity, R.id.et_pass, pass);
        type(activity, R.id.et_cnfrm_pass, confirm);
        type(activity, R.id.et_city, "Leeds");
        type(activity, R.id.et_country, "United Kingdom");
        return activity;
    }

    @Test
    public void signupChecksTheFieldsInOrder() {
        SignupActivity activity = fillSignup("", "", "", "");
        // Fields and expected errors are paired by index, in the order the form checks them.
        int[] fields = {R.id.et_email, R.id.et_username, R.id.et_pass, R.id.et_cnfrm_pass, R.id.et_city, R.id.et_country};
        String[] errors = {"Please enter email", "Please enter username", "Please enter password",
                "Please retype password", "Please enter your city", "Please enter your country"};
        // City and country are cleared as well, so all six fields start empty.
        type(activity, R.id.et_city, "");
        type(activity, R.id.et_country, "");
        for (int i = 0; i < fields.length; i++) {
            activity.findViewById(R.id.btn_signup).performClick();
            assertEquals(errors[i], ((EditText) activity.findViewById(fields[i])).getError().toString());
            // Filling field i with x0, x1 and so on lets the next click move on to field i+1.
            type(activity, fields[i], "x" + i);
        }
        // All six fields are now filled, but the password x2 and the confirmation x3 differ, so
        // the mismatch error appears.
        activity.findViewById(R.id.btn_signup).performClick();
        assertEquals("Password don't match", ((EditText) activity.findViewById(R.id.et_cnfrm_pass)).getError().toString());
    }

    @Test
    public void signupRegistersTheMemberWhoCanThenLogIn() throws Exception {
        // nanoTime makes the name new on each run, so the server cannot refuse it as taken.
        String name = "member" + System.nanoTime();
        SignupActivity activity = fillSignup(name + "@example.com", name, "pw-123", "pw-123");
        activity.findViewById(R.id.btn_signup).performClick();
        TestSupport.waitUntil(activity::isFinishing);

        // The toast text is matched exactly, including its double space and trailing space.
        assertEquals("Success!! You can  now login ", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Logging in with the new account shows the server kept it.
        LoginActivity login = submitLogin(name, "pw-123", false);
        TestSupport.waitUntil(login::isFinishing);
    }

    @Test
    public void aTakenNameIsRefused() throws Exception {
        // tester is the name that already logs in elsewhere in these tests, so registering it
        // again must fail.
        SignupActivity activity = fillSignup("new@example.com", "tester", "pw", "pw");
        activity.findViewById(R.id.btn_signup).performClick();
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Failed Username already exists", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void linksOpenTheBrowserAndSwitchScreens() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgot link must open the browser with ACTION_VIEW on a fixed page.
        login.findViewById(R.id.tv_forgot).performClick();
        Intent forgot = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, forgot.getAction());
        assertEquals("https://org.example/forgot-password/", forgot.getDataString());
        login.findViewById(R.id.tv_go_signup).performClick();
        assertEquals(SignupActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Moving to signup also finishes the login screen, and the signup screen likewise finishes
        // when moving back to login.
        assertTrue(login.isFinishing());

        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
        signup.findViewById(R.id.tv_privacy).performClick();
        Intent privacy = shadowOf(signup).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://app-site.example/privacy-policy-2/", privacy.getDataString());
        signup.findViewById(R.id.tv_go_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(signup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signup.isFinishing());
    }
}
