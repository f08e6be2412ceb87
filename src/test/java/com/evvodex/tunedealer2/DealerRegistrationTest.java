/*
 * Robolectric tests that walk the dealer registration flow one screen at a time. Each test builds
 * a single activity from the intent the previous screen would send, drives its views, then checks
 * the next started intent, the latest dialog, or what the stub backend recorded in api.requests
 * and api.state. Screens are chained by hand: a for-result request is popped from the shadow, the
 * target activity is built from that same intent, and its result is passed back with
 * receiveResult. Several tests also change shared state before building a screen: the
 * EvvoDexDealer singleton, a system property, the device's ANDROID_ID and the stub's JSON state.
 * Work that a screen posts runs only when a test idles the main looper. That is why each click
 * that opens or closes a dialog or sheet is followed by an idle.
 */
package com.evvodex.tunedealer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evvodex.tunedealer2.Activity.Wallet.BankListAc;
import com.evvodex.tunedealer2.Activity.CreateAccountAc;
import com.evvodex.tunedealer2.Activity.LoginAc;
import com.evvodex.tunedealer2.Activity.StatusRegistrationAc;
import com.evvodex.tunedealer2.Activity.DocumentUploadAc;
import com.evvodex.tunedealer2.Activity.ListViewAc;
import com.evvodex.tunedealer2.Activity.DigitalSignatureAc;
import com.evvodex.tunedealer2.Activity.TermsAndConditionsAc;
import com.evvodex.tunedealer2.Model.ProjectSingleton.EvvoDexDealer;
import com.evvodex.tunedealer2.Activity.DealerRegistration.FaceRecognitionAc;
import com.evvodex.tunedealer2.Activity.RegistrationSummaryAc;
import com.evvodex.tunedealer2.Activity.DealerSignUpAc;
import com.evvodex.tunedealer2.Activity.LocationDetailsAc;
import com.evvodex.tunedealer2.DialogBox.DealerRegistrationDialogHelper;
import com.evvodex.tunedealer2.Model.DealerSignUpEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import com.microblink.capture.result.contract.MbCapture;

import java.time.Duration;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Robolectric runner runs each activity lifecycle inside the JVM. api, await,
 * customDialogMessage and text come from the StubBackend superclass.
 */
@RunWith(RobolectricTestRunner.class)
public class DealerRegistrationTest extends StubBackend {

    /** Job 1: Individual card → confirm → sign-up form checked by the stub → ID type sheet → LocationDetailsAc. */
    @Test
    public void individualDetailsAreCheckedAndLeadToIdScan() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click.
        CreateAccountAc create = Robolectric.buildActivity(CreateAccountAc.class).setup().get();
        create.findViewById(R.id.cvIndividual).performClick();
        // The card only opens a confirmation dialog. The sign-up intent is started only after that
        // dialog's Okay is pressed.
        confirmDialog();
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // would return a later intent or null.
        Intent signUp = shadowOf(create).getNextStartedActivity();
        assertEquals(DealerSignUpAc.class.getName(), signUp.getComponent().getClassName());
        assertEquals("Individual", signUp.getStringExtra("categoryType"));
        // The default here is true, so this passes only if the extra is present and set to false.
        assertFalse(signUp.getBooleanExtra("starterKitRequired", true));
        assertNull(signUp.getSerializableExtra("starterKitList"));

        DealerSignUpAc form = fill(signUp, "Siti Nurhaliza", "0126000001", "siti@example.com");
        form.findViewById(R.id.btnNext).performClick();
        // Waits for both the fragment and its view. The sheet is added only after the e-mail and
        // mobile checks both return.
        await(() -> sheet(form) != null && sheet(form).getView() != null);
        // The request strings are compared exactly, query included, so a change in how the app
        // builds the URL fails these lines.
        assertTrue(api.requests.contains("GET /api/dealer/dealerRegistration/checkEmail?email=siti@example.com"));
        assertTrue(api.requests.contains("GET /api/dealer/dealerRegistration/checkMobileNumber?mobileNumber=0126000001"));

