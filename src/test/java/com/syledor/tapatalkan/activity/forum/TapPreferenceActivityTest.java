/*
 * Drives the settings screen the way a user does, by clicking list rows, picking dialog items and
 * pressing dialog buttons, then checks two things: the row summaries and the static getters that
 * read the saved values. The helpers build on one another: tap finds and clicks a row, choose and
 * type add a dialog step, and press clicks a button of the latest dialog. Each helper ends by
 * draining the main looper. start() must run before any of them, because it sets the activity they
 * search. save() writes a value straight into the default shared preferences, so the getters can
 * be tested without opening the screen.
 */
package com.syledor.tapatalkan.activity.forum;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.SearchRecentSuggestions;
import android.widget.ListAdapter;

import com.syledor.tapatalkan.activity.R;
import com.syledor.tapatalkan.alarm.NotificationSetting;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TapPreferenceActivityTest {
    /**
     * This is the same authority the suggestion provider registers, so queries saved and counted
     * here are the ones the screen's clear action removes.
     */
    private static final String AUTHORITY = "com.syledor.tapatalkan.directory.SearchDirectorySuggestionProvider";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by start(); tap and the findPreference calls read from it.
     */
    private TapPreferenceActivity activity;

    private TapPreferenceActivity start() {
        return activity = Robolectric.buildActivity(TapPreferenceActivity.class).setup().get();
    }

    private String string(int id) {
        return app.getString(id);
    }

    /** Taps the preference's row, as a user does. */
    private Preference tap(String key) {
        // The row is found by identity among the adapter items rather than by its index within a
        // category, because the adapter's positions also count the category header rows.
        PreferenceScreen root = activity.getPreferenceScreen();
        Preference preference = root.findPreference(key);
        ListAdapter adapter = root.getRootAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A click on the matched position runs the preference's own click handling, such as
            // opening its dialog or flipping its checkbox.
            if (adapter.getItem(i) == preference) root.onItemClick(null, null, i, i);
        }
        // Draining the main looper lets posted work run before the caller asserts, including
        // dialog display, listener callbacks and toasts.
        shadowOf(getMainLooper()).idle();
        return preference;
    }

    private AlertDialog dialog() {
        // Returns the most recent dialog, so right after a tap it is the dialog that tap opened.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the row, then picks an item of its list dialog. */
    private Preference choose(String key, int item) {
        Preference preference = tap(key);
        // The item index is zero-based within the list preference's entries; for example,
        // choose(THREADTHEME, 1) picks the entry that then shows as "Dark".
        dialog().getListView().performItemClick(null, item, item);
        shadowOf(getMainLooper()).idle();
        return preference;
    }

    private void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The text is set first and OK pressed after it, so the positive button saves the typed text
     * as the preference value.
     */
    private void type(String key, String text) {
        ((EditTextPreference) tap(key)).getEditText().setText(text);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private void save(String key, String value) {
        // commit() writes synchronously, so a getter called next sees the value. Because this goes
        // straight to the preferences and bypasses the screen, no row summary changes.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(key, value).commit();
    }

    @Test
    public void startShowsTheFiveCategoriesWithDefaultSummaries() {
        PreferenceScreen root = start().getPreferenceScreen();
        // Both the order and the count of the categories are checked, since each title is compared
        // by index.
        String[] categories = {"General", "Layout", "Signatures", "Threads", "Miscellaneous"};
        assertEquals(categories.length, root.getPreferenceCount());
        for (int i = 0; i < categories.length; i++) {
            assertEquals(categories[i], root.getPreference(i).getTitle().toString());
        }
        assertEquals("Light", root.findPreference(TapPreferenceActivity.THREADTHEME).getSummary());
        assertEquals("Topics", root.findPreference(TapPreferenceActivity.TABPREF).getSummary());
        assertEquals("Normal", root.findPreference(TapPreferenceActivity.FONTSIZE).getSummary());
        assertEquals("Sent from my " + Build.MODEL + " using Forum Reader",
                root.findPreference(TapPreferenceActivity.SIGNPREFENCE).getSummary());
        // With no custom signature saved, the summary is the empty string rather than null.
        assertEquals("", root.findPreference(TapPreferenceActivity.CUSTOMERSIGNPREFENCE).getSummary());
        assertEquals("10 posts per page", root.findPreference(TapPreferenceActivity.POSTCOUNTPREF).getSummary());
        assertEquals("First unread post", root.findPreference(TapPreferenceActivity.JUMPUNREAD).getSummary());
    }

    @Test
    public void darkThemeShowsTheNoticeAndIsSaved() {
        start();
        Preference theme = choose(TapPreferenceActivity.THREADTHEME, 1);
        assertEquals(string(R.string.Preference_Change_Message), ShadowToast.getTextOfLatestToast());
        assertEquals("Dark", theme.getSummary());
        // The getter returns the chosen entry text itself, here "Dark".
        assertEquals("Dark", TapPreferenceActivity.getTheme(app));
        assertFalse(TapPreferenceActivity.isLightTheme(app));
    }

    @Test
    public void initialTabFollowsTheChoice() {
        start();
        assertEquals(string(R.string.PM_Title), choose(TapPreferenceActivity.TABPREF, 3).getSummary());
        assertEquals(string(R.string.PM_Title), TapPreferenceActivity.getInitialTab(app));
    }

    @Test
    public void clearSearchHistoryClearsOnlyOnOk() {
        // Mode 1 is the value of DATABASE_MODE_QUERIES, the mode the provider sets up, so this
        // writer and the provider agree on the storage format.
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(app, AUTHORITY, 1);
        for (String query : new String[] {"first", "second"}) {
            suggestions.saveRecentQuery(query, null);
            // saveRecentQuery writes on a background thread. Calling waitForSave through
            // reflection blocks until the write finishes, so exactly two queries exist before the
            // screen opens.
            ReflectionHelpers.callInstanceMethod(suggestions, "waitForSave");
        }
        start();
        tap(TapPreferenceActivity.CLEANSEARCHHISTORY);
        // Cancel must leave both queries; only OK, pressed afterwards, empties the table.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, savedQueries());
        tap(TapPreferenceActivity.CLEANSEARCHHISTORY);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, savedQueries());
    }

    private int savedQueries() {
        // Counts the rows under the provider's suggestions path; try-with-resources closes the
        // cursor.
        try (Cursor cursor = app.getContentResolver().query(
                Uri.parse("content://" + AUTHORITY + "/suggestions"), null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void notificationsOpensItsScreen() {
        start();
        tap(TapPreferenceActivity.NOTIFICATION);
        // getNextStartedActivity returns the intent the tap launched, so a tap that started
        // nothing would fail with a null intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationSetting.class.getName(), started.getComponent().getClassName());
        // The screen is built from the same intent so that its title, which comes from the
        // manifest label, can be checked.
        NotificationSetting screen = Robolectric.buildActivity(NotificationSetting.class, started).setup().get();
        assertEquals(string(R.string.notification_setting), screen.getTitle().toString());
    }

    @Test
    public void largeFontGives17() {
        start();
        assertEquals("Large", choose(TapPreferenceActivity.FONTSIZE, 1).getSummary());
        assertEquals(17, TapPreferenceActivity.getFontSize(app));
    }

    @Test
    public void bbcodeAndSmiliesToggleOnTap() {
        start();
        tap(TapPreferenceActivity.BBCODE);
        tap(TapPreferenceActivity.SMILIES);
        // After a single tap each, BBCode reads true and smilies reads false, which implies the
        // two start off and on respectively.
        assertTrue(TapPreferenceActivity.isEnableBBCode(app));
        assertFalse(TapPreferenceActivity.isEnableSmilies(app));
    }

    @Test
    public void eachSignatureChoiceGivesItsOwnSignature() {
        start();
        ListPreference signature = (ListPreference) activity.findPreference(TapPreferenceActivity.SIGNPREFENCE);
        String withApp = "Sent from my " + Build.MODEL + " using " + string(R.string.app_title);
        // Entries 1 and 2 are assembled at run time from Build.MODEL; entry 1 also ends with the
        // app title.
        assertEquals(withApp, signature.getEntries()[1]);
        assertEquals("Sent from my " + Build.MODEL, signature.getEntries()[2]);

        choose(TapPreferenceActivity.SIGNPREFENCE, 0);
        // Choosing entry 0 leaves the getter with no signature, so it returns null.
        assertNull(TapPreferenceActivity.getSingature(app));
        choose(TapPreferenceActivity.SIGNPREFENCE, 1);
        assertEquals(withApp, signature.getSummary());
        assertEquals(withApp, TapPreferenceActivity.getSingature(app));
        choose(TapPreferenceActivity.SIGNPREFENCE, 2);
        assertEquals("Sent from my " + Build.MODEL, TapPreferenceActivity.getSingature(app));

        type(TapPreferenceActivity.CUSTOMERSIGNPREFENCE, "Cheers, Ann");
        assertEquals("Cheers, Ann", activity.findPreference(TapPreferenceActivity.CUSTOMERSIGNPREFENCE).getSummary());
        // Entry 3 shows its resource label as the summary, but the getter returns the custom text
        // typed earlier.
        choose(TapPreferenceActivity.SIGNPREFENCE, 3);
        assertEquals(string(R.string.tapatalk_singature_4), signature.getSummary());
        assertEquals("Cheers, Ann", TapPreferenceActivity.getSingature(app));
    }

    @Test
    public void postsPerPageShowsCountAndSuffix() {
        start();
        // The summary is the chosen count, a space, then the suffix string; picking item 2 gives
        // "30 " plus that suffix.
        assertEquals("30 " + string(R.string.postperpage_summery),
                choose(TapPreferenceActivity.POSTCOUNTPREF, 2).getSummary());
        assertEquals(30, TapPreferenceActivity.getPostPerPageChoice(app));
    }

    @Test
    public void landingBehaviourFollowsTheChoice() {
        start();
        String other = app.getResources().getStringArray(R.array.landing_behavior)[1];
        assertEquals(other, choose(TapPreferenceActivity.JUMPUNREAD, 1).getSummary());
        assertEquals(other, TapPreferenceActivity.getLandBehavior(app));
    }

    @Test
    public void sfrTogglesOnTap() {
        start();
        tap(TapPreferenceActivity.SFRPREF);
        assertTrue(TapPreferenceActivity.getSFR(app));
    }

    @Test
    public void turningAdsOffAsksFirst() {
        start();
        // The first tap on the checked ads box opens a confirmation instead of unchecking it; OK
        // then turns the box off.
        CheckBoxPreference ads = (CheckBoxPreference) tap(TapPreferenceActivity.AD);
        assertTrue(dialog().isShowing());
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(ads.isChecked());
        assertFalse(TapPreferenceActivity.isAdsOpen(app));

        tap(TapPreferenceActivity.AD);
        // dialog() still returns the earlier, already closed dialog, so isShowing being false
        // shows that turning ads back on opened no new dialog.
        assertFalse(dialog().isShowing());
        tap(TapPreferenceActivity.AD);
        // The third tap turns the box off again and asks again. Cancel keeps the box and the saved
        // value on.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ads.isChecked());
        assertTrue(TapPreferenceActivity.isAdsOpen(app));
    }

    @Test
    public void uploadQualityMapsSavedChoices() {
        // The screen is never opened here. With nothing saved the quality is 2; the saved labels
        // then map as better quality to 2, fast transfer to 3 and full to 1.
        assertEquals(2, TapPreferenceActivity.getUploadQuality(app));
        save(TapPreferenceActivity.UPLOADQUALITYPREF, string(R.string.TapPreferenceActivity_upload_better_quality));
        assertEquals(2, TapPreferenceActivity.getUploadQuality(app));
        save(TapPreferenceActivity.UPLOADQUALITYPREF, string(R.string.TapPreferenceActivity_upload_fast_transfer));
        assertEquals(3, TapPreferenceActivity.getUploadQuality(app));
        save(TapPreferenceActivity.UPLOADQUALITYPREF, string(R.string.TapPreferenceActivity_upload_full));
        assertEquals(1, TapPreferenceActivity.getUploadQuality(app));
    }

    @Test
    public void gettersFallBackToTheScreensDefaults() {
        // The getters are read before the screen exists and again after it is built. Equal lists
        // show that the getters' fallbacks match whatever state the screen leaves once created.
        Object[] unsaved = getters();
        start();
        assertEquals(Arrays.asList(unsaved), Arrays.asList(getters()));
    }

    private Object[] getters() {
        return new Object[] {TapPreferenceActivity.getTheme(app), TapPreferenceActivity.isLightTheme(app),
                TapPreferenceActivity.getInitialTab(app), TapPreferenceActivity.getFontSize(app),
                TapPreferenceActivity.isEnableBBCode(app), TapPreferenceActivity.isEnableSmilies(app),
                TapPreferenceActivity.getSingature(app), TapPreferenceActivity.getPostPerPageChoice(app),
                TapPreferenceActivity.getLandBehavior(app), TapPreferenceActivity.getSFR(app),
                TapPreferenceActivity.isAdsOpen(app)};
    }

    @Test
    public void screenCreatedAgainShowsSavedValues() {
        // These values are saved before start(), so the screen must build its summaries from
        // stored values. Signature choice 3 shows as "Sent from my" plus the model.
        save(TapPreferenceActivity.THREADTHEME, "Dark");
        save(TapPreferenceActivity.FONTSIZE, "Large");
        save(TapPreferenceActivity.SIGNPREFENCE, string(R.string.tapatalk_singature_3));
        save(TapPreferenceActivity.CUSTOMERSIGNPREFENCE, "Cheers");
        save(TapPreferenceActivity.POSTCOUNTPREF, "50");
        save(TapPreferenceActivity.JUMPUNREAD, "Last post");
        start();
        assertEquals("Dark", activity.findPreference(TapPreferenceActivity.THREADTHEME).getSummary());
        assertEquals("Large", activity.findPreference(TapPreferenceActivity.FONTSIZE).getSummary());
        assertEquals("Sent from my " + Build.MODEL, activity.findPreference(TapPreferenceActivity.SIGNPREFENCE).getSummary());
        assertEquals("Cheers", activity.findPreference(TapPreferenceActivity.CUSTOMERSIGNPREFENCE).getSummary());
        assertEquals("50 posts per page", activity.findPreference(TapPreferenceActivity.POSTCOUNTPREF).getSummary());
        assertEquals("Last post", activity.findPreference(TapPreferenceActivity.JUMPUNREAD).getSummary());
    }

    @Test
    public void unmatchedSavedValuesFallBack() {
        // Each key gets a value that matches no entry. The getters then fall back to light theme,
        // the topic title tab, font size 0, the signature with the app name, and 10 posts per
        // page.
        for (String key : new String[] {TapPreferenceActivity.THREADTHEME, TapPreferenceActivity.TABPREF,
                TapPreferenceActivity.FONTSIZE, TapPreferenceActivity.SIGNPREFENCE,
                TapPreferenceActivity.POSTCOUNTPREF}) {
            save(key, "unknown");
        }
        assertTrue(TapPreferenceActivity.isLightTheme(app));
        assertEquals(string(R.string.forumnavigateactivity_string_TOPICTITLE), TapPreferenceActivity.getInitialTab(app));
        assertEquals(0, TapPreferenceActivity.getFontSize(app));
        assertEquals("Sent from my " + Build.MODEL + " using " + string(R.string.app_title),
                TapPreferenceActivity.getSingature(app));
        assertEquals(10, TapPreferenceActivity.getPostPerPageChoice(app));
    }
}
