/*
 * Builds the settings activity under Robolectric and prints it as text, walking the preference
 * tree two levels deep. The root's children are printed as bracketed category titles, and each
 * child of a category as an indented row. A row holds the title, then the summary when there is
 * one, then a check mark when the row is a checkbox.
 */
package com.syledor.tapatalkan.activity.forum;

import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric stands in for the device and opens the settings screen as the launcher
 * does, then this prints what the screen shows. Run it with -Dtest=StartSettingsScreen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSettingsScreen {
    @Test
    public void start() {
        // setup() carries the activity through create, start and resume, so the preference screen
        // exists before it is read.
        TapPreferenceActivity activity = Robolectric.buildActivity(TapPreferenceActivity.class).setup().get();
        PreferenceScreen root = activity.getPreferenceScreen();
        System.out.println("== " + activity.getTitle() + " ==");
        for (int i = 0; i < root.getPreferenceCount(); i++) {
            // Every direct child of the root is cast to PreferenceCategory, so a plain preference
            // placed at the root would throw a ClassCastException here.
            PreferenceCategory group = (PreferenceCategory) root.getPreference(i);
            System.out.println();
            System.out.println("[" + group.getTitle() + "]");
            for (int j = 0; j < group.getPreferenceCount(); j++) {
                Preference preference = group.getPreference(j);
                String line = "  " + preference.getTitle();
                // Only a null summary is skipped; an empty summary still adds ": ".
                if (preference.getSummary() != null)
                    line += ": " + preference.getSummary();
                if (preference instanceof CheckBoxPreference)
                    line += ((CheckBoxPreference) preference).isChecked() ? " [x]" : " [ ]";
                System.out.println(line);
            }
        }
    }
}
