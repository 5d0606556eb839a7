/*
 * Tests the account screens reached from Tab2TopSharedActivity's menu. fromMenu checks which
 * activity a menu item starts and returns that intent so the test can build the activity.
 * Server-backed actions finish their screen or show a toast asynchronously, so the tests wait on
 * isFinishing or on a toast before asserting. Login state is read through new SessionManager
 * instances. The password test changes dave's password and then changes it back, so later runs
 * find the original.
 */
package com.s2s.viralshots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign in, profile, sign out and change password, reached from a grid's options menu. */
public class SignInTest extends AppTestBase {

    /**
     * Builds a new grid for each call and fails early if the item starts a different activity than
     * expected.
     */
    private static Intent fromMenu(int itemId, Class<?> expected) {
        Activity grid = Robolectric.buildActivity(Tab2TopSharedActivity.class).setup().get();
        shadowOf(grid).clickMenuItem(itemId);
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens a new LoginActivity through the menu, fills both fields and clicks R.id.signin. It
     * returns without waiting, so each caller chooses whether to wait for a finish or a toast.
     */
    private static LoginActivity submitLogin(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, fromMenu(R.id.action_signin, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.signin).performClick();
        return login;
    }

    /** Signing in stores the session and opens home; the profile shows it; sign out clears it and opens sign-in. */
    @Test
    public void signInShowsProfileAndSignOutEndsIt() {
        LoginActivity login = submitLogin("bob@example.com", "bob12345");
        // A successful sign-in finishes the login screen and starts MainActivity.
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, fromMenu(R.id.action_profile, MyProfileActivity.class)).setup().get();
        assertEquals("bob@example.com", text(profile, R.id.profileEmail));
        // The profile must show the referral code for this user.
        assertEquals("BOB0002", text(profile, R.id.profileRefcode));

        Activity grid = Robolectric.buildActivity(Tab2TopSharedActivity.class).setup().get();
        shadowOf(grid).clickMenuItem(R.id.action_signout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The session is cleared after confirmation, so the test waits for that before checking
        // the started intent.
        waitFor(() -> !new SessionManager(context()).isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }

    /** Empty and invalid fields are flagged without a request; a wrong password is refused and leaves the user signed out. */
    @Test
    public void signInFlagsFieldsAndRefusesWrongPassword() {
        LoginActivity login = submitLogin("", "");
        // Both empty fields get the same required error. No wait is needed because validation runs
        // during the click.
        assertEquals(context().getString(R.string.error_field_required), ((EditText) login.findViewById(R.id.email)).getError());
        assertEquals(context().getString(R.string.error_field_required), ((EditText) login.findViewById(R.id.password)).getError());

        login = submitLogin("bob.example.com", "bob12345");
        // An address without @ flags only the email field; the filled password gets no error.
        assertEquals(context().getString(R.string.error_invalid_email), ((EditText) login.findViewById(R.id.email)).getError());
        assertNull(((EditText) login.findViewById(R.id.password)).getError());

        login = submitLogin("bob@example.com", "wrong-password");
        // The first two cases fail on the device, but a wrong password is refused by the server,
        // so the test waits for the toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Oops!!! wrong email or password...", ShadowToast.getTextOfLatestToast());
        // After a refusal the screen stays open and nobody is signed in.
        assertFalse(login.isFinishing());
        assertFalse(new SessionManager(context()).isLoggedIn());
    }

    /** Change password (dave): empty fields flagged, a wrong current password refused, then the change lets him sign in anew. */
    @Test
    public void changePasswordFlagsRefusesAndChanges() {
        signIn("dave@example.com", "DAVE004");
        MyPasswordActivity screen = Robolectric.buildActivity(MyPasswordActivity.class, fromMenu(R.id.action_password, MyPasswordActivity.class)).setup().get();
        EditText current = (EditText) screen.findViewById(R.id.currentPassword);
        EditText fresh = (EditText) screen.findViewById(R.id.newPassword);
        // Clicking with both fields empty flags both as required.
        screen.findViewById(R.id.changePassword).performClick();
        assertEquals(context().getString(R.string.error_field_required), current.getError());
        assertEquals(context().getString(R.string.error_field_required), fresh.getError());

        current.setText("not-his");
        fresh.setText("dave5678");
        screen.findViewById(R.id.changePassword).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Oops!!! wrong current password. Try Again...", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // The correct current password; the new password entered above stays in place.
        current.setText("dave1234");
        screen.findViewById(R.id.changePassword).performClick();
        // A successful change finishes the screen and shows a confirmation toast.
        waitFor(screen::isFinishing);
        assertEquals("Password changed...", ShadowToast.getTextOfLatestToast());

        // Logging out first means the new password is proved by a fresh sign-in, not by the old
        // session.
        new SessionManager(context()).logoutUser();
        LoginActivity login = submitLogin("dave@example.com", "dave5678");
        waitFor(login::isFinishing);
        assertTrue(new SessionManager(context()).isLoggedIn());

        // Restores dave1234 as the password so this test can run again. This screen is built
        // directly, not through the menu.
        MyPasswordActivity back = Robolectric.buildActivity(MyPasswordActivity.class).setup().get();
        ((EditText) back.findViewById(R.id.currentPassword)).setText("dave5678");
        ((EditText) back.findViewById(R.id.newPassword)).setText("dave1234");
        back.findViewById(R.id.changePassword).performClick();
        waitFor(back::isFinishing);
    }
}
