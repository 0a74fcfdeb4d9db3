package com.gartevia.passwordmanager.presentation.search;

public final class SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Never assigned here; it only ties the SearchViewModel type to the string key.
   */
  static SearchViewModel keepFieldType;

  /**
   * The lazy class key to use for {@code com.gartevia.passwordmanager.presentation.search.SearchViewModel}.
   */
  public static String lazyClassKeyName = "com.gartevia.passwordmanager.presentation.search.SearchViewModel";
}
