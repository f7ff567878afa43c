/*
 * Robolectric tests that drive the account screens against the test server reached through
 * AppTestBase. Each test types into views, clicks, waits for the reply, then checks the next
 * Intent started, toasts, stored preferences and which password the server now accepts. Tests that
 * need an existing account call signIn first; the sign-up and unverified paths create the user
 * through the screen or a direct post. OTP codes are read back from the server rather than fixed,
 * so the tests follow whatever it mails.
 */
package com.fendaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fendaro.Utils.CommonUtility;
import com.fendaro.activity.ChangePasswordActivity;
import com.fendaro.activity.DashboardActivity;
import com.fendaro.activity.ForgotPasswordActivity;
import com.fendaro.activity.LoginActivity;
import com.fendaro.activity.MenuActivity;
import com.fendaro.activity.ResetPasswordActivity;
import com.fendaro.activity.SignUpActivity;
import com.fendaro.activity.SplashActivity;
import com.fendaro.activity.TermsConditionsActivity;
import com.fendaro.database.DataBaseHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    /**
     * Every test uses this one address, so lastCode and serverAcceptsLogin look at the same
     * account.
     */
    private static final String EMAIL = "ann@lake.test";

    /** Types the code mailed to EMAIL into the OTP sheet and presses verify. */
    private void enterMailedOtp() {
        // The sheet only appears after the server replies; a dialog without verify_tv, such as the
        // progress dialog, does not count.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.verify_tv) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        String code = server.lastCode(EMAIL);
        int[] boxes = {R.id.et_code_digit_1, R.id.et_code_digit_2, R.id.et_code_digit_3, R.id.et_code_digit_4};
        // One digit per box, so the mailed code must have at least four characters or substring
        // throws.
        for (int i = 0; i < 4; i++) {
            ((EditText) sheet.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        sheet.findViewById(R.id.verify_tv).performClick();
    }

    /**
     * Returns without waiting, so each caller waits for what it expects: the screen finishing, a
     * toast or the OTP sheet.
     */
    private Activity login(String email, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.email_et, email);
        type(login, R.id.password_et, password);
        click(login, R.id.login_btn);
        return login;
    }

    /**
     * A direct login on the server that bypasses the app; a non-empty token means the password was
     * taken. Each call starts a new server session, which statusFourLogsOutThroughSplash shows
     * ends the app's own session, so it is used only in a test's final checks.
     */
    private boolean serverAcceptsLogin(String password) {
        return !post("user/login", "email_id", EMAIL, "password", password).getOrDefault("token", "").isEmpty();
    }

    private static boolean aboutPageIsHtml(String page) {
        try {
            java.net.URLConnection connection = new java.net.URL(page).openConnection();
            String body = new String(connection.getInputStream().readAllBytes(), "UTF-8");
            // Both the content type and the title must match; an IOException is rethrown unchecked
            // so the call fits inside assertTrue.
            return connection.getContentType().startsWith("text/html") && body.contains("<title>About Us</title>");
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void signUpVerifiesWithMailedOtpThenLogsIn() {
        SignUpActivity signUp = start(SignUpActivity.class);
        type(signUp, R.id.f_name_et, "Ann");
        type(signUp, R.id.l_name_et, "Lee");
        type(signUp, R.id.email_et, EMAIL);
        type(signUp, R.id.password_et, "secret1");
        type(signUp, R.id.confirm_password_et, "secret1");
        click(signUp, R.id.signup_btn);
        enterMailedOtp();
        // The sign-up screen finishes once the OTP is accepted.
        waitUntil(signUp::isFinishing);

        Activity login = login(EMAIL, "secret1");
        waitUntil(login::isFinishing);
        assertEquals(DashboardActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The first name typed at sign-up must come back into preferences through login.
        assertEquals("Ann", CommonUtility.getGlobalString(app, "firstname"));
    }

    @Test
    public void unverifiedLoginGetsOtpSheetAndLogsInOnceVerified() {
        // A direct post creates the account without verifying it, so the app's login meets the OTP
        // step.
        post("user/signup", "first_name", "Ann", "last_name", "Lee", "email", EMAIL, "password", "secret1");
        Activity login = login(EMAIL, "secret1");
        enterMailedOtp();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Verifying only closes the sheet; the login screen stays open until the button is pressed
        // again.
        assertTrue(!login.isFinishing());

        click(login, R.id.login_btn);
        waitUntil(login::isFinishing);
        assertEquals(DashboardActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(!CommonUtility.getGlobalString(app, "token").isEmpty());
    }

    @Test
    public void loginRefusesBadInputWithTheRightMessage() {
        signIn(EMAIL, "secret1");
        // Clearing preferences logs the app out while the account stays on the server.
        CommonUtility.clear(app);
        Activity login = login(EMAIL, "wrong12");
        // The message comes back with the server's reply, so the test waits for the toast.
        assertEquals("Invalid email or password", waitForToast());
        assertEquals("", CommonUtility.getGlobalString(app, "token"));

        type(login, R.id.email_et, "");
        click(login, R.id.login_btn);
        // These two checks read the toast at once, with no wait, so they rely on the screen
        // rejecting the email before any request is made.
        assertEquals("Please enter valid email id,", ShadowToast.getTextOfLatestToast());
        type(login, R.id.email_et, "ann.lake.test");
        click(login, R.id.login_btn);
        assertEquals("Please enter valid email.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordThenResetWithMailedCode() {
        signIn(EMAIL, "secret1");
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class);
        type(forgot, R.id.mobile_number_et, EMAIL);
        click(forgot, R.id.forgot_password_btn);
        waitUntil(forgot::isFinishing);
        Intent resetIntent = nextStarted(forgot);
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, resetIntent);
        // The reset screen gets the address from the Intent that the forgot screen started.
        assertEquals(EMAIL, ((TextView) reset.findViewById(R.id.email_tv)).getText().toString());

        // A made-up code is refused with "Invalid code" before the mailed one is typed.
        type(reset, R.id.otp_et, "0000");
        type(reset, R.id.password_et, "newpass1");
        type(reset, R.id.confirm_password_et, "newpass1");
        click(reset, R.id.reset_password_btn);
        assertEquals("Invalid code", waitForToast());

        type(reset, R.id.otp_et, server.lastCode(EMAIL));
        click(reset, R.id.reset_password_btn);
        waitUntil(reset::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted(reset).getComponent().getClassName());
        // Both checks are needed: the new password works and the old one no longer does.
        assertTrue(serverAcceptsLogin("newpass1"));
        assertTrue(!serverAcceptsLogin("secret1"));
    }

    @Test
    public void changePasswordNeedsTheCurrentOne() {
        signIn(EMAIL, "secret1");
        MenuActivity menu = start(MenuActivity.class);
        // The menu entry with id tv_edit_profile is the one labelled Change Password.
        assertEquals("Change Password", ((TextView) menu.findViewById(R.id.tv_edit_profile)).getText().toString());
        click(menu, R.id.tv_edit_profile);
        ChangePasswordActivity change = start(ChangePasswordActivity.class, nextStarted(menu));
        type(change, R.id.existing_password_tv, "wrong12");
        type(change, R.id.new_password_tv, "newpass1");
        type(change, R.id.confirm_password_et, "newpass1");
        click(change, R.id.change_password_btn);
        assertEquals("Current password is wrong", waitForToast());

        type(change, R.id.existing_password_tv, "secret1");
        click(change, R.id.change_password_btn);
        waitUntil(change::isFinishing);
        assertTrue(serverAcceptsLogin("newpass1"));
        assertTrue(!serverAcceptsLogin("secret1"));
    }

    @Test
    public void menuShowsUserOpensScreensAndLogsOut() {
        signIn(EMAIL, "secret1");
        MenuActivity menu = start(MenuActivity.class);
        assertEquals("Ann Lee", ((TextView) menu.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(EMAIL, ((TextView) menu.findViewById(R.id.tv_email)).getText().toString());

        // entries and screens are paired by index and must keep the same length and order; only
        // the last one, About, is opened and checked.
        int[] entries = {R.id.members_tv, R.id.events_tv, R.id.manage_team_tv, R.id.cricuit_tv, R.id.event_lake_tv, R.id.tourney_type_tv, R.id.about_tv};
        String[] screens = {"MemberListActivity", "EventsListActivity", "AddManageTeamActivity", "CricuitListActivity", "EventLakeListActivity", "TourneyTypeListActivity", "TermsConditionsActivity"};
        for (int i = 0; i < entries.length; i++) {
            click(menu, entries[i]);
            Intent opened = nextStarted(menu);
            assertEquals("com.fendaro.activity." + screens[i], opened.getComponent().getClassName());
            if (i == entries.length - 1) {
                Activity about = start(TermsConditionsActivity.class, opened);
                assertEquals("About Us", ((TextView) about.findViewById(R.id.title_tv)).getText().toString());
                String page = server.baseUrl() + "about.php";
                // The About page must be server.baseUrl() plus "about.php" and must really be
                // served as HTML.
                assertEquals(page, shadowOf((WebView) about.findViewById(R.id.wvTermsOfCondition)).getLastLoadedUrl());
                assertTrue(aboutPageIsHtml(page));
            }
        }

        // A circuit row is added so that logout's wipe of local data can be seen; states keep
        // their 50 rows afterwards, so logout leaves that table alone.
        ContentValues circuit = new ContentValues();
        circuit.put("circuit_name", "Spring");
        DataBaseHelper.getInstance(app).getWritableDatabase().insert("circuit", null, circuit);
        click(menu, R.id.logout_tv);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirm button before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
        assertEquals("", CommonUtility.getGlobalString(app, "user_id"));
        assertEquals("", CommonUtility.getGlobalString(app, "token"));
        assertEquals(0, rows("SELECT * FROM circuit").size());
        assertEquals(50, rows("SELECT * FROM states").size());
    }

    @Test
    public void statusFourLogsOutThroughSplash() {
        signIn(EMAIL, "secret1");
        // A second login on the server replaces this session, so the Dashboard's next request is
        // refused and it sends the user back through Splash with the token cleared.
        post("user/login", "email_id", EMAIL, "password", "secret1");  // a new session elsewhere ends this one
        DashboardActivity dashboard = start(DashboardActivity.class);
        waitUntil(dashboard::isFinishing);
        assertEquals(SplashActivity.class.getName(), nextStarted(dashboard).getComponent().getClassName());
        assertEquals("", CommonUtility.getGlobalString(app, "token"));
    }
}
