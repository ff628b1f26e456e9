/*
 * Builds a settings screen entirely in code and provides static readers that turn the stored
 * settings back into flags, numbers and strings for callers holding any Context. Both sides share
 * the key constants below and the default SharedPreferences, so a value written here is read
 * elsewhere through a getter. onCreate builds the hierarchy once. List preferences show their
 * current value as a summary and refresh it in their change listeners. The two plain preferences
 * send clicks through onPreferenceClick, either to a confirmation dialog built in onCreateDialog
 * or to the notification settings activity. Unchecking the ads box opens its own confirmation
 * dialog.
 */
package com.syledor.tapatalkan.activity.forum;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.SearchRecentSuggestions;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.syledor.tapatalkan.activity.R;
import com.syledor.tapatalkan.alarm.NotificationSetting;

/**
 * Registers itself as the click listener of the two plain preferences, so onPreferenceClick tells
 * them apart by key.
 */
public class TapPreferenceActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {
    public static final String PREFERENCE = "com.syledor.tapatalkan.activity.prefernece";
    /**
     * Keys in the default SharedPreferences. The screen writes under them and the static getters
     * read under them, so changing one string leaves values already saved under the old key
     * unread.
     */
    public static final String THREADTHEME = "com.syledor.tapatalkan.activity.prefernece.threadtheme";
    public static final String CUSTOMERSIGNPREFENCE = "com.syledor.tapatalkan.activity.prefernece.customersignature";
    public static final String UPLOADQUALITYPREF = "com.syledor.tapatalkan.activity.prefernece.uploadquality";
    public static final String POSTCOUNTPREF = "com.syledor.tapatalkan.activity.prefernece.postcount";
    public static final String TABPREF = "com.syledor.tapatalkan.activity.prefernece.tab";
    public static final String FONTSIZE = "com.syledor.tapatalkan.activity.preference.fontsize";
    public static final String BBCODE = "com.syledor.tapatalkan.activity.preference.bbcode";
    public static final String SMILIES = "com.syledor.tapatalkan.activity.preference.smilies";
    public static final String AD = "com.syledor.tapatalkan.activity.prefernece.openad";
    public static final String SIGNPREFENCE = "com.syledor.tapatalkan.activity.prefernece.signature";
    public static final String JUMPUNREAD = "com.syledor.tapatalkan.activity.prefernece.jumpunread";
    public static final String SFRPREF = "com.syledor.tapatalkan.activity.prefernece.sfr";
    public static final String CLEANSEARCHHISTORY = "com.syledor.tapatalkan.activity.prefernece.cleansearchhistory";
    public static final String NOTIFICATION = "com.syledor.tapatalkan.activity.prefernece.notification";

    /**
     * Holds the screen returned by createPreferenceHierarchy. It is reassigned on every build.
     */
    PreferenceScreen root;
    TextView postCountText;
    ToggleButton sign_toggle;
    int post_count_pref;
    Button post_count_change;
    /**
     * Assigned in onCreate before the hierarchy is built, because categories, listeners and
     * dialogs all use it as their Context or activity.
     */
    private TapPreferenceActivity mActivity;

    /**
     * Page sizes returned by getPostPerPageChoice for options one to five. CHOICE_1 is also the
     * fallback for an unknown or missing value.
     */
    public static final int POST_PER_PAGE_CHOICE_1 =10;  
    public static final int POST_PER_PAGE_CHOICE_2 =20;
    public static final int POST_PER_PAGE_CHOICE_3 =30;
    public static final int POST_PER_PAGE_CHOICE_4 =40;
    public static final int POST_PER_PAGE_CHOICE_5 =50;
    public static final int POST_COUNT = 0;
    CheckBoxPreference adPref;
    public static final String NOTIFICATION_CHECK_CHOICE_4 ="notification_checkrate_4";


