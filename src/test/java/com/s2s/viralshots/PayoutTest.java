/*
 * Exercises the payout request screens for the ALICE account. It reads her unpaid earnings from
 * videoCount.php before and after each request to confirm how much the server deducted. She is
 * signed in before every test. open builds a screen and waits until its amount field has been
 * filled from the server. requestAndWait clicks the request button and waits until either a new
 * activity starts or a toast appears. Each accepted request asks for 0.1, and balances are
 * compared as BigDecimal so the subtraction stays exact.
 */
package com.s2s.viralshots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Payout requests by Paytm, PayPal and wire transfer for alice@example.com (small amounts only). */
public class PayoutTest extends AppTestBase {

    /**
     * The account every payout test acts on; each accepted request lowers its balance on the
     * server.
     */
    static final String ALICE = "alice@example.com";

    /** The server's videoCount.php reply for the user, split: success, video count, unpaid earnings. */
    static String[] videoCount(String email) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://payout.example/Demo/videoCount.php").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("email=" + email.replace("@", "%40")).getBytes("UTF-8"));
        }
        // The \A delimiter matches only at the start of input, so next() returns the whole reply
        // as one token.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next().trim().split("\\^");
        }
    }

    /**
     * Index 2 of the split reply, parsed as an exact decimal.
     */
    static BigDecimal balance() throws Exception {
        return new BigDecimal(videoCount(ALICE)[2]);
    }

    @Before
    public void signInAlice() {
        signIn(ALICE, "ALICE01");
    }

    /** Starts a payout screen and waits until it has filled in the amount from the server. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // A non-empty amount shows that the screen's asynchronous fetch has finished. Without this
        // wait, tests would read or overwrite an empty field.
        waitFor(() -> field(activity, R.id.payAmount).length() > 0);
        return activity;
    }

    static EditText field(Activity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    /**
     * Pairs ids and texts by position; fewer texts than ids throws ArrayIndexOutOfBoundsException.
     */
    static void fill(Activity activity, int[] ids, String... texts) {
        for (int i = 0; i < ids.length; i++) {
            field(activity, ids[i]).setText(texts[i]);
        }
    }

    /**
     * The wire-transfer fields in the order fill expects their texts. The validation test loops
     * over this array to check the error on each field.
     */
    static final int[] WIRE = {R.id.mobileNumber, R.id.emailID, R.id.payAmount, R.id.nameInBank, R.id.bankName,
            R.id.bankBranch, R.id.accNumber, R.id.ifscCode};

    static Intent requestAndWait(Activity activity) {
        activity.findViewById(R.id.requestPayout).performClick();
        // Either outcome ends the wait: a started activity means the request was accepted, a toast
        // means it was refused. peek leaves the intent in place so the following get can take it;
        // get returns null when only a toast appeared.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void paytmRequestEndsOnRequestDoneWhoseButtonReturnsHome() throws Exception {
        UserEarningPayoutActivity choice = Robolectric.buildActivity(UserEarningPayoutActivity.class).setup().get();
        choice.findViewById(R.id.cardPaytm).performClick();
        Intent next = shadowOf(choice).getNextStartedActivity();
        assertEquals(UserEarningPayoutPaytm.class.getName(), next.getComponent().getClassName());

        UserEarningPayoutPaytm paytm = open(UserEarningPayoutPaytm.class, next);
        BigDecimal before = balance();
        // The pre-filled amount must equal the whole unpaid balance the server reports.
        assertEquals(before, new BigDecimal(field(paytm, R.id.payAmount).getText().toString()));
        fill(paytm, new int[]{R.id.mobileNumber, R.id.emailID, R.id.payAmount}, "9876543210", "alice@paytm.example", "0.1");
        Intent done = requestAndWait(paytm);
        assertEquals(RequestDoneActivity.class.getName(), done.getComponent().getClassName());
        // An accepted request finishes the form screen.
        assertTrue(paytm.isFinishing());
        // For example, a balance of 5.3 must read 5.2 afterwards.
        assertEquals(before.subtract(new BigDecimal("0.1")), balance());

        RequestDoneActivity requestDone = Robolectric.buildActivity(RequestDoneActivity.class, done).setup().get();
        requestDone.findViewById(R.id.backHome).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(requestDone).getNextStartedActivity().getComponent().getClassName());
        assertTrue(requestDone.isFinishing());
    }

    @Test
    public void paypalAndWireTransferRefuseMoreThanTheEarningsAndAcceptLess() throws Exception {
        UserEarningPayoutPaypal paypal = open(UserEarningPayoutPaypal.class, null);
        UserEarningPayoutWireTransfer wire = open(UserEarningPayoutWireTransfer.class, null);
        Activity[] screens = {paypal, wire};
        for (Activity screen : screens) {
            BigDecimal before = balance();
            // One more than the balance, for example 6.3 when 5.3 is available, must be refused.
            String tooMuch = before.add(BigDecimal.ONE).toPlainString();
            if (screen == paypal) {
                fill(paypal, new int[]{R.id.mobileNumber, R.id.payAmount}, "9876543210", tooMuch);
            } else {
                fill(wire, WIRE, "9876543210", "alice@bank.example", tooMuch, "Alice", "Example Bank", "Main St", "12345678", "EXMP0001");
            }
            // Clearing earlier toasts makes requestAndWait wait for this request's outcome instead
            // of returning at once.
            ShadowToast.reset();
            // Null means no activity started; a refused request shows only a toast.
            assertNull(requestAndWait(screen));
            assertEquals("Oops!!! something went wrong. Try Again...", ShadowToast.getTextOfLatestToast());
            // A refused request must leave the balance unchanged.
            assertEquals(before, balance());

            // The same screen is reused after the refusal; only the amount changes.
            field(screen, R.id.payAmount).setText("0.1");
            ShadowToast.reset();
            Intent done = requestAndWait(screen);
            assertEquals(RequestDoneActivity.class.getName(), done.getComponent().getClassName());
            assertEquals(before.subtract(new BigDecimal("0.1")), balance());
        }
    }

    @Test
    public void eachPayoutScreenFlagsEmptyAndInvalidFields() {
        String required = context().getString(R.string.error_field_required);
        String badMobile = context().getString(R.string.error_invalid_mobile);
        String badEmail = context().getString(R.string.error_invalid_email);

        UserEarningPayoutPaytm paytm = open(UserEarningPayoutPaytm.class, null);
        fill(paytm, new int[]{R.id.payAmount}, "");
        paytm.findViewById(R.id.requestPayout).performClick();
        assertEquals(required, field(paytm, R.id.mobileNumber).getError().toString());
        assertEquals(required, field(paytm, R.id.emailID).getError().toString());
        // A nine-digit number and an address without @ must be flagged as invalid, not as missing.
        fill(paytm, new int[]{R.id.mobileNumber, R.id.emailID}, "987654321", "alice.example.com");
        paytm.findViewById(R.id.requestPayout).performClick();
        assertEquals(badMobile, field(paytm, R.id.mobileNumber).getError().toString());
        assertEquals(badEmail, field(paytm, R.id.emailID).getError().toString());

        UserEarningPayoutPaypal paypal = open(UserEarningPayoutPaypal.class, null);
        fill(paypal, new int[]{R.id.payAmount}, "");
        paypal.findViewById(R.id.requestPayout).performClick();
        assertEquals(required, field(paypal, R.id.mobileNumber).getError().toString());
        // Five digits is flagged as an invalid mobile number.
        fill(paypal, new int[]{R.id.mobileNumber}, "12345");
        paypal.findViewById(R.id.requestPayout).performClick();
        assertEquals(badMobile, field(paypal, R.id.mobileNumber).getError().toString());

        UserEarningPayoutWireTransfer wire = open(UserEarningPayoutWireTransfer.class, null);
        fill(wire, new int[]{R.id.payAmount}, "");
        wire.findViewById(R.id.requestPayout).performClick();
        for (int id : WIRE) {
            // String.valueOf turns a missing error into "null", so one comparison covers both
            // cases. Every field except payAmount must show the required message, and payAmount,
            // though emptied, must show no error.
            assertEquals(id == R.id.payAmount ? "null" : required, String.valueOf(field(wire, id).getError()));
        }
        fill(wire, new int[]{R.id.mobileNumber, R.id.emailID, R.id.nameInBank}, "123", "alice", "Alice");
        wire.findViewById(R.id.requestPayout).performClick();
        assertEquals(badMobile, field(wire, R.id.mobileNumber).getError().toString());
        assertEquals(badEmail, field(wire, R.id.emailID).getError().toString());
        // Once filled, the name field loses its required error even though other fields still
        // fail.
        assertNull(field(wire, R.id.nameInBank).getError());

        // None of the failed submissions may start an activity, because validation stops the
        // request.
        for (Activity screen : new Activity[]{paytm, paypal, wire}) {
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }
}
