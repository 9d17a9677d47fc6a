package com.solnovan.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solnovan.android";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 148;
  public static final String VERSION_NAME = "4.1.4";
  public static final String MIAMI_DADE_BASE_API_SERVER = "https://mdcware.miamidade.gov";
  public static final String MIAMI_DADE_WEB_URL = "https://transitstore.miamidade.gov/agencyview";
  public static final String TOKEN_PASSWORD = "TOKEN_PASSWORD_PLACEHOLDER";
  public static final String TOKEN_USERNAME = "token.user@example.example";
}
