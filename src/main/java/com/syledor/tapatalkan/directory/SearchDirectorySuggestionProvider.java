package com.syledor.tapatalkan.directory;

import android.content.SearchRecentSuggestionsProvider;

/**
 * Keeps the recent searches that are offered as suggestions. The settings screen's clear search
 * history clears them through this authority and mode.
 */
public class SearchDirectorySuggestionProvider extends SearchRecentSuggestionsProvider {
    public SearchDirectorySuggestionProvider() {
        setupSuggestions("com.syledor.tapatalkan.directory.SearchDirectorySuggestionProvider", DATABASE_MODE_QUERIES);
    }
}
