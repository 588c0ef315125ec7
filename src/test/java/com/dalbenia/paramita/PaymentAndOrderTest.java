/*
 * Tests TrackOrderActivity against the server's shipment data, and the cancel button of
 * TransactionCancelACtivity. track signs in student 101, starts the tracker with a TransactionId
 * and a SchoolStoreSaleId, and waits until the description becomes visible, which happens for both
 * success and error replies. shown returns a view's text only while the view is visible, so hidden
 * fields read as null. The cancel tests create the payment activities directly and then check
 * which of them are finishing after the tap.
 */
package com.dalbenia.paramita;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalbenia.paramita.activity.OnlinePaymentActivity;
import com.dalbenia.paramita.activity.SelectPaymentGateWayActivity;
import com.dalbenia.paramita.activity.TrackOrderActivity;
import com.dalbenia.paramita.activity.TransactionCancelACtivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Order tracking and the payment-cancelled screen. */
@RunWith(RobolectricTestRunner.class)
public class PaymentAndOrderTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    private static TrackOrderActivity track(int saleId) throws Exception {
        TestServer.signIn(RuntimeEnvironment.getApplication(), "101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackOrderActivity.class)
                .putExtra("TransactionId", "TXN-" + saleId).putExtra("SchoolStoreSaleId", saleId);
        TrackOrderActivity a = Robolectric.buildActivity(TrackOrderActivity.class, intent).setup().get();
        // The description is the one view made visible in both outcomes, so it signals that the
        // reply is on screen.
        TestServer.await(() -> a.findViewById(R.id.txv_desc).getVisibility() == View.VISIBLE);
        return a;
    }

    private static String shown(TrackOrderActivity a, int id) {
        TextView v = a.findViewById(id);
        // Returning null for a hidden view lets tests assert that a field was not shown, rather
        // than reading text it may still hold.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : null;
    }

    @Test
    public void trackingAKnownOrderShowsItsShipment() throws Exception {
        TrackOrderActivity a = track(5501);
        // Known sale 5501 fills all three fields from the shipment record.
        assertEquals("1490811234567", shown(a, R.id.txv_shipment_id));
        assertEquals("In Transit", shown(a, R.id.txv_status));
        assertEquals("Reached the Hyderabad hub", shown(a, R.id.txv_desc));
    }

    @Test
    public void trackingAnUnknownOrderShowsOnlyTheServersError() throws Exception {
        TrackOrderActivity a = track(7777);
        // For unknown sale 7777 the server's error message goes into the description, and the
        // shipment id and status stay hidden.
        assertEquals("No shipment details found for this order", shown(a, R.id.txv_desc));
        assertNull(shown(a, R.id.txv_shipment_id));
        assertNull(shown(a, R.id.txv_status));
    }

    @Test
    public void cancelButtonFinishesThePaymentScreensAndItself() {
        // The gateway and payment screens are still alive when the cancel screen is created, so
        // its button has them to finish.
        SelectPaymentGateWayActivity gateway = Robolectric.buildActivity(SelectPaymentGateWayActivity.class).setup().get();
        OnlinePaymentActivity payment = Robolectric.buildActivity(OnlinePaymentActivity.class).setup().get();
        TransactionCancelACtivity cancel = Robolectric.buildActivity(TransactionCancelACtivity.class).setup().get();
        assertEquals("Your transaction was cancelled.", ((TextView) cancel.findViewById(R.id.txt_cancel)).getText().toString());
        cancel.findViewById(R.id.cancel).performClick();
        assertTrue(gateway.isFinishing());
        assertTrue(payment.isFinishing());
        assertTrue(cancel.isFinishing());
    }

    @Test
    public void cancelWithoutOrWithOnlySomePaymentScreensOpen() {
        // Both payment screens already closed: Back is ignored, the button finishes this screen alone.
        Robolectric.buildActivity(SelectPaymentGateWayActivity.class).setup().pause().stop().destroy();
        // Both payment screens are destroyed before the cancel screen exists.
        Robolectric.buildActivity(OnlinePaymentActivity.class).setup().pause().stop().destroy();
        TransactionCancelACtivity alone = Robolectric.buildActivity(TransactionCancelACtivity.class).setup().get();
        alone.onBackPressed();
        assertFalse(alone.isFinishing());
        alone.findViewById(R.id.cancel).performClick();
        assertTrue(alone.isFinishing());

        // Only the online payment screen open.
        OnlinePaymentActivity payment = Robolectric.buildActivity(OnlinePaymentActivity.class).setup().get();
        TransactionCancelACtivity cancel = Robolectric.buildActivity(TransactionCancelACtivity.class).setup().get();
        cancel.findViewById(R.id.cancel).performClick();
        // The button finishes the payment screen that is still open, along with itself.
        assertTrue(payment.isFinishing());
        assertTrue(cancel.isFinishing());
    }
}