        View sheet = sheet(form).getView();
        // For the Individual category the passport row must be hidden, leaving the MyKad row as
        // the one clicked below.
        assertEquals(View.GONE, sheet.findViewById(R.id.llpassport).getVisibility());
        sheet.findViewById(R.id.llMyKad).performClick();
        Intent location = shadowOf(form).getNextStartedActivity();
        assertEquals(LocationDetailsAc.class.getName(), location.getComponent().getClassName());
        assertEquals("MyKad", location.getStringExtra("type"));
        // The entity carries the three typed fields plus the category. The sales person stays null
        // because the form never set one.
        DealerSignUpEntity entity = (DealerSignUpEntity) location.getSerializableExtra("entity");
        assertEquals("Siti Nurhaliza", entity.getName());
        assertEquals("0126000001", entity.getContactNo());
        assertEquals("siti@example.com", entity.getEmail());
        assertEquals("Individual", entity.getCategory());
        assertNull(entity.getSalesPerson());
    }

    /** An e-mail a dealer already uses, and a number that is not a line of the network, stop the form. */
    @Test
    public void usedEmailOrForeignNumberIsRefused() {
        // This intent has no component; fill adds the class name before the activity is built.
        Intent company = new Intent().putExtra("categoryType", "Company");
        DealerSignUpAc form = fill(company, "Aminah Sdn Bhd", "0126000001", "aminah@dealers.example");
        form.findViewById(R.id.btnNext).performClick();
        // The wait ends only when the dialog text equals the app's own unique-email string. Any
        // other message keeps it waiting.
        await(() -> form.getString(R.string.api_dealerReg_email_unique).equals(customDialogMessage()));
        // A null sheet proves the refusal stopped the form before the ID type sheet was added.
        assertNull(sheet(form));

        // Closes the first refusal so the next dialog seen is the one raised by the second form.
        ShadowDialog.getLatestDialog().dismiss();
        DealerSignUpAc individual = fill(new Intent().putExtra("categoryType", "Individual"), "Ali", "0129999999", "ali@example.com");
        individual.findViewById(R.id.btnNext).performClick();
        await(() -> individual.getString(R.string.api_dealerReg_mobile_not_network).equals(customDialogMessage()));
        assertNull(sheet(individual));
    }

    /**
     * Job 2: the ID capture refuses (no capture licence; the capture's own refusal is CaptureTest's), the user fills
     * the address by hand: postcode checked against Postcode.json, state through ListViewAc, company fields, bank
     * through BankListAc → DocumentUploadAc.
     */
    @Test
    public void companyAddressAndBankAfterCaptureRefusalLeadToDocuments() throws Exception {
        DealerSignUpEntity signUp = new DealerSignUpEntity();
        signUp.setCategory("Company");
        signUp.setName("Aminah Sdn Bhd");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocationDetailsAc.class)
                .putExtra("entity", signUp).putExtra("type", "MyKad");
        // Building the screen with type MyKad makes it start the capture activity for a result at
        // once.
        LocationDetailsAc screen = Robolectric.buildActivity(LocationDetailsAc.class, intent).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(com.microblink.capture.CaptureActivity.class.getName(), capture.intent.getComponent().getClassName());
        // Delivers a cancelled result whose reason is a licence check error, which is the branch
        // that shows the licence message.
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_CANCELED, new Intent()
                .putExtra(MbCapture.EXTRA_CANCEL_REASON, MbCapture.CancelReason.ERROR_LICENCE_CHECK));
        // The refusal dialog is posted, so the looper must be idled before it can be read.
        shadowOf(Looper.getMainLooper()).idle();
        // The resource is a format string, and the ID type "MyKad" is placed into it.
        assertEquals(String.format(screen.getString(R.string.capture_incorrect_license), "MyKad"), customDialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        type(screen, R.id.etCompanyName, "Aminah Sdn Bhd");
        type(screen, R.id.etCompanyReg, "201901000123");
        type(screen, R.id.etAddress, "No 5 Jalan Ampang");
        // The postcode is typed last, so the lookup it triggers sees the other address fields
        // already set.
        type(screen, R.id.etPostcode, "50450");
        // The check reads the wall clock: the user pauses typing for a second.
        pause(1100);
        // The city was filled from the postcode lookup, not typed. No dialog afterwards means the
        // postcode was accepted.
        assertEquals("Kuala Lumpur", text(screen, R.id.etCity));
        assertNull(customDialogMessage());

        // Country from the list (Malaysia turns state and city into list pickers), then the state.
        screen.findViewById(R.id.etCountry).performClick();
        pickFromList(screen, "Malaysia");
        screen.findViewById(R.id.etState).performClick();
        pickFromList(screen, "Wilayah Persekutuan Kuala Lumpur");

        // Tapping the bank name field starts BankListAc for a result instead of opening a
        // keyboard.
        screen.findViewById(R.id.etBankName).performClick();
        ShadowActivity.IntentForResult bankRequest = shadowOf(screen).getNextStartedActivityForResult();
        assertTrue(bankRequest.intent.getBooleanExtra("isFromRegistration", false));
        // BankListAc is built from the requesting intent itself, so it sees the isFromRegistration
        // extra checked above.
        BankListAc banks = Robolectric.buildActivity(BankListAc.class, bankRequest.intent).setup().get();
        RecyclerView rv = banks.findViewById(R.id.rvBankTypes);
        // A RecyclerView has no child views until it is measured and laid out. A 1000 by 4000 box
        // is enough for getChildAt(0) to return the first row.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        // The bank name is read from the first row rather than hard-coded, so the later check does
        // not depend on list order.
        String bank = ((TextView) rv.getChildAt(0).findViewById(R.id.tvBankTypes)).getText().toString();
        rv.getChildAt(0).findViewById(R.id.rlItemBanks).performClick();
        // Passes BankListAc's result code and intent back to the screen as its onActivityResult.
        shadowOf(screen).receiveResult(bankRequest.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        type(screen, R.id.etBankAccHolder, "Aminah Sdn Bhd");
        type(screen, R.id.etBankAccNumber, "5140123456");

        // Next checks every field. With all of them valid, it starts DocumentUploadAc in create
        // mode.
        screen.findViewById(R.id.btnNext).performClick();
        Intent documents = shadowOf(screen).getNextStartedActivity();
        assertEquals(DocumentUploadAc.class.getName(), documents.getComponent().getClassName());
        assertEquals("create", documents.getStringExtra("action"));
        DealerSignUpEntity entity = (DealerSignUpEntity) documents.getSerializableExtra("entity");
        assertEquals("No 5 Jalan Ampang", entity.getAddress());
        assertEquals("50450", entity.getPostcode());
        assertEquals("Kuala Lumpur", entity.getCity());
        assertEquals("Wilayah Persekutuan Kuala Lumpur", entity.getState());
        assertEquals("Malaysia", entity.getCountry());
        assertEquals("201901000123", entity.getCompanyRegNo());
        assertEquals(bank, entity.getBankName());
        assertEquals("5140123456", entity.getBankAccountNo());
        // The capture was refused, so no ID image was added and the photo list is empty.
        assertTrue(entity.getPhotos().isEmpty());
    }

    /**
     * Job 3: the entity comes with the ID image a passed scan puts first in its photos (LocationDetailsAc), then
     * documents from the gallery; fewer than three are refused, three go on to the summary.
     */
    @Test
    public void threeGalleryDocumentsLeadToSummary() throws Exception {
        DealerSignUpEntity signUp = new DealerSignUpEntity();
        signUp.setCategory("Individual");
        signUp.setName("Siti Nurhaliza");
        // singletonList cannot be changed, so it is copied into an ArrayList that the upload
        // screen can add to.
        signUp.setPhotos(new java.util.ArrayList<>(java.util.Collections.singletonList(idImage())));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentUploadAc.class)
                .putExtra("action", "create").putExtra("entity", signUp);
        DocumentUploadAc screen = Robolectric.buildActivity(DocumentUploadAc.class, intent).setup().get();
        // Two passes. Pass 0 adds a gallery image, giving two photos with the ID image. Pass 1
        // first presses Next with those two, expects the documents_required refusal, then adds a
        // third.
        for (int i = 0; i < 2; i++) {
            if (i == 1) {
                screen.findViewById(R.id.btnNext).performClick();
                assertEquals(screen.getString(R.string.documents_required), customDialogMessage());
                ShadowDialog.getLatestDialog().dismiss();
                // Idling after the dismiss lets the dialog close before the next add sheet is
                // opened.
                shadowOf(Looper.getMainLooper()).idle();
            }
            addFromGallery(screen, i);
        }
        screen.findViewById(R.id.btnNext).performClick();
        Intent summary = shadowOf(screen).getNextStartedActivity();
        assertEquals(RegistrationSummaryAc.class.getName(), summary.getComponent().getClassName());
        DealerSignUpEntity entity = (DealerSignUpEntity) summary.getSerializableExtra("entity");
        // Three photos: the ID image plus the two gallery picks.
        assertEquals(3, entity.getPhotos().size());
        // The ID image must remain at index 0 after the additions.
        assertEquals(signUp.getPhotos().get(0), entity.getPhotos().get(0));
        assertEquals(3, ((java.util.List<?>) summary.getSerializableExtra("previewList")).size());
    }

    /** Job 4: the face check's SDK gate is shut (no licence), so Next ends on the screen's refusal dialog. */
    @Test
    public void faceCheckEndsOnTheSdkRefusal() throws Exception {
        DealerSignUpEntity signUp = new DealerSignUpEntity();
        signUp.setCategory("Individual");
        signUp.setPhotos(new java.util.ArrayList<>(java.util.Collections.singletonList(idImage())));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceRecognitionAc.class).putExtra("entity", signUp);
        FaceRecognitionAc screen = Robolectric.buildActivity(FaceRecognitionAc.class, intent).setup().get();
        // The request count is kept so the test can show that the refused check made no network
        // call.
        int before = api.requests.size();
        screen.findViewById(R.id.btnNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String message = customDialogMessage();
        assertTrue(message, message.startsWith(screen.getString(R.string.liveness_api_fail)));
        // The dialog appends the exception text after the resource prefix. Both ends are checked,
        // and the full message is reported on failure.
        assertTrue(message, message.endsWith("java.lang.Exception: Invalid user"));
        assertEquals(before, api.requests.size());
        // A refused check starts no next screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Job 4 behind the shut gate: the test hands on what startLivenessScan would once authorised (get_biz_token
     * with the ID photo, the screen's own callback). The MegLive stand-in's camera sees the applicant's face; the
     * stub's verify compares it with the ID photo, the app validates the selfie, and the result leads to the terms.
     */
    @Test
    public void faceCheckBehindTheGateValidatesTheSelfieAndLeadsToTerms() throws Exception {
        // The face file holds exactly the same JPEG bytes as the ID photo, so the compared faces
        // are identical.
        java.io.File face = java.io.File.createTempFile("face", ".jpg");
        String id = idImage();
        java.nio.file.Files.write(face.toPath(), java.util.Base64.getDecoder().decode(id));
        // The property must be set before the scan begins. It is cleared once the result dialog
        // shows, so later tests do not read it.
        System.setProperty("meglive.camera.file", face.getPath());
        // Grants the camera permission up front so the scan is not stopped by a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        DealerSignUpEntity signUp = new DealerSignUpEntity();
        signUp.setCategory("Individual");
        signUp.setPhotos(new java.util.ArrayList<>(java.util.Collections.singletonList(id)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceRecognitionAc.class).putExtra("entity", signUp);
        FaceRecognitionAc screen = Robolectric.buildActivity(FaceRecognitionAc.class, intent).setup().get();
        // Finds the screen's nested callback class by its binary name and makes its constructor,
        // which takes the screen as outer instance, callable.
        java.lang.reflect.Constructor<?> c = Class.forName(FaceRecognitionAc.class.getName() + "$1").getDeclaredConstructor(FaceRecognitionAc.class);
        c.setAccessible(true);
        com.talbefen.meglive.MultipartEntity form = new com.talbefen.meglive.MultipartEntity();
        // Writes the three text parts of the token request as UTF-8 plain text.
        for (String[] part : new String[][]{{"sign", "sign-of-the-sdk"}, {"sign_version", "hmac_sha1"}, {"liveness_type", "still"}}) {
            form.writeToOutputStream(part[0], part[1].getBytes(), "text/plain; charset=UTF-8", form.BIT_ENCODING, "");
        }
        // image_ref1 holds the raw ID JPEG bytes, decoded from the Base64 stored on the entity.
        form.writeToOutputStream("image_ref1", java.util.Base64.getDecoder().decode(id), "application/octet-stream", form.BINARY_ENCODING, "image_ref1");
        // Sends the form to the stub's get_biz_token path. The response handler is given the sign
        // string and the screen's callback, so the rest of the flow runs through the screen's own
        // code.
        com.talbefen.meglive.HttpRequestManager.sendMultipartRequest(screen, api.url() + "/faceid/v3/sdk/get_biz_token", form, new java.util.HashMap<>(),
                new com.talbefen.meglive.HttpRequestManager$1(screen, "sign-of-the-sdk", (com.talbefen.konnectedscansdk.ActionListenerCallback) c.newInstance(screen)));
        await(() -> customDialogMessage() != null);
        System.clearProperty("meglive.camera.file");
        assertTrue(api.requests.stream().anyMatch(r -> r.startsWith("POST /faceid/v3/sdk/verify")));
        Dialog result = ShadowDialog.getLatestDialog();
        // Identical images give a score of 100, which is placed into the success title's format
        // string.
        assertEquals(String.format(screen.getString(R.string.face_recognition_success_title), 100), ((TextView) result.findViewById(R.id.tvTitle)).getText().toString());
        result.findViewById(R.id.btnOkay).performClick();
        Intent terms = shadowOf(screen).getNextStartedActivity();
        assertEquals(TermsAndConditionsAc.class.getName(), terms.getComponent().getClassName());
        DealerSignUpEntity checked = (DealerSignUpEntity) terms.getSerializableExtra("entity");
        assertTrue(checked.isValid());
        // The score is stored on the entity as a double and compared within 0.001.
        assertEquals(100.0, checked.getConfidence(), 0.001);
        // The SDK's init flag stays false, so the gate the previous test hit is still shut.
        assertFalse(com.talbefen.konnectedscansdk.KonnectedScanSDK.isInit);
    }

    /**
     * Job 5 (terms part): the terms setting as the stub serves it, with its placeholders filled; Next needs the tick,
     * then DigitalSignatureAc gets the entity.
     */
    @Test
    public void termsAreFilledAndMustBeTickedBeforeSignature() {
        // Edits the stub's settings in place, giving the individual terms three placeholders
        // wrapped in bold markup.
        for (com.google.gson.JsonElement e : api.state.getAsJsonArray("settings")) {
            com.google.gson.JsonObject o = e.getAsJsonObject();
            if (o.get("key").getAsString().equals("dealer.INDIVIDUAL_TERMS_AND_CONDITIONS")) {
                o.addProperty("value", "<b>{name}</b> ({idNumber}) of {addressPostcodeState} agrees.");
            }
        }
        // Stored the way the start screen stores the settings reply.
        EvvoDexDealer.getInstance().setSettings(java.util.Arrays.asList(new com.google.gson.Gson().fromJson(
                api.state.get("settings"), com.evvodex.tunedealer2.Model.SettingVo[].class)), RuntimeEnvironment.getApplication());
        // Company name is empty, and the expected text has no company part.
        DealerSignUpEntity signUp = new DealerSignUpEntity();
        signUp.setCategory("Individual");
        signUp.setName("Siti Nurhaliza");
        signUp.setIdNumber("900101145678");
        signUp.setCompanyName("");
        signUp.setAddress("No 5 Jalan Ampang");
        signUp.setPostcode("50450");
        signUp.setCity("Kuala Lumpur");
        signUp.setState("Wilayah Persekutuan Kuala Lumpur");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TermsAndConditionsAc.class).putExtra("entity", signUp);
        TermsAndConditionsAc screen = Robolectric.buildActivity(TermsAndConditionsAc.class, intent).setup().get();
        // Placeholders are replaced: {addressPostcodeState} becomes address, postcode, city and
        // state joined by single spaces. The bold tags are gone from the shown text, so the value
        // is rendered as markup.
        assertEquals("Siti Nurhaliza (900101145678) of No 5 Jalan Ampang 50450 Kuala Lumpur Wilayah Persekutuan Kuala Lumpur agrees.",
                text(screen, R.id.tvTermsAndCondition));

        // Pressing Next without the tick shows the accept-terms error and starts nothing.
        screen.findViewById(R.id.btnNextTerm).performClick();
        assertEquals(screen.getString(R.string.error_accept_terms), customDialogMessage());
        assertNull(shadowOf(screen).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        // Lets the dismissed dialog close before the agree row is tapped.
        shadowOf(Looper.getMainLooper()).idle();

        // Tapping the agree row sets the tick that Next requires.
        screen.findViewById(R.id.llAgreeTerms).performClick();
        screen.findViewById(R.id.btnNextTerm).performClick();
        Intent signature = shadowOf(screen).getNextStartedActivity();
        assertEquals(DigitalSignatureAc.class.getName(), signature.getComponent().getClassName());
        assertEquals("900101145678", ((DealerSignUpEntity) signature.getSerializableExtra("entity")).getIdNumber());
    }

    /** Job 5: the signed application reaches the stub with the fields the code sends; success leads to sign-in. */
    @Test
    public void signedApplicationIsRecordedAndLeadsToSignIn() throws Exception {
        DigitalSignatureAc screen = signatureScreen("siti@example.com");
        sign(screen);
        screen.findViewById(R.id.btnNext).performClick();
        // The wait ends on the app's success string. Pressing its Okay is what starts LoginAc.
        await(() -> screen.getString(R.string.success_dealer_registration).equals(customDialogMessage()));
        confirmDialog();
        assertEquals(LoginAc.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The first stored registration is the one just sent. Its fields show which entity values
        // the app put in the request.
        com.google.gson.JsonObject app = api.state.getAsJsonArray("dealerRegistrations").get(0).getAsJsonObject();
        assertEquals("Pending", app.get("status").getAsString());
        assertEquals("900101145678", app.get("idNumber").getAsString());
        assertEquals("MyKad", app.get("idType").getAsString());
        assertEquals("Maybank", app.get("bankName").getAsString());
        assertEquals("v-1", app.get("validateId").getAsString());
        assertTrue(app.get("isValid").getAsBoolean());
        assertEquals(3, app.getAsJsonArray("photos").size());
        // The MIME decoder accepts Base64 that contains line breaks. The stored signature must
        // decode to a bitmap 600 pixels wide.
        android.graphics.Bitmap signature = android.graphics.BitmapFactory.decodeStream(new java.io.ByteArrayInputStream(
                java.util.Base64.getMimeDecoder().decode(app.get("signature").getAsString())));
        assertEquals(600, signature.getWidth());
    }

    /** An empty pad sends nothing; an e-mail taken meanwhile is refused by the stub and leads back to sign-in. */
    @Test
    public void emptySignatureOrTakenEmailIsRefused() throws Exception {
        DigitalSignatureAc screen = signatureScreen("aminah@dealers.example");
        // With an untouched pad, Next shows the no-signature error before any request.
        screen.findViewById(R.id.btnNext).performClick();
        assertEquals(screen.getString(R.string.error_no_signature), customDialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        // Idles so the dismissed dialog closes before the pad is drawn on.
        shadowOf(Looper.getMainLooper()).idle();
        sign(screen);
        screen.findViewById(R.id.btnNext).performClick();
        await(() -> screen.getString(R.string.api_dealerReg_email_unique).equals(customDialogMessage()));
        // Exactly one registration POST across both presses proves the empty pad sent nothing.
        assertEquals(1, api.requests.stream().filter(r -> r.startsWith("POST /api/dealer/dealerRegistration")).count());
        // The stub refused the taken e-mail, so it stored no registration.
        assertFalse(api.state.has("dealerRegistrations") && api.state.getAsJsonArray("dealerRegistrations").size() > 0);
        confirmDialog();
        assertEquals(LoginAc.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 6: the status list shows this device's application; one sent back gets a new document and is pending again. */
    @Test
    public void sentBackApplicationIsListedAndReuploaded() throws Exception {
        // The status list matches applications by device ID, so ANDROID_ID is set to the same
        // value as the record's deviceId.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "device-siti");
        // Gson reads this single-quoted, unquoted-key text leniently. The photos array starts
        // empty and is filled below.
        com.google.gson.JsonObject app = new com.google.gson.Gson().fromJson("{id:1,deviceId:'device-siti',category:'Individual',name:'Siti Nurhaliza',"
                + "dob:'1990-01-01',status:'Rejected',remarks:'ID copy unreadable',photos:[]}", com.google.gson.JsonObject.class);
        // Two ID pictures and a PDF.
        for (int i = 0; i < 2; i++) app.getAsJsonArray("photos").add(idImage());
        app.getAsJsonArray("photos").add(java.util.Base64.getEncoder().encodeToString("%PDF-1.4\n%%EOF\n".getBytes()));
        // Replaces any earlier registrations, so the record below is the only one in the list.
        api.state.add("dealerRegistrations", new com.google.gson.JsonArray());
        api.state.getAsJsonArray("dealerRegistrations").add(app);
        // The first photo is kept so the test can check that the reupload leaves it in place.
        String first = app.getAsJsonArray("photos").get(0).getAsString();

        CreateAccountAc create = Robolectric.buildActivity(CreateAccountAc.class).setup().get();
        create.findViewById(R.id.cvRegisterStatus).performClick();
        StatusRegistrationAc status = Robolectric.buildActivity(StatusRegistrationAc.class, shadowOf(create).getNextStartedActivity()).setup().get();
        RecyclerView rv = status.findViewById(R.id.rvStatus);
        // The list is filled after a request returns, so the test waits for one item before laying
        // out rows.
        await(() -> rv.getAdapter().getItemCount() == 1);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        // Tapping the row opens the summary of that application.
        rv.getChildAt(0).performClick();
        RegistrationSummaryAc summary = Robolectric.buildActivity(RegistrationSummaryAc.class, shadowOf(status).getNextStartedActivity()).setup().get();
        assertEquals("Rejected", text(summary, R.id.tvStatus));
        assertEquals("ID copy unreadable", text(summary, R.id.tvRemark));
        // Share: the application's PDF is sent on once it is on the device.
        summary.findViewById(R.id.rlToolbarAction).performClick();
        // The first share press starts nothing because the PDF is not yet on the device.
        assertNull(shadowOf(summary).getNextStartedActivity());
        // ISO-8859-1 maps each byte to one character, so the downloaded PDF bytes can be searched
        // as text.
        assertTrue(new String(AdvisorTest.completeLatestDownload(summary), "ISO-8859-1").contains("Status: Rejected"));
        // Once the download completes, the screen offers the file through a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(summary).getNextStartedActivity().getAction());

        // Edit opens the upload screen for this application, not in create mode.
        summary.findViewById(R.id.tvEdit).performClick();
        DocumentUploadAc upload = Robolectric.buildActivity(DocumentUploadAc.class, shadowOf(summary).getNextStartedActivity()).setup().get();
        // One new picture is added to the existing three, then Next sends the reupload.
        addFromGallery(upload, 0);
        upload.findViewById(R.id.btnNext).performClick();
        await(() -> upload.getString(R.string.reupload_success).equals(customDialogMessage()));
        confirmDialog();
        // The status list opens over the home screen (latest first).
        assertEquals(StatusRegistrationAc.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        // The home screen intent is popped second.
        assertEquals(com.evvodex.tunedealer2.Activity.Account.AccountAc.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        // The test holds the same JsonObject the stub changed. So status, remarks and photos are
        // checked on it directly: 3 + 1 gives 4 photos, with the first unchanged.
        assertEquals("Pending", app.get("status").getAsString());
        assertFalse(app.has("remarks"));
        assertEquals(4, app.getAsJsonArray("photos").size());
        assertEquals(first, app.getAsJsonArray("photos").get(0).getAsString());
    }

    /**
     * Builds DigitalSignatureAc with an entity as the earlier screens would leave it, for the
     * given e-mail.
     */
    private static DigitalSignatureAc signatureScreen(String email) throws Exception {
        DealerSignUpEntity e = new DealerSignUpEntity();
        e.setCategory("Individual");
        e.setName("Siti Nurhaliza");
        e.setEmail(email);
        e.setContactNo("0126000001");
        e.setIdType("MyKad");
        e.setIdNumber("900101145678");
        e.setBankName("Maybank");
        // Three ID images stand for the ID scan and two documents; the stored application is later
        // checked for three photos.
        e.setPhotos(new java.util.ArrayList<>(java.util.Arrays.asList(idImage(), idImage(), idImage())));
        // What the face check stored on the entity.
        e.setConfidence(100);
        e.setValid(true);
        e.setValidateId("v-1");
        // The screens before this one have opened the session's preferences (the screen reads them as it is made).
        EvvoDexDealer.getInstance().isLoggedIn(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DigitalSignatureAc.class).putExtra("entity", e);
        return Robolectric.buildActivity(DigitalSignatureAc.class, intent).setup().get();
    }

    /** A stroke across the signature pad. */
    private static void sign(DigitalSignatureAc screen) {
        View pad = screen.findViewById(R.id.signaturePad);
        int[][] stroke = {{10, 10}, {60, 40}, {110, 60}, {160, 90}, {210, 120}};
        for (int i = 0; i < stroke.length; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i == stroke.length - 1 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, i * 20L, action, stroke[i][0], stroke[i][1], 0));
        }
    }

    /** A JPEG of the scanned ID card, Base64 as the scan stores it. */
    private static String idImage() throws java.io.IOException {
        // ImageIO is the desktop JVM encoder, not Android's. It writes a 60 by 40 black RGB JPEG.
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(60, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        // The basic encoder adds no line breaks, matching how the scan stores the image.
        return java.util.Base64.getEncoder().encodeToString(jpeg.toByteArray());
    }

    /** Add → sheet → options → gallery → a picked image (the gallery app's part: a content URI). */
    private static void addFromGallery(DocumentUploadAc screen, int n) {
        // Each step opens its next view through posted work, so the looper is idled after every
        // click.
        screen.findViewById(R.id.btnAddDocuments).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The add sheet is found by its fragment tag "AddDocument".
        Fragment sheet = screen.getSupportFragmentManager().findFragmentByTag("AddDocument");
        sheet.getView().findViewById(R.id.btnOkay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog options = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = options.getListView();
        String[] labels = screen.getResources().getStringArray(R.array.image_options);
        // The gallery index comes from the resource array, so reordering the option labels does
        // not break the pick.
        int gallery = java.util.Arrays.asList(labels).indexOf(screen.getString(R.string.gallery));
        // performItemClick needs a row view; one is made from the adapter for the gallery
        // position.
        items.performItemClick(items.getAdapter().getView(gallery, null, items), gallery, gallery);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The URI ends in n, so picks 0 and 1 in the same test are distinct entries.
        android.net.Uri uri = android.net.Uri.parse("content://media/external/images/media/" + n);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(300, 400, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // The shadow resolver returns a 300 by 400 PNG when the screen opens this URI.
        shadowOf(screen.getContentResolver()).registerInputStream(uri, new java.io.ByteArrayInputStream(png.toByteArray()));
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The screen reads the wall clock, so the test really sleeps. Then idleFor advances
     * Robolectric's clock by the same amount so delayed posted work runs.
     */
    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt fails the test rather than continuing with less time elapsed.
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * setText fires the field's text watchers, as typing would.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Picks a row of the ListViewAc the screen started, and hands its result back. */
    private static void pickFromList(Activity screen, String item) {
        // Expects the screen's latest for-result request to be ListViewAc, and builds the list
        // from that intent.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ListViewAc.class.getName(), request.intent.getComponent().getClassName());
        ListViewAc list = Robolectric.buildActivity(ListViewAc.class, request.intent).setup().get();
        ListView lv = list.findViewById(R.id.list_selector_ListView);
        // The user types the name as it comes, in small letters, to find it.
        ((TextView) list.findViewById(R.id.list_selector_etSearch)).setText(item.toLowerCase());
        // The row is matched ignoring case. If no row matches, nothing is clicked and the
        // result-code check below fails.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (((TextView) row.findViewById(R.id.list_selector_TextView)).getText().toString().equalsIgnoreCase(item)) {
                row.performClick();
                break;
            }
        }
        // Gives the list's delayed work 600 ms of main-looper time before its result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(ListViewAc.LIST_RESULT_CODE, shadowOf(list).getResultCode());
        // Hands the list's result code and intent back to the requesting screen.
        shadowOf(screen).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    private DealerSignUpAc fill(Intent intent, String name, String mobile, String email) {
        // The component is set here because an intent built in a test has none. For an intent the
        // app started, it sets the same class again.
        intent.setClassName("com.evvodex.tunedealer2", DealerSignUpAc.class.getName());
        DealerSignUpAc form = Robolectric.buildActivity(DealerSignUpAc.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.etName)).setText(name);
        ((EditText) form.findViewById(R.id.etMobileNo)).setText(mobile);
        ((EditText) form.findViewById(R.id.etEmail)).setText(email);
        return form;
    }

    /**
     * Returns the ID type sheet only if the tag resolves to a DealerRegistrationDialogHelper.
     * Otherwise it returns null, which the await conditions rely on.
     */
    private static Fragment sheet(DealerSignUpAc form) {
        Fragment f = form.getSupportFragmentManager().findFragmentByTag("DealerRegistration");
        return f instanceof DealerRegistrationDialogHelper ? f : null;
    }

    /**
     * Presses Okay on the latest dialog. A dialog must have been shown, since with none
     * getLatestDialog returns null and the click throws.
     */
    private static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btnOkay).performClick();
    }
}
