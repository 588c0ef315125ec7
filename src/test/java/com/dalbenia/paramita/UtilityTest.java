/*
 * Calls Utility's static helpers directly, with built inputs, against a bare AppCompatActivity and
 * the local school server. The areas checked are the rich-text toolbar, the info dialog,
 * size-chart tables, cart counts, masking, YouTube id parsing, currency and URL formatting from
 * stored settings, server logging calls, Ably push activation and the server's API-key check.
 * setUp builds a new activity for each test and opens the preferences the helpers read. list turns
 * lenient JSON into model lists with Gson, text flattens a table into one string, and received and
 * last read back what the server recorded.
 */
package com.dalbenia.paramita;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolbar.IARE_Toolbar;
import com.chinalwb.are.styles.toolitems.IARE_ToolItem;
import com.dalbenia.paramita.model.ModuleModelClass;
import com.dalbenia.paramita.model.SchoolStoreBeltSizesModel;
import com.dalbenia.paramita.model.SchoolStoreItemsCatsModelClass;
import com.dalbenia.paramita.model.SchoolStoreKitCatVendorsModelClass;
import com.dalbenia.paramita.model.SchoolStorePantSizesModel;
import com.dalbenia.paramita.model.SchoolStorePinosSizesModel;
import com.dalbenia.paramita.model.SchoolStoreShirtSizesModel;
import com.dalbenia.paramita.model.SchoolStoreShoeSizeTypeModel;
import com.dalbenia.paramita.model.SchoolStoreSkirtSizesModel;
import com.dalbenia.paramita.services.ApiClient;
import com.dalbenia.paramita.services.ApiInterface;
import com.dalbenia.paramita.utils.UploadFileToCDN;
import com.dalbenia.paramita.utils.Utility;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import io.ably.lib.types.ErrorInfo;
import io.ably.lib.util.IntentUtils;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Utility's public helpers that no first-commit screen calls yet, called with real arguments. */
@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    /**
     * Rebuilt for each test in setUp.
     */
    private AppCompatActivity activity;
    private SharedPreferences prefs;

    /**
     * Starts the shared server once per class. Later calls return at once while the process is
     * alive.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void setUp() {
        // The host context for dialogs, views and preferences.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        prefs = activity.getSharedPreferences("", Context.MODE_PRIVATE);
    }

    @Test
    public void editorToolbarAndInfoDialog() {
        List<IARE_ToolItem> items = new ArrayList<>();
        // The toolbar is a method reference, so every tool item Utility adds to it is collected in
        // items.
        IARE_Toolbar toolbar = items::add;
        AREditText editor = new AREditText(activity);
        // With false, the image tool is added and returned.
        IARE_ToolItem image = Utility.initToolbar(toolbar, editor, false);
        assertEquals("Bold Italic Underline Strikethrough FontSize FontColor BackgroundColor Quote ListNumber ListBullet Hr"
                + " Link Subscript Superscript AlignmentLeft AlignmentCenter AlignmentRight Image At", names(items));
        // The image tool is the 18th item, between AlignmentRight and At.
        assertSame(image, items.get(17));
        assertSame(toolbar, editor.getToolbar());
        // Images inserted in the editor go through UploadFileToCDN.
        assertTrue(editor.getImageStrategy() instanceof UploadFileToCDN);
        items.clear();
        // With true, the item returned is not one that was added, and the list lacks the image
        // tool.
        assertFalse(items.contains(Utility.initToolbar(toolbar, editor, true)));
        assertTrue(names(items).endsWith("AlignmentRight At"));

        // Shows the message in a dialog that cannot be cancelled. The test closes it with the OK
        // button.
        Utility.showInfoDialog(activity, "Your order is placed");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Your order is placed", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sizeChartsHoldOneRowPerSizeOrTheNoDataText() {
        LinearLayout table = new LinearLayout(activity);
        TextView noData = new TextView(activity);
        Dialog dialog = new Dialog(activity);
        // Gson reads the single-quoted and unquoted names in these JSON strings.
        Utility.showShirtSizeChart(activity, list("[{Size:'28',ChestInch:28,FrontLengthInch:20.5,AcrossShoulderInch:12},"
                + "{Size:'30',ChestInch:30,FrontLengthInch:21.5,AcrossShoulderInch:13}]", SchoolStoreShirtSizesModel.class), table, noData, dialog);
        // Numeric fields print as doubles, so 28 shows as 28.0. The header row comes first, then
        // one row per size.
        assertEquals("Size|Chest (in)|Front Length (in)|Across Shoulder (in)/28|28.0|20.5|12.0/30|30.0|21.5|13.0", text(table));
        assertEquals(View.VISIBLE, table.getVisibility());
        assertEquals(View.GONE, noData.getVisibility());
        // A chart shows the table, hides the no-data text, and shows the dialog it is given.
        assertTrue(dialog.isShowing());

        table.removeAllViews();
        // The shoe chart adds, for each type, a heading, a header row, one row per size, and a
        // divider that text reports as "-".
        Utility.showShoeSizeChart(activity, list("[{Type:'Black shoes',ShoeSizes:[{UkSize:'3',FootLengthInch:8.5},{UkSize:'4',FootLengthInch:9}]},"
                + "{Type:'Canvas',ShoeSizes:[{UkSize:'5',FootLengthInch:9.5}]}]", SchoolStoreShoeSizeTypeModel.class), table, noData, null);
        assertEquals("Black shoes/Size|To Fit Foot Length (Inches)/3|8.5/4|9.0/-/Canvas/Size|To Fit Foot Length (Inches)/5|9.5/-", text(table));

        table.removeAllViews();
        // The table is not cleared between these four calls, so the expected text joins all four
        // charts in order.
        Utility.showPantSizeChart(activity, list("[{Size:'24',WaistInch:22,InseamLengthInch:25.5}]", SchoolStorePantSizesModel.class), table, noData, null);
        Utility.showSkirtSizeChart(activity, list("[{Size:'S',BrandSize:'26',SkirtLengthInch:16,WaistInch:24}]", SchoolStoreSkirtSizesModel.class), table, noData, null);
        Utility.showBeltSizeChart(activity, list("[{Size:'M',BrandSize:'28'}]", SchoolStoreBeltSizesModel.class), table, noData, null);
        Utility.showPinosSizeChart(activity, list("[{Size:'L',BrandSize:'32',BustInch:30,WaistInch:26,HipInch:34}]", SchoolStorePinosSizesModel.class), table, noData, null);
        assertEquals("Size|To Fit Waist (in)|Inseam Length (in)/24|22.0|25.5/Size|Brand Size|Skirt Length (in)|To Fit Waist (in)/S|26|16.0|24.0"
                + "/Size|Brand Size/M|28/Size|Brand Size|To Fit Bust (in)|To Fit Waist (in)|To Fit Hip (in)/L|32|30.0|26.0|34.0", text(table));

        Dialog empty = new Dialog(activity);
        // An empty list hides the table and shows the no-data text. The dialog is still shown.
        Utility.showBeltSizeChart(activity, new ArrayList<>(), table, noData, empty);
        assertEquals(View.GONE, table.getVisibility());
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertTrue(empty.isShowing());
    }

    @Test
    public void cartCountsSelectedAndNotSelectableItems() {
        // An item counts if it is selected or cannot be unselected. One that is both counts once.
        // cat1 gives 2 (first and third items) and cat2 gives 2 (first and third), so the total is
        // 4.
        TextView count = new TextView(activity);
        String cat1 = "{SchoolStoreItems:[{Selected:true,IsEnableItemSelection:1},{Selected:false,IsEnableItemSelection:1},{Selected:false,IsEnableItemSelection:0}]}";
        String cat2 = "{SchoolStoreItems:[{Selected:true,IsEnableItemSelection:0},{Selected:false,IsEnableItemSelection:1},{Selected:true,IsEnableItemSelection:1}]}";
        Utility.updateCartCount(list("[" + cat1 + "," + cat2 + "]", SchoolStoreItemsCatsModelClass.class), count);
        assertEquals("4", count.getText().toString());
        // The vendor version counts the same way over one category, giving 2.
        Utility.updateCatVendorCartCount(list("[" + cat1 + "]", SchoolStoreKitCatVendorsModelClass.class), count);
        assertEquals("2", count.getText().toString());
        // An empty list gives "0".
        Utility.updateCartCount(new ArrayList<>(), count);
        assertEquals("0", count.getText().toString());
    }

    @Test
    public void masksYoutubeIdsAndText() {
        // Every digit except the last three becomes X. A three-digit number is left as it is.
        assertEquals("XXXXXXX111", Utility.maskPhoneNo("9000011111"));
        assertEquals("123", Utility.maskPhoneNo("123"));
        // The first two characters of the local part are kept and the rest become X. A
        // two-character local part, or text without '@', is left unchanged.
        assertEquals("roXXX@mail.example", Utility.maskEmail("rohan@mail.example"));
        assertEquals("ab@mail.example", Utility.maskEmail("ab@mail.example"));
        assertEquals("priya.mail", Utility.maskEmail("priya.mail"));
        String id = "dQw4w9WgXcQ";
        // Six URL forms, with the id after v=, after the short host, after embed or v, or at the
        // end of a path fragment. Each should yield the same id.
        for (String url : new String[]{"https://www.youtube.com/watch?v=" + id + "&t=5", "https://www.youtube.com/watch?feature=share&v=" + id + "#t=1",
                "https://youtu.be/" + id + "?t=5", "https://www.youtube.com/embed/" + id, "http://www.youtube.com/v/" + id + "?version=3",
                "http://www.youtube.com/user/IngridMichaelsonVEVO#p/a/u/1/" + id}) {
            assertEquals(url, id, Utility.getVideoIDFromYoutubeURL(url));
        }
        // A URL that is not from YouTube gives an empty string.
        assertEquals("", Utility.getVideoIDFromYoutubeURL("https://vimeo.example/1"));
        assertEquals("https://img.youtube.com/vi/" + id + "/default.jpg", Utility.getThumbnailFromYoutubeURL("https://youtu.be/" + id));
        // null, "" and the text "NULL" count as having no value. "0" counts as a value.
        assertFalse(Utility.isStringHasValue(null) || Utility.isStringHasValue("") || Utility.isStringHasValue("NULL"));
        assertTrue(Utility.isStringHasValue("0"));
        TextView name = new TextView(activity);
        Utility.setTextViewText(name, "aarav MEHTA of grade 4 a");
        // Each word is capitalised and the rest lowered, except the final one-letter "a", and a
        // trailing space is added.
        assertEquals("Aarav Mehta Of Grade 4 a ", name.getText().toString());
        // Tags are stripped and the entity is decoded.
        assertEquals("Fees & dues", Utility.fromHtml("<b>Fees</b> &amp; dues").toString());
    }

    @Test
    public void currencyAndUrlFollowStoredSettings() throws Exception {
        // With no stored settings, two decimal places are used and the currency is "Rs " with a
        // trailing space.
        assertEquals("1234.50", Utility.currencyFormat(activity, 1234.5));
        assertEquals("Rs ", Utility.getCurrency(activity));
        // The decimal setting controls the number of places shown, as 1234.5 with 3 gives
        // 1234.500.
        prefs.edit().putInt("CurrencyDecimalValue", 3).putString("Currency", "USD").commit();
        assertEquals("1234.500", Utility.currencyFormat(activity, 1234.5));
        assertEquals("USD ", Utility.getCurrency(activity));
        // With a setting of 0, 1234.567 rounds to two places and a whole number shows none.
        prefs.edit().putInt("CurrencyDecimalValue", 0).commit();
        assertEquals("1234.57", Utility.currencyFormat(activity, 1234.567));
        assertEquals("1234", Utility.currencyFormat(activity, 1234.0));

        // formURL replaces each @ placeholder with a value stored by signIn for student 102.
        TestServer.signIn(activity, "102");
        assertEquals("https://school.example/p?u=parent1&k=paramita123&o=7&n=Northfield Academy&s=5a0e2f61-102&b=b7c1-003",
                Utility.formURL(activity, "@WEBURL/p?u=@UNAME&k=@PWD&o=@ORGID&n=@ORGNAME&s=@STUGUID&b=@BGUID"));
    }

    @Test
    public void viewLogsExceptionMailLogoutAndChannelsReachTheServer() throws Exception {
        TestServer.signIn(activity, "102");
        // The stored regId is sent as the device token by the logout and channel calls.
        prefs.edit().putString("regId", "fcm-102").commit();
        // The server keeps the calls of earlier tests too, so only the calls after this count are
        // awaited.
        int before = received().size();
        Utility.saveLinkViewLog(activity, "math-g7", 3, 4, 51, 1);
        Utility.saveNoteViewLog(activity, "math-g7", 3, 4, 52, 0);
        Utility.saveVideoViewLog(activity, "math-g7", 3, 5, 53, 1);
        Utility.saveFileViewLog(activity, "math-g7", 3, 5, 54, 0);
        Utility.sendExceptionMail(activity, "Timeout", "", "Store");
        Utility.LogoutStudent(activity);
        Utility.SaveSubscribedChannels(activity, "parent1", "5001", 102, "ably-1", "dev-1", "Android", "fcm-102", 7,
                "com.dalbenia.paramita", "", "Pixel", "nfa_7_all", "nfa_7_class_11_A");
        // The seven calls are sent in the background, so the test waits until at least seven new
        // ones are recorded.
        TestServer.await(() -> received().size() >= before + 7);

        // Each row holds the method, its id field, the id value, IsEnd and TopicID.
        for (String[] log : new String[][]{{"SaveLinkViewLog", "SubjectLinkID", "51", "1", "4"}, {"SaveNoteViewLog", "SubjectTopicsNoteID", "52", "0", "4"},
                {"SaveVideoViewLog", "VideoLinkID", "53", "1", "5"}, {"SaveFileViewLog", "SubjectFileID", "54", "0", "5"}}) {
            Map<String, String> form = last(log[0]);
            // The id field is checked and removed so that the remaining fields, the same for all
            // four logs, can be compared as one sorted string.
            assertEquals(log[0], log[2], form.remove(log[1]));
            assertEquals(log[0], "{ChapterID=3, ClassID=12, IsEnd=" + log[3] + ", OrganisationID=7, StudentEnrollmentID=102, SubjectGUID=math-g7, TopicID="
                    + log[4] + ", UserID=5001, apikey=" + TestServer.API_KEY + "}", form.toString());
        }
        Map<String, String> mail = last("SendExceptionMail");
        assertEquals("Timeout Store", mail.get("ErrorMessage") + " " + mail.get("PageName"));
        // Paramas starts with a fixed prefix, the db_url string, the user name and device info.
        assertTrue(mail.get("Paramas"), mail.get("Paramas").startsWith(
                "Android Common Parent App::  " + activity.getString(R.string.db_url) + ": parent1 Device Info : Android,"));
        assertEquals("{DeviceToken=fcm-102, StudentEnrollmentID=102, UserID=5001, apikey=" + TestServer.API_KEY + "}", last("LogoutStudent").toString());
        // The Ably key was passed as an empty string and is sent empty.
        assertEquals("{AblyApiKey=, AblyDeviceID=ably-1, DeviceID=dev-1, DeviceName=Pixel, DeviceToken=fcm-102, DeviceType=Android, OrganisationID=7,"
                + " PackageName=com.dalbenia.paramita, StudentEnrollmentID=102, SubscribedChannels=nfa_7_all, UnSubscribedChannels=nfa_7_class_11_A,"
                + " UserID=5001, UserName=parent1, apikey=" + TestServer.API_KEY + "}", last("SaveSubscribedChannels").toString());
    }

    @Test
    public void ablyAndLocationRunUntilTheServicesAnswer() throws Exception {
        List<String> answers = new ArrayList<>();
        // Records each broadcast as its action plus the Ably error message, or "null" when there
        // is no error.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ErrorInfo error = IntentUtils.getErrorInfo(intent);
                answers.add(intent.getAction() + " " + (error == null ? null : error.message));
            }
        };
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
        // The receiver is registered for both the activation and deactivation broadcasts.
        broadcasts.registerReceiver(receiver, new IntentFilter("io.ably.broadcast.PUSH_ACTIVATE"));
        broadcasts.registerReceiver(receiver, new IntentFilter("io.ably.broadcast.PUSH_DEACTIVATE"));
        // Push activation needs a Firebase token from Play services, which this host lacks: Ably answers with that error.
        Utility.activateAbly(activity);
        TestServer.await(() -> !answers.isEmpty());
        assertTrue(answers.toString(), answers.get(0).endsWith("MISSING_INSTANCEID_SERVICE"));

        answers.clear();
        // Deactivation is given a key and device id.
        prefs.edit().putString("AblyApiKey", "nfa.push:sample-secret").putString("AblyDeviceId", "ably-1").commit();
        Utility.deactivateAbly(activity);
        // Gives any background work half a second to broadcast before the looper runs. Without the
        // AblyActivated flag, nothing is broadcast.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answers.toString(), answers.isEmpty());
        prefs.edit().putBoolean("AblyActivated", true).commit();
        // With AblyActivated set, deactivation answers with no error.
        Utility.deactivateAbly(activity);
        TestServer.await(() -> !answers.isEmpty());
        assertEquals("io.ably.broadcast.PUSH_DEACTIVATE null", answers.get(0));

        // The settings check waits on the client for Play services' answer; none comes here, so no resolution starts.
        GoogleApiClient client = new GoogleApiClient.Builder(activity).addApi(LocationServices.API).build();
        // The client was never connected, so no settings answer comes and no resolution screen is
        // started for a result.
        Utility.locationChecker(client, activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void wrongKeyGetsTheServiceErrorReply() throws Exception {
        ApiInterface api = ApiClient.getClient1(activity).create(ApiInterface.class);
        // A wrong key gets HTTP 401 with the service's error message as the body.
        Response<ArrayList<ModuleModelClass>> menus = api.GetMenuList(7, 4, 3, 1, "NFA-WRONG-KEY").execute();
        assertEquals(401, menus.code());
        assertEquals("{\"Message\": \"Authorization has been denied for this request: invalid apikey\"}", menus.errorBody().string());
        HashMap<String, String> log = new HashMap<>();
        log.put("SubjectGUID", "no-key-log");
        // A log with no apikey field is also refused.
        assertEquals(401, api.SaveFileViewLog(log).execute().code());
        log.put("apikey", "NFA-WRONG-KEY");
        assertEquals(401, api.SaveFileViewLog(log).execute().code());
        // Neither refused log was recorded by the server.
        assertFalse(TestServer.received().contains("no-key-log"));
        // The correct key returns menus, so the 401s came from the key alone.
        assertFalse(api.GetMenuList(7, 4, 3, 1, TestServer.API_KEY).execute().body().isEmpty());
    }

    private static <T> ArrayList<T> list(String json, Class<T> type) {
        // Generics are erased at runtime, so the ArrayList-of-type token is built at runtime for
        // Gson.
        return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
    }

    private static String names(List<IARE_ToolItem> items) {
        // Keeps each class's simple name from the 14th character on, which leaves the endings the
        // test compares, such as Bold.
        return items.stream().map(i -> i.getClass().getSimpleName().substring(13)).collect(Collectors.joining(" "));
    }

    /** The table's rows: cells joined by |, rows by /, a divider line as -. */
    private static String text(LinearLayout table) {
        // A TextView row adds its text. A LinearLayout row joins its children's texts with '|',
        // and each child is cast to TextView. Any other view adds "-". Rows are joined with '/'.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            View row = table.getChildAt(i);
            if (row instanceof TextView) {
                rows.add(((TextView) row).getText().toString());
            } else if (row instanceof LinearLayout) {
                List<String> cells = new ArrayList<>();
                for (int j = 0; j < ((LinearLayout) row).getChildCount(); j++) {
                    cells.add(((TextView) ((LinearLayout) row).getChildAt(j)).getText().toString());
                }
                rows.add(String.join("|", cells));
            } else {
                rows.add("-");
            }
        }
        return String.join("/", rows);
    }

    private static JsonArray received() {
        try {
            // The checked exception is rethrown unchecked, so this can be called inside an await
            // condition.
            return JsonParser.parseString(TestServer.received()).getAsJsonArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The form of the last call of this method the server kept, sorted by field. */
    private static Map<String, String> last(String method) {
        // Returns null if the method was never recorded. Later matches replace earlier ones, so
        // the last call wins.
        Map<String, String> params = null;
        for (JsonElement e : received()) {
            if (method.equals(e.getAsJsonObject().get("Method").getAsString())) {
                // A TreeMap sorts the keys, so toString lists the fields alphabetically, as the
                // expected strings do.
                params = new TreeMap<>();
                for (Map.Entry<String, JsonElement> p : e.getAsJsonObject().getAsJsonObject("Params").entrySet()) {
                    params.put(p.getKey(), p.getValue().getAsString());
                }
            }
        }
        return params;
    }
}