    /**
     * Ids passed to showDialog and switched on in onCreateDialog, so they must stay distinct.
     */
    public static final int CLEAR_SHORTCUTS_CONFIRM_DIALOG = 1;
    public static final int AD_BANNER_CONFIRM_DIALOG = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The hierarchy must be built after mActivity is set, since the builder and its listeners
        // use that field.
        setPreferenceScreen(createPreferenceHierarchy());
    }



    /**
     * Builds the preference hierarchy in code.
     */
    private PreferenceScreen createPreferenceHierarchy() {
        // Root
        root = getPreferenceManager().createPreferenceScreen(this);

        // Read only to seed each summary with the value already saved. The preferences themselves
        // persist through their keys.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        // General
        PreferenceCategory generalGroup = new PreferenceCategory(mActivity);
        generalGroup.setTitle(R.string.TapPreferenceActivity_general);
        root.addPreference(generalGroup);

        ListPreference threadThemeChoices = new ListPreference(this);
        // With a key set, this default is stored the first time the preference attaches and finds
        // no saved value.
        threadThemeChoices.setDefaultValue(getString(R.string.TapPreferenceActivity_thread_theme_light));
        threadThemeChoices.setEntries(R.array.thread_theme);
        threadThemeChoices.setEntryValues(R.array.thread_theme);
        threadThemeChoices.setDialogTitle(R.string.TapPreferenceActivity_thread_theme_title);
        threadThemeChoices.setKey(THREADTHEME);
        threadThemeChoices.setTitle(R.string.TapPreferenceActivity_thread_theme_title);
        // Uses the same default as setDefaultValue so the summary matches what will be stored
        // before the user ever saves.
        threadThemeChoices.setSummary(
                prefs.getString(THREADTHEME, getString(R.string.TapPreferenceActivity_thread_theme_light))
        );
        threadThemeChoices.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(
                    Preference preference,
                    Object newValue) {

                // Warns the user on every theme change, including reselecting the current entry.
                Toast.makeText(mActivity, getText(R.string.Preference_Change_Message).toString(), Toast.LENGTH_LONG).show();

                // Shows the new choice at once. The listener runs before the value is written, so
                // reading prefs here would still give the old one.
                preference.setSummary(newValue.toString());

                // Returning true lets the preference store newValue. Returning false would discard
                // the change.
                return true;
            }

        });
        generalGroup.addPreference(threadThemeChoices);

        ListPreference tabChoices = new ListPreference(this);
        tabChoices.setDefaultValue(getString(R.string.forumnavigateactivity_string_TOPICTITLE));
        tabChoices.setEntries(R.array.tapatalk_tab);
        tabChoices.setEntryValues(R.array.tapatalk_tab);
        tabChoices.setDialogTitle(R.string.TapPreferenceActivity_tab_title);
        tabChoices.setKey(TABPREF);
        tabChoices.setTitle(R.string.TapPreferenceActivity_tab_title);
        tabChoices.setSummary(
                prefs.getString(TABPREF, getString(R.string.forumnavigateactivity_string_TOPICTITLE))
        );
        tabChoices.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference,
                                              Object newValue) {
                preference.setSummary(newValue.toString());

                return true;
            }

        });
        generalGroup.addPreference(tabChoices);

        //Search History Preference
        Preference clearSearch = new Preference(this);
        clearSearch.setTitle(getString(R.string.clear_shortcuts));
        clearSearch.setSummary(getString(R.string.clear_shortcuts_summary));
        // Clicks go to onPreferenceClick, which depends on the key set just below.
        clearSearch.setOnPreferenceClickListener(this);
        clearSearch.setKey(CLEANSEARCHHISTORY);
        generalGroup.addPreference(clearSearch);

        Preference notificationPref = new Preference(this);
        notificationPref.setTitle(getString(R.string.notification_setting));
        notificationPref.setSummary(getString(R.string.notification_summary));
        notificationPref.setOnPreferenceClickListener(this);
        notificationPref.setKey(NOTIFICATION);
        generalGroup.addPreference(notificationPref);


        //Layout
        PreferenceCategory layoutGroup = new PreferenceCategory(mActivity);
        layoutGroup.setTitle(R.string.TapPreferenceActivity_layout);
        root.addPreference(layoutGroup);


        ListPreference fontChoices = new ListPreference(this);
        // Entries and values come from the same array, so the stored value is the displayed text,
        // which getFontSize compares against.
        fontChoices.setEntries(R.array.font_size_array);
        fontChoices.setEntryValues(R.array.font_size_array);
        fontChoices.setDialogTitle(R.string.TapPreferenceActivity_font_title);
        fontChoices.setKey(FONTSIZE);
        fontChoices.setDefaultValue(getString(R.string.font_size_normal));
        fontChoices.setTitle(R.string.TapPreferenceActivity_font_title);
        fontChoices.setSummary(
                prefs.getString(FONTSIZE, getString(R.string.font_size_normal))
        );
        fontChoices.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference,
                                              Object newValue) {
                preference.setSummary(newValue.toString());

                return true;
            }

        });
        layoutGroup.addPreference(fontChoices);


        CheckBoxPreference bbcodePref = new CheckBoxPreference(this);
        bbcodePref.setKey(BBCODE);
        bbcodePref.setTitle(R.string.TapPreferenceActivity_bbcode);
        // Matches the false fallback in isEnableBBCode, so the screen and the getter agree before
        // the first save.
        bbcodePref.setDefaultValue(false);
        layoutGroup.addPreference(bbcodePref);

        CheckBoxPreference smiliesPref = new  CheckBoxPreference(this);
        smiliesPref.setKey(SMILIES);
        smiliesPref.setTitle(R.string.TapPreferenceActivity_smilies);
        // Matches the true fallback in isEnableSmilies.
        smiliesPref.setDefaultValue(true);
        layoutGroup.addPreference(smiliesPref);





        //Signature
        PreferenceCategory signGroup = new PreferenceCategory(mActivity);
        signGroup.setTitle(getText(R.string.Signatures).toString());
        root.addPreference(signGroup);

        ListPreference signChoices = new ListPreference(this);
        signChoices.setDefaultValue(getString(R.string.tapatalk_singature_2));
        signChoices.setKey(SIGNPREFENCE);
        signChoices.setTitle(R.string.perfernence_sign_flag_title);
        signChoices.setDialogTitle(R.string.perfernence_sign_flag_title);

        // getSingature may return null for the first option, which leaves the summary empty.
        signChoices.setSummary(getSingature(mActivity));

        // Display texts are formatted with the device model while the stored values remain the raw
        // array strings. The two arrays pair up by index, so both need the same length and order.
        signChoices.setEntries(getSingatureList());
        signChoices.setEntryValues(R.array.tapatalk_signature);
        signChoices.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference,
                                              Object newValue) {
                // Passes newValue explicitly because it is not stored yet. Inside this activity
                // the fourth option yields its own label rather than the custom text.
                preference.setSummary(getSingature(mActivity, newValue.toString()));

                return true;
            }

        });
        signGroup.addPreference(signChoices);

        EditTextPreference customSign = new EditTextPreference(this);
        customSign.setKey(CUSTOMERSIGNPREFENCE);
        customSign.setTitle(R.string.perfernence_sign_customer_flag_title);
        customSign.setDialogTitle(R.string.perfernence_sign_customer_flag_title);
        // Shows the saved custom text, or an empty summary when none has been entered.
        customSign.setSummary(prefs.getString(CUSTOMERSIGNPREFENCE, ""));
        customSign.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference,
                                              Object newValue) {
                preference.setSummary(newValue.toString());

                return true;
            }

        });
        signGroup.addPreference(customSign);


        // Threads
        PreferenceCategory postsGroup = new PreferenceCategory(mActivity);
        postsGroup.setTitle("Threads");
        root.addPreference(postsGroup);



        ListPreference postPerPageChoices = new ListPreference(this);
        postPerPageChoices.setDefaultValue(getString(R.string.post_per_page_1));
        postPerPageChoices.setEntries(R.array.post_per_page);
        postPerPageChoices.setEntryValues(R.array.post_per_page);
        postPerPageChoices.setDialogTitle(R.string.postperpage_choices_title);
        postPerPageChoices.setKey(POSTCOUNTPREF);
        postPerPageChoices.setTitle(R.string.postperpage_choices_title);
        // Summary is the stored value, a space, then the postperpage_summery text. For a stored
        // value V the result is "V <suffix>".
        postPerPageChoices.setSummary(
                prefs.getString(POSTCOUNTPREF,
                        getString(R.string.post_per_page_1))+" "+getString(R.string.postperpage_summery));
        postPerPageChoices.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference,
                                              Object newValue) {

                // Builds the same "value + space + suffix" form as the initial summary, using the
                // value that is about to be stored.
                preference.setSummary(newValue.toString()+" "+mActivity.getString(R.string.postperpage_summery));

                return true;
            }

        });
        postsGroup.addPreference(postPerPageChoices);

        ListPreference jumpunread = new ListPreference(this);
        jumpunread.setDefaultValue(getString(R.string.jump_unread_first_unread));
        jumpunread.setKey(JUMPUNREAD);
        jumpunread.setTitle(R.string.jump_unread_title);
        jumpunread.setDialogTitle(R.string.jump_unread_title);
        // Summary is the stored landing choice, or the first-unread string when nothing is saved.
        jumpunread.setSummary(getLandBehavior(mActivity));
        jumpunread.setEntries(R.array.landing_behavior);
        jumpunread.setEntryValues(R.array.landing_behavior);
        jumpunread.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference,
                                              Object newValue) {

                // Uses newValue because the stored value still holds the previous choice while
                // this runs.
                preference.setSummary(getLandBehavior(mActivity, newValue.toString()));

                return true;
            }

        });
        postsGroup.addPreference(jumpunread);

        // Miscellaneous
        PreferenceCategory miscellaneousGroup = new PreferenceCategory(mActivity);
        miscellaneousGroup.setTitle(R.string.TapPreferenceActivity_miscellaneous);
        root.addPreference(miscellaneousGroup);


        CheckBoxPreference sfrPref = new  CheckBoxPreference(this);
        sfrPref.setKey(SFRPREF);
        sfrPref.setTitle(R.string.TapPreferenceActivity_sfr_title);
        // Matches the false fallback in getSFR.
        sfrPref.setDefaultValue(false);
        miscellaneousGroup.addPreference(sfrPref);

        adPref = new  CheckBoxPreference(this);
        adPref.setKey(AD);
        adPref.setTitle(R.string.TapPreferenceActivity_ads_title);
        // Matches the true fallback in isAdsOpen.
        adPref.setDefaultValue(true);
        adPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

            @Override
            public boolean onPreferenceChange(Preference preference,
                                              Object newValue) {
                // Only turning ads off asks for confirmation. Turning them on is stored with no
                // prompt.
                if(!(Boolean)newValue){
                    mActivity.showDialog(AD_BANNER_CONFIRM_DIALOG);
                }

                // False is stored right away. A negative answer in the dialog then re-checks the
                // box.
                return true;
            }

        });
        miscellaneousGroup.addPreference(adPref);


        return root;
    }

    /**
     * Builds the texts shown in the signature list. Entry 1 is filled with the device model and
     * app title, entry 2 with the model only, and entries 0 and 3 pass through. Needs at least
     * four array entries, otherwise indexing throws.
     */
    public String[] getSingatureList(){
        String []rawSignature = mActivity.getResources().getStringArray(R.array.tapatalk_signature);
        return new String[]{rawSignature[0]
                , String.format(rawSignature[1],Build.MODEL,getString(R.string.app_title))
                , String.format(rawSignature[2],Build.MODEL)
                , rawSignature[3]};
    }

    /**
     * Default false, matching sfrPref.
     */
    public static boolean getSFR(Context mContext){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        return  prefs.getBoolean(SFRPREF, false);
    }

    /**
     * Default false, matching bbcodePref.
     */
    public static boolean isEnableBBCode(Context mContext){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        return  prefs.getBoolean(BBCODE, false);
    }

    /**
     * Default true, matching smiliesPref.
     */
    public static boolean isEnableSmilies(Context mContext){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        return  prefs.getBoolean(SMILIES, true);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * True unless the stored theme equals the dark string, ignoring case. A missing value (""
     * here) therefore counts as light.
     */
    public static boolean isLightTheme(Context mContext){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        String choice = prefs.getString(THREADTHEME, "");
        return !(choice.equalsIgnoreCase(mContext.getResources().getString(R.string.TapPreferenceActivity_thread_theme_dark)));
    }

    /**
     * Default true, matching adPref.
     */
    public static boolean isAdsOpen(Context mContext){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        return prefs.getBoolean(AD, true);
    }

    /**
     * Returns the raw stored theme string, falling back to the light string when unset.
     */
    public static String getTheme(Context mContext){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        return prefs.getString(THREADTHEME, mContext.getString(R.string.TapPreferenceActivity_thread_theme_light));
    }
    
    /**
     * Turns a signature choice into the text to append. A null choice means read the stored one,
     * with "" when unset. Matching ignores case against the four option strings.
     */
    public static String getSingature(Context mContext,String choice ){
        String []rawSignature = mContext.getResources().getStringArray(R.array.tapatalk_signature);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        if(choice == null)
            choice = prefs.getString(SIGNPREFENCE, "");
        // Option 1 gives null, meaning no signature. Option 2 formats rawSignature[1] with the
        // model and app title. Option 3 formats rawSignature[2] with the model. Anything
        // unmatched, including "", falls back to the option 2 text.
        return choice.equalsIgnoreCase(mContext.getResources().getString(R.string.tapatalk_singature_1))?null
                :choice.equalsIgnoreCase(mContext.getResources().getString(R.string.tapatalk_singature_2))?String.format(rawSignature[1],Build.MODEL,mContext.getString(R.string.app_title))
                :choice.equalsIgnoreCase(mContext.getResources().getString(R.string.tapatalk_singature_3))?String.format(rawSignature[2],Build.MODEL)
                :choice.equalsIgnoreCase(mContext.getResources().getString(R.string.tapatalk_singature_4))?((mContext instanceof TapPreferenceActivity) ? choice :prefs.getString(CUSTOMERSIGNPREFENCE, ""))
                :String.format(rawSignature[1],Build.MODEL,mContext.getString(R.string.app_title));
    }
    /**
     * Resolves the stored choice.
     */
    public static String getSingature(Context mContext){
        return getSingature(mContext,null);
    }
    /**
     * Maps the stored upload choice: better quality gives 2, fast transfer 3, full 1. Missing or
     * unmatched values give 2.
     */
    public static int getUploadQuality(Context mContext){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        String choice = prefs.getString(UPLOADQUALITYPREF, "");
        return choice.equalsIgnoreCase(mContext.getResources().getString(R.string.TapPreferenceActivity_upload_better_quality))?2
                :choice.equalsIgnoreCase(mContext.getResources().getString(R.string.TapPreferenceActivity_upload_fast_transfer))?3
                :choice.equalsIgnoreCase(mContext.getResources().getString(R.string.TapPreferenceActivity_upload_full))?1
                :2;
    }

    /**
     * Returns the resource text of the matched tab rather than the stored string, so a stored
     * value differing only in case comes back in resource spelling. Missing or unmatched values
     * give the topic tab.
     */
    public static String getInitialTab(Context mContext){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        String choice = prefs.getString(TABPREF, "");
        return choice.equalsIgnoreCase(mContext.getResources().getString(R.string.forumnavigateactivity_string_TOPICTITLE))?mContext.getText(R.string.forumnavigateactivity_string_TOPICTITLE).toString()
                :choice.equalsIgnoreCase(mContext.getResources().getString(R.string.forumnavigateactivity_string_FORUMTITLE))?mContext.getText(R.string.forumnavigateactivity_string_FORUMTITLE).toString()
                :choice.equalsIgnoreCase(mContext.getResources().getString(R.string.forumnavigateactivity_string_SUBSCRIBETITLE))?mContext.getText(R.string.forumnavigateactivity_string_SUBSCRIBETITLE).toString()
                :choice.equalsIgnoreCase(mContext.getResources().getString(R.string.PM_Title))?mContext.getText(R.string.PM_Title).toString()
                :mContext.getText(R.string.forumnavigateactivity_string_TOPICTITLE).toString();
    }

    /**
     * Normal gives 0 and large gives 17. Any other value, including a missing one, gives 0.
     */
    public static int getFontSize(Context mContext){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        String choice = prefs.getString(FONTSIZE, "");
        return choice.equalsIgnoreCase(mContext.getResources().getString(R.string.font_size_normal))?0
                :choice.equalsIgnoreCase(mContext.getResources().getString(R.string.font_size_large))?17
                :0;
    }

    /**
     * Each of the five option strings maps to 10, 20, 30, 40 or 50 in order. For example, a stored
     * value equal to post_per_page_3 gives 30. Anything else gives 10.
     */
    public static int getPostPerPageChoice(Context mContext){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        String choice = prefs.getString(POSTCOUNTPREF, "");
        return choice.equalsIgnoreCase(mContext.getResources().getString(R.string.post_per_page_1))?POST_PER_PAGE_CHOICE_1
                :choice.equalsIgnoreCase(mContext.getResources().getString(R.string.post_per_page_2))?POST_PER_PAGE_CHOICE_2
                :choice.equalsIgnoreCase(mContext.getResources().getString(R.string.post_per_page_3))?POST_PER_PAGE_CHOICE_3
                :choice.equalsIgnoreCase(mContext.getResources().getString(R.string.post_per_page_4))?POST_PER_PAGE_CHOICE_4
                :choice.equalsIgnoreCase(mContext.getResources().getString(R.string.post_per_page_5))?POST_PER_PAGE_CHOICE_5
                :POST_PER_PAGE_CHOICE_1;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Only the two preferences registered with this listener reach here, and both have keys
        // set, so getKey is not null.
        if(preference.getKey().equals(CLEANSEARCHHISTORY)){
            this.showDialog(CLEAR_SHORTCUTS_CONFIRM_DIALOG);
        }else if(preference.getKey().equals(NOTIFICATION)){
            startActivity(new Intent(this,NotificationSetting.class));
        }

        // True marks the click as handled.
        return true;
    }

    @Override
    protected Dialog onCreateDialog(int id){
        // Stays null for an unknown id, which is then returned.
        AlertDialog dialog = null;
        AlertDialog.Builder builder;
        switch (id){
            case CLEAR_SHORTCUTS_CONFIRM_DIALOG:
                builder = new AlertDialog.Builder(this)
                        .setTitle(R.string.clear_shortcuts)
                        .setMessage(R.string.clear_shortcuts_prompt)
                        .setPositiveButton(R.string.agree,new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                // The authority and mode must match those the suggestions provider
                                // saved queries with, otherwise clearHistory does not reach that
                                // history.
                                SearchRecentSuggestions suggestions = new SearchRecentSuggestions(mActivity,
                                        "com.syledor.tapatalkan.directory.SearchDirectorySuggestionProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES);
                                suggestions.clearHistory();
                            }
                        })
                        .setNegativeButton(R.string.disagree,null);
                dialog =  builder.create();
                break;

            case AD_BANNER_CONFIRM_DIALOG:
                builder =new AlertDialog.Builder(this).setTitle(R.string.TapPreferenceActivity_ads_dialog_title).setMessage(R.string.TapPreferenceActivity_ads_dialog_content)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Confirms the already stored false. setChecked writes the value
                                // but does not run the change listener, so the dialog is not
                                // reopened.
                                adPref.setChecked(false);
                            }
                        })
                        .setNegativeButton(R.string.disagree, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Restores and stores true, undoing the uncheck that opened this
                                // dialog.
                                adPref.setChecked(true);
                            }
                        });
                dialog =  builder.create();
                break;
        }
        return dialog;
    }

    /**
     * Returns a given choice unchanged. For null it reads the stored landing choice, defaulting to
     * the first-unread string.
     */
    public static String getLandBehavior(Context mContext,String choice){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        if(choice == null)
            choice = prefs.getString(JUMPUNREAD,mContext.getString(R.string.jump_unread_first_unread));
        return choice;
    }

    /**
     * Resolves the stored landing choice.
     */
    public static String getLandBehavior(Context mContext){
        return getLandBehavior(mContext,null);
    }


}
