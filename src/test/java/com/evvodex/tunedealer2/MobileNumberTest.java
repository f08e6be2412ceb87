/*
 * Exercises the mobile number pickers, which ask the stub for numbers matching typed digits and
 * then hand the chosen number on. In the default mode a pick opens the registration dialog, where
 * choosing IKad starts SIM registration with the number and document type. When opened with a
 * simReg extra, the pick is instead returned as an activity result, and a number already in the
 * shared SIM registration list is refused. Every test signs in and empties that list first.
 */
package com.evvodex.tunedealer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evvodex.tunedealer2.Activity.MobileNumberAc;
import com.evvodex.tunedealer2.Activity.Prepaid.SimRegistrationNumberAc;
import com.evvodex.tunedealer2.Activity.SearchMobileNoAc;
import com.evvodex.tunedealer2.Constant.KEY;
import com.evvodex.tunedealer2.Model.ProjectSingleton.SimRegistrationSingleton;
import com.evvodex.tunedealer2.Model.ServicesEntity.SIMRegistrationEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MobileNumberTest extends StubBackend {

    @Before
    public void signIn() {
        signInAs("D1001");
        // A number already in this shared list is refused by the picker (second test), so each
        // test starts with it empty.
        SimRegistrationSingleton.getInstance().clearSImRegistrationSIngleton();
    }

    /** Types a 4-digit pattern (after the first, random one has been asked) and waits for the list the stub answers. */
    private RecyclerView typeAndWait(Activity screen, String digits, String rows) {
        RecyclerView list = screen.findViewById(R.id.rvMobileNo);
        // The screen sends a preferMsisdn request for a random first pattern on opening; typing
        // waits until that request has gone out, so the typed digits produce the answer awaited
        // next.
        await(() -> api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/preferMsisdn/")));
        ((TextView) screen.findViewById(R.id.etMobileNo)).setText(digits);
        // Comparing the joined row text lets one await cover both the answer arriving and its
        // exact contents.
        await(() -> list.getAdapter() != null && rows(list).equals(rows));
        return list;
    }

    static String rows(RecyclerView list) {
        // An explicit measure and a 1000 by 4000 layout bind every row that fits, since an unlaid
        // RecyclerView has no view holders.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            // One unbound row makes the whole result empty, so an await comparing rows retries
            // instead of matching a partial list.
            if (h == null) return "";
            if (b.length() > 0) b.append(",");
            b.append(((TextView) h.itemView.findViewById(R.id.tvMobileNo)).getText());
        }
        return b.toString();
    }

    private static void tapRow(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rlMobileNo).performClick();
        // Draining the main looper lets whatever the click queued run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The registration dialog the pick opens: choosing a document starts the SIM registration screen. */
    private static Intent chooseIKad(AppCompatActivity screen) {
        // The dialog is looked up by its fragment tag; if it was never shown this lookup yields
        // null and the test fails here.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("RegistrationDialog");
        dialog.getDialog().findViewById(R.id.llIKAD).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void pickANumberForSaleThenTheDocument() {
        MobileNumberAc screen = Robolectric.buildActivity(MobileNumberAc.class).setup().get();
        RecyclerView list = typeAndWait(screen, "8801", "01128801234");
        // The typed digits appear in the request path.
        assertEquals(true, api.requests.stream().anyMatch(r -> r.startsWith("GET /api/dealer/preferMsisdn/8801")));

        tapRow(list, 0);
        Intent next = chooseIKad(screen);
        assertEquals(SimRegistrationNumberAc.class.getName(), next.getComponent().getClassName());
        assertEquals("01128801234", next.getStringExtra("number"));
        // IKad is the document type chosen in the dialog, passed on as the Type extra.
        assertEquals("IKad", next.getStringExtra("Type"));
    }

    @Test
    public void registrationScreenGetsThePickUnlessASimUsesIt() {
        SIMRegistrationEntity first = new SIMRegistrationEntity();
        first.setMobileNo("01139901234");
        // Putting 01139901234 in the SIM list makes the picker refuse that number below.
        SimRegistrationSingleton.getInstance().simList.add(first);
        MobileNumberAc screen = Robolectric.buildActivity(MobileNumberAc.class,
                new Intent().putExtra("simReg", "simReg")).setup().get();
        RecyclerView list = typeAndWait(screen, "3990", "01139901234");

        tapRow(list, 0);
        assertEquals(screen.getString(R.string.selected_mobilenumber), customDialogMessage());
        // Refusing a used number shows selected_mobilenumber and keeps the picker open.
        assertEquals(false, screen.isFinishing());

        // The pattern 1234 matches four numbers; position 1 is 01128812345.
        list = typeAndWait(screen, "1234", "01128801234,01128812345,01139901234,01140012340");
        tapRow(list, 1);
        ShadowActivity shadow = shadowOf(screen);
        // In simReg mode the pick is returned with MOBILE_NUMBER_RESULT_CODE and the number as
        // mobileNo, and the screen finishes.
        assertEquals(KEY.MOBILE_NUMBER_RESULT_CODE, shadow.getResultCode());
        assertEquals("01128812345", shadow.getResultIntent().getStringExtra("mobileNo"));
        assertEquals(true, screen.isFinishing());
    }

    @Test
    public void homeNumberSearchSkipsToTheDocument() {
        SearchMobileNoAc screen = Robolectric.buildActivity(SearchMobileNoAc.class).setup().get();
        RecyclerView list = typeAndWait(screen, "7777", "01139977777");
        // Skip opens the dialog with no pick, so the started intent carries no number.
        screen.findViewById(R.id.btnSkip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = chooseIKad(screen);
        assertNull(next.getStringExtra("number"));
        assertEquals("IKad", next.getStringExtra("Type"));

        // The list is still usable after skipping; tapping a row now passes its number through the
        // dialog.
        tapRow(list, 0);
        assertEquals("01139977777", chooseIKad(screen).getStringExtra("number"));
    }
}
